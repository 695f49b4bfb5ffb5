/*
 * Shows one week of a calendar above a list of registered orders, and lists only the orders whose
 * registration date matches the tapped day. The constructor works out today's month layout and the
 * 1-based week row holding today. initView builds the first week grid and the order list, and
 * loadData fetches every order for the current user once, then filters them for the selected day.
 * A horizontal swipe on the grid changes currentWeek, lets switchMonthIfWeekOutOfRange carry it
 * into a neighbouring month, and swaps a freshly built GridView and CalendarAdapter into the
 * ViewFlipper. Selection, week and order lists live in shared fields that these steps read and
 * rewrite.
 */
package com.soltebex.dtrmyy_hospital.order.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.common.utils.DateUtils;
import com.soltebex.dtrmyy_hospital.order.adapter.CalendarAdapter;
import com.soltebex.dtrmyy_hospital.order.adapter.OrderAdapter;
import com.soltebex.dtrmyy_hospital.order.api.OrderApi;
import com.soltebex.dtrmyy_hospital.order.model.Order;
import com.soltebex.dtrmyy_hospital.order.util.CalendarUtil;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.UserManager;
import com.soltebex.txutils.db.util.LogUtil;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.util.TimeUtil;
import com.soltebex.txutils.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.flipper_order)
    ViewFlipper flipperOrder;

    OrderApi orderApi;
    CalendarAdapter calendarAdapter;
    OrderAdapter orderAdapter;
    HttpRequest<HttpResult<List<Order>>> ordersCall;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;

    private GridView gridView = null;
    /**
     * setYearMonth fills daysOfMonth, firstWeekday and leapYear, and only the constructor calls
     * it, so they describe today's month and are not refreshed when swiping into another month.
     */
    private int daysOfMonth = 0;
    /**
     * Scratch result written by both weeksInMonth and computeFirstWeekCount, each of which also
     * returns it.
     */
    private int weekCount = 0;
    private int firstWeekday = 0;
    private CalendarUtil calendarUtil = null;
    private boolean leapYear = false;
    /**
     * Grid cell index of the last tapped day; switchWeek reuses it on the next week's adapter to
     * pick the title month.
     */
    private int selectedPosition = 0;
    /**
     * Holds every order from the last successful fetch, and showOrdersForDay filters it into
     * dayOrders without refetching.
     */
    List<Order> allOrders = new ArrayList<>();

    /**
     * The same list object is handed to OrderAdapter, so it must be cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    List<Order> dayOrders = new ArrayList<>();

    @BindView(R.id.tv_empty)
    ImageView tvEmpty;

    /**
     * Activity fields rather than listener fields, so the down and up positions survive while each
     * new grid installs its own listener.
     */
    float touchDownX  = 0;
    float touchUpX = 0;

    public int selectedYear = -1;
    public int selectedMonth = -1;
    public int selectedDay = -1;

    private int currentYear;
    private int currentMonth;
    private int currentDay;
    /**
     * currentWeek is the 1-based week row inside currentMonth, and totalWeeks counts that month's
     * rows, including a partial first or last week.
     */
    private int totalWeeks ;
    private int currentWeek;

    /**
     * Runs before onCreate, so it only computes calendar state and touches no views.
     */
    public OrderActivity() {
        Calendar calendar = new GregorianCalendar();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = (calendar.get(Calendar.MONTH) + 1);
        currentDay = calendar.get(Calendar.DATE);// 获取当前日期
        selectedYear = currentYear;
        selectedMonth = currentMonth;
        selectedDay = currentDay;
        calendarUtil = new CalendarUtil();
        // Must run before computeFirstWeekCount, which reads the daysOfMonth and firstWeekday
        // fields set here.
        setYearMonth(currentYear,currentMonth);
        this.totalWeeks = computeFirstWeekCount();
        if (firstWeekday == 7){
            this.currentWeek = (currentDay - 1) / 7 + 1;
        }else {
            // Days 1 to 7 - firstWeekday fill the first row. For example, with firstWeekday 3, day
            // 10 leaves 6 days past the first row, and 6/7 + 2 gives week 2, while day 11 leaves
            // exactly 7, and 7/7 + 1 also gives week 2.
            if (currentDay <= 7 - firstWeekday){
                this.currentWeek = 1;
            }else {
                if ((currentDay - (7 - firstWeekday))%7 == 0){
                    this.currentWeek = (currentDay - (7 - firstWeekday))/ 7 + 1;
                }else {
                    this.currentWeek = (currentDay - (7 - firstWeekday)) / 7 + 2;
                }
            }
        }

        LogUtil.debug(currentWeek + "currentWeek");

        // If today falls in the month's partial last week, the display starts on the next month's
        // week 1.
        switchMonthIfWeekOutOfRange();
    }

    @Override
    protected void initData() {
        titleText.setText(TimeUtil.format(new GregorianCalendar(),"yyyy年MM月"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvEmpty.setVisibility(View.GONE);
        // The last argument tells the adapter whether this is the month's first row.
        calendarAdapter = new CalendarAdapter(this, currentYear, currentMonth, currentWeek, (currentWeek == 1));
        setupGridView();
        gridView.setAdapter(calendarAdapter);
        // The first grid is appended, so the empty flipper shows it. switchWeek keeps the flipper
        // at one grid by adding the next grid and then removing index 0.
        flipperOrder.addView(gridView);

        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new OrderAdapter(R.layout.item_adapter_order, dayOrders, this);
        rvOrder.setAdapter(orderAdapter);

        // loadData uses orderApi, so it depends on initView having run first.
        orderApi = ServiceFactory.create(OrderApi.class);
    }

    @Override
    public void loadData() {
        // The current user's user name is sent as the doctor id.
        ordersCall = orderApi.fetchRegisteredOrders(UserManager.getInstance().getCurrentUser().getUser_name());
        ordersCall.enqueue(new ErrorHandlingCallback<HttpResult<List<Order>>>(this,false) {
            @Override
            public void onSuccess(HttpResult<List<Order>> result) {
                allOrders.clear();
                allOrders.addAll(result.getData());
                // The weekday number of the selected date is passed as the grid position to filter
                // on.
                showOrdersForDay(calendarUtil.getDayOfWeek(selectedYear, selectedMonth, selectedDay));
            }

            @Override
            public void onError(TxException e) {
                // Result code 30041 shows the empty image without clearing allOrders. Any other
                // error only shows its message.
                if (e.getResultCode() == 30041) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    rvOrder.setVisibility(View.GONE);
                }else {
                    ToastUtil.show(e.getMessage());
                }
            }
        });
    }

    public void setYearMonth(int y, int m) {
        this.leapYear = calendarUtil.isLeapYear(y);
        this.daysOfMonth = calendarUtil.getDaysOfMonth(leapYear, m);
        this.firstWeekday = calendarUtil.getFirstWeekday(y, m);
    }

    private void setupGridView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A new GridView is built on every call, and the previous grid stays in the flipper until
        // switchWeek removes it.
        gridView = new GridView(this);
        gridView.setPadding(0, 15, 0, 20);
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);
        gridView.setOnTouchListener(new View.OnTouchListener() {
            // Never changed, so every swipe asks switchWeek to insert the new grid at index 1.
            int flipperIndex = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        touchUpX = event.getX();
                        // A horizontal move of more than 50 px counts as a swipe. For example, a
                        // down at x 300 and an up at x 200 gives 100, so the grid moves to the
                        // next week with mode 0.
                        if (touchDownX - touchUpX > 50) {
                            currentWeek ++;
                            switchWeek(flipperIndex, 0);
                            // Returning true consumes the up event so the swipe does not also
                            // trigger an item click. A shorter move falls through to false and is
                            // handled as a tap.
                            return true;
                        } else if (touchUpX - touchDownX > 50) {
                            currentWeek --;
                            switchWeek(flipperIndex, 1);
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        gridView.setLayoutParams(params);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                // Year and month come from the adapter per cell, because a week row can mix days
                // from two months.
                selectedYear = calendarAdapter.getYearAt(position);
                selectedMonth = calendarAdapter.getMonthAt(position);
                selectedDay = Integer.parseInt(calendarAdapter.getDayNumbers()[position]);
                calendarAdapter.notifyDataSetChanged();
                titleText.setText(calendarAdapter.formatDateAt(position,"yyyy年MM月"));
                showOrdersForDay(position);
            }
        });
    }

    private void showOrdersForDay(int position) {
        // Both sides use the unpadded yyyy-M-d pattern, so a month of 03 becomes 3 and plain
        // string equality matches the dates.
        String selectedDate = calendarAdapter.formatDateAt(position, "yyyy-M-d");
        dayOrders.clear();
        for(int i = 0; i < allOrders.size(); i++){
            if(DateUtils.convertDateFormat(allOrders.get(i).getReg_date_time(),"yyyy-MM-dd HH:mm:ss", "yyyy-M-d").equals(selectedDate)){
                dayOrders.add(allOrders.get(i));
            }
        }
        // dayOrders is never null. On the empty path the adapter is not notified, because the list
        // is hidden.
        if (dayOrders == null || dayOrders.size() == 0){
            tvEmpty.setVisibility(View.VISIBLE);
            rvOrder.setVisibility(View.GONE);
        }else {
            orderAdapter.notifyDataSetChanged();
            tvEmpty.setVisibility(View.GONE);
            rvOrder.setVisibility(View.VISIBLE);
        }

    }

    /**
     *
     * @param flipperIndex
     * @param enterAnima
     *            0 from right, 1 from left
     */
    private void switchWeek(int flipperIndex, int enterAnima) {
        // switchMonthIfWeekOutOfRange must run before the adapter is built, so that an out-of-range
        // currentWeek is first moved into the neighbouring month.
        setupGridView();
        // May move currentMonth and currentYear and reset currentWeek, so the adapter below is
        // built for the corrected week.
        switchMonthIfWeekOutOfRange();
        calendarAdapter = new CalendarAdapter(this, currentYear, currentMonth, currentWeek, (currentWeek == 1));
        gridView.setAdapter(calendarAdapter);
        // The previous selectedPosition is applied to the new week to choose the title month.
        titleText.setText(calendarAdapter.formatDateAt(selectedPosition,"yyyy年MM月"));
        // With flipperIndex 0, the new grid goes directly after the grid now showing, so showNext
        // reaches it.
        flipperOrder.addView(gridView, flipperIndex + 1);
        if (enterAnima == 1) {
            flipperOrder.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
            flipperOrder.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
        } else if (enterAnima == 0) {
            flipperOrder.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
            flipperOrder.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
        }
        flipperOrder.showNext();
        // Removing index 0 after showNext drops the old grid, leaving one child in the flipper.
        flipperOrder.removeViewAt(0);
    }

    // 周数越界时切换到相邻月份
    public void switchMonthIfWeekOutOfRange() {

        // Moving past the last row goes to the next month's week 1. December wraps to January of
        // the following year.
        if (currentWeek > totalWeeks){
            if (currentMonth + 1 > 12){
                currentMonth = 1;
                currentYear++;
            }else {
                currentMonth++;
            }
            currentWeek = 1;
            totalWeeks = weeksInMonth(currentYear,currentMonth);
        }else if (currentWeek == totalWeeks){
            int last = lastWeekday(currentYear, currentMonth);
            if (last == 6){
            }else {
                if (currentMonth + 1 > 12){
                    currentMonth = 1;
                    currentYear++;
                }else {
                    currentMonth++;
                }
                currentWeek = 1;
                totalWeeks = weeksInMonth(currentYear,currentMonth);
            }

        }else if (currentWeek < 1){
            if (currentMonth - 1 < 1){
                currentMonth = 12;
                currentYear--;
            }else {
                currentMonth--;
            }
            totalWeeks = weeksInMonth(currentYear,currentMonth);
            // Backing up lands on totalWeeks - 1, because the branch above shows week totalWeeks as
            // the next month's week 1, unless the month ends on a Saturday.
            currentWeek = lastWeekday(currentYear, currentMonth) == 6 ? totalWeeks : totalWeeks - 1;
        }
    }

    /* 计算给定的月份总的周数 */
    public int weeksInMonth(int int_year, int int_month) {
        // A first weekday of 7 adds no leading cells. For example, 0 + 28 days gives exactly 4
        // weeks, and 3 + 30 = 33 rounds up to 5. The result is also stored in weekCount.
        int dayCells = firstWeekdayOfMonth(int_year, int_month);
        if (dayCells == 7) {
            dayCells = 0;
        }
        int monthDays = calendarUtil.getDaysOfMonth(calendarUtil.isLeapYear(int_year), int_month);
        dayCells += monthDays;
        if (dayCells % 7 == 0) {
            weekCount = (dayCells / 7);
        } else {
            weekCount = (dayCells / 7) + 1;
        }
        return weekCount;
    }

    public int firstWeekdayOfMonth(int int_year, int int_month) {
        return calendarUtil.getFirstWeekday(int_year, int_month);
    }

    /**
     * 计算当前月份总的周数
     *
     * @return weekCount 周数
     */
    public int computeFirstWeekCount() {
        int preDays;
        // firstWeekday 7 adds no leading days. For example, daysOfMonth 31 with firstWeekday 3
        // sums to 34, giving 5 weeks.
        if (firstWeekday != 7) {
            preDays = firstWeekday;
        } else {
            preDays = 0;
        }
        if ((daysOfMonth + preDays) % 7 == 0) {
            weekCount = ((daysOfMonth + preDays) / 7);
        } else {
            weekCount = ((daysOfMonth + preDays) / 7) + 1;
        }
        return weekCount;
    }

    /* 判断给定的月份的最后一天星期 */
    public int lastWeekday(int int_year, int int_month) {
        // Finds the month's day count, leap years included, and returns the weekday value of that
        // final day.
        int lastDay = calendarUtil.getDaysOfMonth(calendarUtil.isLeapYear(int_year), int_month);
        return calendarUtil.getDayOfWeek(int_year, int_month, lastDay);
    }

    @Override
    protected void onDestroy() {
        // ordersCall stays null if initData never ran. Otherwise the pending request is
        // cancelled before the activity is torn down.
        if (ordersCall != null){
            ordersCall.cancel();
        }
        super.onDestroy();
    }
}
