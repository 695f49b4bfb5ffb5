/*
 * Shows one expert's appointment schedule for the current week as a list. initData takes the
 * expert from the starting intent and puts its name in the title bar. initView builds the list,
 * whose adapter gets seven day titles from buildWeekTitles, and creates the API client. loadData
 * asks for that doctor's schedule and hands the reply to the adapter. loadData depends on expert
 * from initData and on scheduleApi and scheduleAdapter from initView, so both must run before it.
 */
package com.soltebex.dtrmyy_hospital.home.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.contacts.api.ContactsApi;
import com.soltebex.dtrmyy_hospital.home.adapter.ScheduleAdapter;
import com.soltebex.dtrmyy_hospital.home.model.Expert;
import com.soltebex.dtrmyy_hospital.home.model.Schedule;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.db.util.LogUtil;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaibanActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    ContactsApi scheduleApi;
    HttpRequest<Schedule> scheduleCall;
    ScheduleAdapter scheduleAdapter;
    Expert.ExpertsBean expert;

    @Override
    public int getLayoutId() {
        return R.layout.activity_paiban;
    }

    @Override
    protected void initData() {
        // The starting intent must carry a Serializable Expert.ExpertsBean under "expert", because
        // both the title and loadData dereference it.
        expert = (Expert.ExpertsBean) getIntent().getSerializableExtra("expert");
        titleText.setText(expert.getName());

    }

    @Override
    public void initView() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The column titles are computed once here, so the week shown is the one in which the
        // screen was opened.
        scheduleAdapter = new ScheduleAdapter(R.layout.item_activity_paiban,buildWeekTitles());
        rv.setAdapter(scheduleAdapter);
        scheduleApi = ServiceFactory.create(ContactsApi.class);
    }

    @Override
    public void loadData() {
        String deptName = getIntent().getStringExtra("deptName");
        // register_type is "2" only when deptName equals "专家门诊" exactly; any other or missing
        // department name sends "1".
        String type = "1";
        if (!TextUtils.isEmpty(deptName) && deptName.equals("专家门诊")) {
            type = "2";
        }
        Map<String, String> params = new HashMap<>();
        params.put("register_type", type);
        params.put("doctor_id", expert.getId());
        scheduleCall = scheduleApi.getDoctorSchedule(params);
        scheduleCall.enqueue(new ErrorHandlingCallback<Schedule>(this) {
            @Override
            public void onSuccess(Schedule schedule) {
                // The adapter's schedule is replaced first, then notifyDataSetChanged makes the
                // list redraw its rows from it.
                scheduleAdapter.setSchedule(schedule.getSchedule());
                scheduleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(TxException e) {
                LogUtil.log(e.getResultCode()+ "aaaaa");
                ToastUtil.show(e.getMessage());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills rv from this activity's content view, and it is the only view this screen binds.
        ButterKnife.bind(this);
    }

    // Column titles for the seven days of the current week, starting on Monday
    private List<String> buildWeekTitles() {
        List<String> titleData = new ArrayList<>();
        Calendar time = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (dow+5)%7 is the number of days since
        // Monday. Monday (2) steps back 0 days, Wednesday (4) steps back 2, and Sunday (1) steps
        // back 6, so Sunday counts as the last day of the week.
        time.add(Calendar.DATE, -((time.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        // Each title reads weekday(month-day). Calendar.MONTH is zero-based, hence the +1: a MONTH
        // value of 0 prints as 1.
        titleData.add(weekdayName(time.get(Calendar.DAY_OF_WEEK)) + "(" + (time.get(Calendar .MONTH) + 1) + "-" + time.get(Calendar.DAY_OF_MONTH) + ")");
        // Six further one-day steps give seven titles, Monday through Sunday. Calendar.add carries
        // over month and year ends.
        for (int j = 1; j < 7 ; j++) {
            time.add(Calendar.DATE,1);
            System.out.println("本周开始时间："+ time.get(Calendar.DAY_OF_MONTH));
            titleData.add(weekdayName(time.get(Calendar.DAY_OF_WEEK)) + "("+ (time.get(Calendar .MONTH) + 1) + "-" + time.get(Calendar.DAY_OF_MONTH) + ")");
        }
        return titleData;
    }
    /**
     * Maps a Calendar weekday constant to its Chinese name; any other value returns an empty
     * string.
     */
    private String weekdayName(int i){
        String week = "";
        switch (i) {
            case Calendar.SUNDAY:
                week = "星期日"; break;
            case Calendar.MONDAY:
                week = "星期一"; break;
            case Calendar.TUESDAY:
                week = "星期二"; break;
            case Calendar.WEDNESDAY:
                week = "星期三"; break;
            case Calendar.THURSDAY:
                week = "星期四"; break;
            case Calendar.FRIDAY:
                week = "星期五"; break;
            case Calendar.SATURDAY:
                week = "星期六"; break;
        }
        return week;
    }


}
