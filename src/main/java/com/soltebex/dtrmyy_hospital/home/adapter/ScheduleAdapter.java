/*
 * Binds one row per day of the week. convert writes the date string from the list. Once
 * setSchedule has supplied a schedule, the row's position picks that weekday's entry and fills its
 * am and pm cells.
 */
package com.soltebex.dtrmyy_hospital.home.adapter;

import android.text.TextUtils;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.home.model.Schedule;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.CommonViewHolder;
import com.soltebex.txutils.db.util.LogUtil;

import java.util.List;

public class ScheduleAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Null until setSchedule is called; while it is null, rows show dates only.
     */
    private Schedule.ScheduleBean schedule;

    public ScheduleAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, String item) {
        LogUtil.debug("" + getHolderPosition(helper));
        helper.setText(R.id.tv_paiban_adapter_date, item);
        if (schedule != null) bindWeekday(helper, getHolderPosition(helper));
    }

    // Rows 0..6 stand for Monday..Sunday
    private void bindWeekday(CommonViewHolder helper, int position) {
        Schedule.ScheduleBean.WeekBean week = null;
        // Positions outside 0 to 6 match no case, which leaves week null so no sessions are bound.
        switch (position) {
            case 0:
                week = schedule.get星期一();
                break;
            case 1:
                week = schedule.get星期二();
                break;
            case 2:
                week = schedule.get星期三();
                break;
            case 3:
                week = schedule.get星期四();
                break;
            case 4:
                week = schedule.get星期五();
                break;
            case 5:
                week = schedule.get星期六();
                break;
            case 6:
                week = schedule.get星期日();
                break;
        }
        if (week != null) bindSession(week, helper, position);
    }

    private void bindSession(Schedule.ScheduleBean.WeekBean week, CommonViewHolder helper, int position) {
        // A session counts as held when it exists and names a department; its cell then reads 门诊,
        // and otherwise the cell is cleared, which also wipes text left in a reused row. Example:
        // am with dept_name set and pm null gives 门诊 and a blank.
        if (week.getAm() != null && !TextUtils.isEmpty(week.getAm().getDept_name())) {
            helper.setText(R.id.tv_paiban_adapter_am, "门诊");
        } else {
            helper.setText(R.id.tv_paiban_adapter_am, "");
        }
        if (week.getPm() != null && !TextUtils.isEmpty(week.getPm().getDept_name())) {
            helper.setText(R.id.tv_paiban_adapter_pm, "门诊");
        } else {
            helper.setText(R.id.tv_paiban_adapter_pm, "");
        }
    }

    public void setSchedule(Schedule.ScheduleBean schedule) {
        this.schedule = schedule;
    }
}
