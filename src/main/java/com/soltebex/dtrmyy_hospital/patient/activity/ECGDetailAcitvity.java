/*
 * Shows one ECG report as a column of text fields, with a shortened "time" extra as the title.
 * initView creates the PatientApi service, and loadData asks it for the detail by the "sqdh"
 * extra. The success callback copies each field of the map bean into its bound TextView through
 * valueOrDefault, and failures only show a toast.
 */
package com.soltebex.dtrmyy_hospital.patient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.patient.api.PatientApi;
import com.soltebex.dtrmyy_hospital.patient.model.ECGDetail;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtil;

public class ECGDetailAcitvity extends BaseActivity {

    @BindView(R.id.tv_ecgD_jbmc)
    TextView tvEcgDJbmc;
    @BindView(R.id.tv_ecgD_xdzd)
    TextView tvEcgDXdzd;
    @BindView(R.id.tv_ecgD_jcmd)
    TextView tvEcgDJcmd;
    @BindView(R.id.tv_ecgD_reporter)
    TextView tvEcgDReporter;
    @BindView(R.id.tv_ecgD_xdms)
    TextView tvEcgDXdms;
    @BindView(R.id.tv_ecgD_doctorname)
    TextView tvEcgDDoctorname;
    @BindView(R.id.tv_ecgD_jcxm)
    TextView tvEcgDJcxm;

    @Override
    protected void initData() {
        // Keeps characters 0 to 9 of the "time" extra, so a value in yyyy-MM-dd HH:mm:ss form
        // keeps only its yyyy-MM-dd part. The extra must be present and at least ten characters
        // long, or the substring call throws.
        String time = getIntent().getStringExtra("time").substring(0,10);
        titleText.setText(time);
    }

    PatientApi patientService;
    @Override
    public void initView() {
        // loadData calls this field directly, so it has to be set before loadData runs.
        patientService = ServiceFactory.create(PatientApi.class);
    }

    @Override
    public void loadData() {
        patientService
                .getEcgDetail(getIntent().getStringExtra("sqdh"))
                .enqueue(new ErrorHandlingCallback<ECGDetail>(this) {
                    @Override
                    public void onSuccess(ECGDetail ecgDetail) {
                        // All seven views read from this one map bean.
                        ECGDetail.MapBean detail = ecgDetail.getMap();
                        tvEcgDJbmc.setText(valueOrDefault(detail.getJbmc()));
                        tvEcgDXdzd.setText(valueOrDefault(detail.getXdzd()));
                        tvEcgDJcmd.setText(valueOrDefault(detail.getJcmd()));
                        tvEcgDReporter.setText(valueOrDefault(detail.getReporter()));
                        tvEcgDXdms.setText(valueOrDefault(detail.getXdms()));
                        tvEcgDDoctorname.setText(valueOrDefault(detail.getYgxm()));
                        tvEcgDJcxm.setText(valueOrDefault(detail.getJcxm()));
                    }

                    @Override
                    public void onError(TxException e) {
                        ToastUtil.show(e.getMessage());
                    }
                });
    }

    /**
     * Returns the fixed placeholder text when TextUtils.isEmpty is true, meaning for null or a
     * zero-length string. Any other value is returned unchanged, even a single space, so " " shows
     * as a blank line.
     */
    public String valueOrDefault(String value) {
        if (TextUtils.isEmpty(value))
            return "暂无";
        else
            return value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks the views up in the activity's content view, so it runs after
        // super.onCreate has put that content in place.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ecg_detail;
    }
}
