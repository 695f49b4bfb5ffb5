/*
 * Displays one inpatient's details from a Serializable Patient.PatientsBean passed in the Intent.
 * Taps route to five follow-up screens, and each receives the same patient object. initView reads
 * the bean, picks a male or female avatar and fills seven text fields, putting a placeholder in
 * place of any empty value. initData sets the title text and clears the title row's background.
 * Nothing is fetched over the network, so loadData is empty.
 */
package com.soltebex.dtrmyy_hospital.patient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.utils.image.ImageLoader;
import com.soltebex.dtrmyy_hospital.patient.model.Patient;

public class PatientDetailAcitvity extends BaseActivity {

    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_contacts_detail_avatar)
    ImageView ivContactsDetailAvatar;
    @BindView(R.id.tv_personal_name)
    TextView tvPersonalName;
    @BindView(R.id.tv_patientD_deptName)
    TextView tvPatientDDeptName;
    @BindView(R.id.tv_patientD_doctor)
    TextView tvPatientDDoctor;
    @BindView(R.id.tv_patientD_grade)
    TextView tvPatientDGrade;
    @BindView(R.id.tv_personal_sill_state)
    TextView tvPersonalSillState;
    @BindView(R.id.tv_personal_xzmc)
    TextView tvPersonalXzmc;
    @BindView(R.id.tv_personal_desc)
    TextView tvPersonalDesc;

    /**
     * Set in initView from the 'patient' extra and reused by each screen-opening case in onClick.
     */
    Patient.PatientsBean patient;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_detail;
    }

    @Override
    public Boolean hasNoTitle() {
        return true;
    }

    @Override
    public int getTitleBarId() {
        return R.id.rl_title;
    }

    @Override
    protected void initData() {
        tvTitle.setText(R.string.patient_detail_title);
        rlTitle.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void initView() {
        // The Intent must carry a 'patient' extra, because the bean is dereferenced on the
        // following lines with no null check.
        patient = (Patient.PatientsBean) getIntent().getSerializableExtra("patient");
        // Only the exact string "1" picks the male avatar. An empty, null or any other value falls
        // through to the female one.
        if (!TextUtils.isEmpty(patient.getSex()) && patient.getSex().equals("1")) {
            ImageLoader.getInstance().loadImage(this, ivContactsDetailAvatar, R.mipmap.male, -1);
        } else {
            ImageLoader.getInstance().loadImage(this, ivContactsDetailAvatar, R.mipmap.female, -1);
        }
        // Each field shows the fixed placeholder 暂无 when its value is null or empty. The
        // condition, fee-type and diagnosis fields put a label prefix in front of either the value
        // or the placeholder.
        tvPersonalName.setText(TextUtils.isEmpty(patient.getPatient_name()) ? "暂无" : patient.getPatient_name());
        tvPatientDDeptName.setText(TextUtils.isEmpty(patient.getDept_name()) ? "暂无" : patient.getDept_name());
        tvPersonalSillState.setText("病情：" + (TextUtils.isEmpty(patient.getSill_state()) ? "暂无" : patient.getSill_state()));
        tvPersonalXzmc.setText("费别：" + (TextUtils.isEmpty(patient.getXzmc()) ? "暂无" : patient.getXzmc()));
        tvPersonalDesc.setText("诊断：" + (TextUtils.isEmpty(patient.getIn_hospital_desc()) ? "暂无" : patient.getIn_hospital_desc()));
        tvPatientDDoctor.setText(TextUtils.isEmpty(patient.getDoctor_name()) ? "暂无" : patient.getDoctor_name());
        tvPatientDGrade.setText(TextUtils.isEmpty(patient.getHljb()) ? "暂无" : patient.getHljb());
    }

    @OnClick({R.id.iv_left, R.id.ll_patientD_jianyan, R.id.ll_patientD_jiancha, R.id.ll_patientD_advice, R.id.ll_patientD_caseHistory,R.id.ll_patientD_ecg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_patientD_jianyan:
                // Forwards "notice" only when this screen was opened with from set to notice, and
                // relays any other value as "patient". The from extra must be present, because
                // equals is called on it directly.
                if(getIntent().getStringExtra("from").equals("notice")){
                    startActivity(new Intent(this, JianYanAcitvity.class).putExtra("patient", patient).putExtra("from","notice"));
                }else {
                    startActivity(new Intent(this, JianYanAcitvity.class).putExtra("patient", patient).putExtra("from","patient"));
                }
                break;
            case R.id.ll_patientD_jiancha:
                startActivity(new Intent(this,JianChaActivity.class).putExtra("patient", patient));
                break;
            case R.id.ll_patientD_advice:
                startActivity(new Intent(this, AdviceActivity.class).putExtra("patient", patient));
                break;
            case R.id.ll_patientD_caseHistory:
                startActivity(new Intent(this, CaseHistoryActivity.class).putExtra("patient", patient));
                break;
            case R.id.ll_patientD_ecg:
                startActivity(new Intent(this, ECGActivity.class).putExtra("patient", patient));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void loadData() {

    }
}
