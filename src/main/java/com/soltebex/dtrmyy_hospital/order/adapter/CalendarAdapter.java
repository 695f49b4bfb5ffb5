package com.soltebex.dtrmyy_hospital.order.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.order.activity.OrderActivity;
import com.soltebex.dtrmyy_hospital.order.util.CalendarUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The seven days (Sunday first) of one week of a month for OrderActivity's strip. Week 1 is the
 * week holding day 1, so it may begin in the previous month; week w begins 7 * (w - 1) days later.
 * The day the activity has selected is filled, and today is drawn in the primary colour.
 */
public class CalendarAdapter extends BaseAdapter {

    private final OrderActivity activity;
    private final Calendar[] days = new Calendar[7];
    private final String[] dayNumbers = new String[7];
    private final Calendar today = new GregorianCalendar();

    /**
     * @param month 1-based
     * @param week 1-based row of the month
     * @param isFirstWeek whether week is 1; the days are worked out the same way either way
     */
    public CalendarAdapter(OrderActivity activity, int year, int month, int week, boolean isFirstWeek) {
        this.activity = activity;
        Calendar start = new GregorianCalendar(year, month - 1, 1);
        start.add(Calendar.DATE, 7 * (week - 1) - new CalendarUtil().getFirstWeekday(year, month));
        for (int i = 0; i < 7; i++) {
            days[i] = (Calendar) start.clone();
            days[i].add(Calendar.DATE, i);
            dayNumbers[i] = String.valueOf(days[i].get(Calendar.DATE));
        }
    }

    public String[] getDayNumbers() {
        return dayNumbers;
    }

    public int getYearAt(int position) {
        return days[position].get(Calendar.YEAR);
    }

    /** 1-based. */
    public int getMonthAt(int position) {
        return days[position].get(Calendar.MONTH) + 1;
    }

    public String formatDateAt(int position, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(days[position].getTime());
    }

    @Override
    public int getCount() {
        return days.length;
    }

    @Override
    public Object getItem(int position) {
        return days[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 20, 0, 20);
            cell.setTextSize(16);
        }
        Calendar day = days[position];
        boolean selected = getYearAt(position) == activity.selectedYear
                && getMonthAt(position) == activity.selectedMonth
                && day.get(Calendar.DATE) == activity.selectedDay;
        boolean isToday = day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        int primary = ContextCompat.getColor(activity, R.color.colorPrimary);
        cell.setText(dayNumbers[position]);
        cell.setSelected(selected);
        cell.setActivated(isToday);
        cell.setBackgroundColor(selected ? primary : Color.TRANSPARENT);
        cell.setTextColor(selected ? Color.WHITE : isToday ? primary : Color.DKGRAY);
        return cell;
    }
}
