/*
 * Shows one case history entry. initView reads the CaseHistory.ListBean passed under the "patient"
 * extra and writes the name, sex and age, reformatted time, diagnosis and content into text views.
 * The screen uses the title bar in its own layout instead of the base one, and the back arrow
 * finishes the activity.
 */
package com.soltebex.dtrmyy_hospital.patient.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.utils.DateUtils;
import com.soltebex.dtrmyy_hospital.patient.model.CaseHistory;

public class CaseHistoryDetailAcitivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    @BindView(R.id.tv_caseD_name)
    TextView tvCaseDName;
    @BindView(R.id.tv_caseD_age)
    TextView tvCaseDAge;
    @BindView(R.id.tv_caseD_time)
    TextView tvCaseDTime;
    @BindView(R.id.tv_caseD_diagnose)
    TextView tvCaseDDiagnose;
    @BindView(R.id.tv_caseD_content)
    TextView tvCaseDContent;

    CaseHistory.ListBean caseItem;

    @Override
    public Boolean hasNoTitle() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_case_history_detail;
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initData() {
        tvTitle.setText(R.string.case_history_detail);
        rlTitle.setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    public void initView() {

        // A missing or differently typed extra fails here, before any text is set.
        caseItem = (CaseHistory.ListBean) getIntent().getSerializableExtra("patient");

        tvCaseDName.setText(caseItem.getPatient_name());
        // Joins sex and age with a slash and appends the age suffix directly after the number.
        tvCaseDAge.setText(caseItem.getSex() + "/" + caseItem.getAge() + "岁");
        // Drops the seconds and puts two spaces between date and time. It expects case_time in
        // yyyy-MM-dd HH:mm:ss form.
        String date = DateUtils.convertDateFormat(caseItem.getCase_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd  HH:mm");
        tvCaseDTime.setText(date);
        tvCaseDDiagnose.setText(caseItem.getDiagnose());
        tvCaseDContent.setText(caseItem.getConent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getTitleBarId() {
        return R.id.rl_title;
    }

    /**
     * Bound to the iv_left view in the layout. Closing the activity returns to the history list.
     */
    @OnClick(R.id.iv_left)
    public void onClick() {
        finish();
    }
}
