/*
 * Shows one JianCha report. The title is the "time" extra reformatted to a date-only pattern, and
 * loadData fetches the report by the "req_no" extra that JianChaActivity puts on its Intent. The
 * success callback fills seven TextViews from the result bean, with valueOrDefault standing in for
 * empty values; errors only show a toast.
 */
package com.soltebex.dtrmyy_hospital.patient.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.common.utils.DateUtils;
import com.soltebex.dtrmyy_hospital.patient.api.PatientApi;
import com.soltebex.dtrmyy_hospital.patient.model.JianChaDetail;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtil;

public class JianChaDetailAcitvity extends BaseActivity {

    @BindView(R.id.tv_jianchaD_class)
    TextView tvJianchaDClass;
    @BindView(R.id.tv_jianchaD_impression)
    TextView tvJianchaDImpression;
    @BindView(R.id.tv_jianchaD_diagnostic)
    TextView tvJianchaDDiagnostic;
    @BindView(R.id.tv_jianchaD_doctor)
    TextView tvJianchaDDoctor;
    @BindView(R.id.tv_jianchaD_time)
    TextView tvJianchaDTime;
    @BindView(R.id.tv_jianchaD_deptname)
    TextView tvJianchaDDeptname;
    @BindView(R.id.tv_jianchaD_description)
    TextView tvJianchaDDescription;

    @Override
    protected void initData() {
        // Reads the extra with the yyyy-MM-dd HH:mm:ss pattern and writes it back with a
        // year-month-day pattern, which drops the time of day.
        String time = DateUtils.convertDateFormat(getIntent().getStringExtra("time"),
                "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
        titleText.setText(time);
    }

    PatientApi patientService;
    @Override
    public void initView() {
        // loadData calls this field directly, so it has to be created first.
        patientService = ServiceFactory.create(PatientApi.class);
    }

    @Override
    public void loadData() {
        patientService
                .getJianChaDetail(getIntent().getStringExtra("req_no"))
                .enqueue(new ErrorHandlingCallback<JianChaDetail>(this) {
                    @Override
                    public void onSuccess(JianChaDetail jianChaDetail) {
                        // All seven views read from this single result bean.
                        JianChaDetail.ResultBean detail = jianChaDetail.getResult();
                        tvJianchaDClass.setText(valueOrDefault(detail.getItem_sub_class()));
                        tvJianchaDImpression.setText(valueOrDefault(detail.getImpression()));
                        tvJianchaDDiagnostic.setText(valueOrDefault(detail.getDiagnostic()));
                        tvJianchaDDoctor.setText(valueOrDefault(detail.getAudit_doc_name()));
                        // The report time is shown here as received, unlike the reformatted title.
                        tvJianchaDTime.setText(valueOrDefault(detail.getReport_time()));
                        tvJianchaDDeptname.setText(valueOrDefault(detail.getDept_name()));
                        tvJianchaDDescription.setText(valueOrDefault(detail.getDescription()));
                    }

                    @Override
                    public void onError(TxException e) {
                        ToastUtil.show(e.getMessage());
                    }
                });
    }

    /**
     * Follows the same rule as in ECGDetailAcitvity: null or zero-length values become the fixed
     * placeholder text, and any other string, whitespace included, is shown as it is.
     */
    public String valueOrDefault(String value) {
        if (TextUtils.isEmpty(value))
            return "暂无";
        else
            return value;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jiancha_detail;
    }
}
