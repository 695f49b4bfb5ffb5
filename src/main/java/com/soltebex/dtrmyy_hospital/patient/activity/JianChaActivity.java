/*
 * Lists a patient's JianCha records and opens a detail screen for the tapped one. initView reads
 * the serialized patient, sets up the RecyclerView with an empty adapter and creates the
 * PatientApi service. loadData then queries by the patient's identity number and name and appends
 * any rows returned. The request is kept in a field so onDestroy can cancel it.
 */
package com.soltebex.dtrmyy_hospital.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.patient.api.PatientApi;
import com.soltebex.dtrmyy_hospital.patient.adapter.JianChaAdapter;
import com.soltebex.dtrmyy_hospital.patient.model.JianCha;
import com.soltebex.dtrmyy_hospital.patient.model.Patient;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.db.util.LogUtil;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtil;

import java.util.ArrayList;

public class JianChaActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    Patient.PatientsBean patient;
    JianChaAdapter adapter;

    @Override
    protected void initData() {
        titleText.setText(R.string.patient_detail_jiancha);
    }

    @Override
    public void initView() {
        patient = (Patient.PatientsBean) getIntent().getSerializableExtra("patient");
        // Turns off the pull-to-refresh gesture; the callbacks below only change this layout's
        // visibility.
        srl.setEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Starts from an empty list; rows arrive only through addData in loadData's success
        // callback.
        adapter = new JianChaAdapter(R.layout.item_activity_jiancha, new ArrayList<>());
        adapter.setEmptyView(createEmptyView());
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the row's req_no and report_time under the keys "req_no" and "time",
                // which JianChaDetailAcitvity reads to fetch the report and to build its title.
                Intent intent = new Intent(JianChaActivity.this, JianChaDetailAcitvity.class);
                intent.putExtra("req_no", adapter.getItem(position).getReq_no());
                intent.putExtra("time", adapter.getItem(position).getReport_time());
                startActivity(intent);
            }
        });
        patientService = ServiceFactory.create(PatientApi.class);
    }

    PatientApi patientService;
    HttpRequest<JianCha> request;
    @Override
    public void loadData() {
        // patient comes from the "patient" extra read in initView, so initView has to run first
        // and that extra must be present.
        request = patientService.getJianChaList(patient.getIdentity_number(), patient.getPatient_name());
        request.enqueue(new ErrorHandlingCallback<JianCha>(this) {
            @Override
            public void onSuccess(JianCha jianCha) {
                // A null or empty check list adds nothing, and the adapter keeps the rows it
                // already had.
                if (jianCha.getCheck_list() != null && jianCha.getCheck_list().size() > 0) {
                    adapter.addData(jianCha.getCheck_list());
                    adapter.notifyDataSetChanged();
                }
                srl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException e) {
                LogUtil.log(e.getMessage());
                // Result code 30041 is handled like an empty success: the list area is shown with
                // whatever the adapter holds and no toast appears. Any other code shows the error
                // message.
                if (e.getResultCode() == 30041)
                    srl.setVisibility(View.VISIBLE);
                else
                    ToastUtil.show(e.getMessage());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // request is null if loadData never ran, hence the check; the pending list call is
        // cancelled before super.onDestroy runs.
        if (request != null) request.cancel();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }
}
