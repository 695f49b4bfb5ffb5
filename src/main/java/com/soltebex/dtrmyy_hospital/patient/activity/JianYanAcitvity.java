/*
 * Lists a patient's JianYan results and opens JianYanDetailAcitvity for the tapped row. initView
 * hides the tvEmpty image, reads the serialized patient, sets up the list with an empty adapter
 * and creates the service. loadData picks one of two queries from the "from" extra and appends any
 * rows returned. The pending request is cancelled in onDestroy.
 */
package com.soltebex.dtrmyy_hospital.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.patient.api.PatientApi;
import com.soltebex.dtrmyy_hospital.patient.adapter.JianYanAdapter;
import com.soltebex.dtrmyy_hospital.patient.model.JianYan;
import com.soltebex.dtrmyy_hospital.patient.model.Patient;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.TxApp;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.NetworkUtils;
import com.soltebex.txutils.util.ToastUtil;

import java.util.ArrayList;

public class JianYanAcitvity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.tv_empty)
    ImageView tvEmpty;

    Patient.PatientsBean patient;
    JianYanAdapter adapter;

    @Override
    protected void initData() {
        titleText.setText(R.string.patient_detail_jianyan);
    }

    @Override
    public void initView() {
        // tvEmpty stays hidden; the adapter gets its own empty view from createEmptyView further
        // down.
        tvEmpty.setVisibility(View.GONE);
        patient = (Patient.PatientsBean) getIntent().getSerializableExtra("patient");
        // Pull-to-refresh is off; the callbacks only change this layout's visibility.
        srl.setEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new JianYanAdapter(R.layout.item_activity_jianyan, new ArrayList<>());
        adapter.setEmptyView(createEmptyView());
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sends report_time as "time" and report_id as "report_id" for the detail screen.
                Intent intent = new Intent(JianYanAcitvity.this, JianYanDetailAcitvity.class);
                intent.putExtra("time", adapter.getItem(position).getReport_time());
                intent.putExtra("report_id", adapter.getItem(position).getReport_id());
                startActivity(intent);
            }
        });
        patientService = ServiceFactory.create(PatientApi.class);
    }

    PatientApi patientService;
    HttpRequest<JianYan> request;
    @Override
    public void loadData() {
        // The "from" extra must be set, or equals is called on null. A value of "notice" queries
        // by in-hospital number and name, and any other value queries by identity number and name.
        if (getIntent().getStringExtra("from").equals("notice"))
            request = patientService.getJianYanByInHospitalNumber(patient.getIn_hospital_number(), patient.getPatient_name());
        else
            request = patientService.getJianYanByIdentityNumber(patient.getIdentity_number(), patient.getPatient_name());
        request.enqueue(new ErrorHandlingCallback<JianYan>(this) {
            @Override
            public void onSuccess(JianYan jianYan) {
                // A null or empty list adds nothing, but the list area is still shown.
                if (jianYan.getList() != null && jianYan.getList().size() > 0) {
                    adapter.addData(jianYan.getList());
                    adapter.notifyDataSetChanged();
                }
                srl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException e) {
                // The checks run in order. Result code 30041 only reveals the list area, with no
                // toast. Otherwise, if NetworkUtils reports no network, a fixed network-check
                // message replaces the exception text. Only after both checks does the raw message
                // appear.
                if (e.getResultCode() == 30041)
                    srl.setVisibility(View.VISIBLE);
                else if (!NetworkUtils.isNetworkAvailable(TxApp.getInstance().getContext()))
                    ToastUtil.show(R.string.please_check_network);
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
        // request is null when loadData never ran, hence the check before cancelling.
        if (request != null) request.cancel();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }
}
