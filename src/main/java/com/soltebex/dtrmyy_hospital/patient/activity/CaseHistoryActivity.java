/*
 * Lists a patient's case history entries. initView reads the patient passed under the "patient"
 * extra, sets up a non-refreshable RecyclerView whose adapter has an empty view, and creates the
 * API client. loadData then requests the history by in-hospital number and fills the adapter.
 * Tapping an entry opens CaseHistoryDetailAcitivity with that entry, and onDestroy cancels the
 * pending request.
 */
package com.soltebex.dtrmyy_hospital.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.patient.adapter.CaseHistoryAdapter;
import com.soltebex.dtrmyy_hospital.patient.api.PatientApi;
import com.soltebex.dtrmyy_hospital.patient.model.CaseHistory;
import com.soltebex.dtrmyy_hospital.patient.model.Patient;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter.OnItemClickListener;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtil;

import java.util.ArrayList;

public class CaseHistoryActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.tv_empty)
    ImageView tvEmpty;

    /**
     * Kept so onDestroy can cancel the call still in flight.
     */
    HttpRequest<CaseHistory> pendingRequest;
    PatientApi patientApi;
    Patient.PatientsBean patient;
    CaseHistoryAdapter historyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    @Override
    protected void initData() {
        titleText.setText(R.string.patient_detail_case_history);
    }

    @Override
    public void initView() {
        tvEmpty.setVisibility(View.GONE);
        // The extra must be a Patient.PatientsBean, because loadData dereferences it to get the
        // in-hospital number.
        patient = (Patient.PatientsBean) getIntent().getSerializableExtra("patient");
        // Turns off pull-to-refresh, so the list only loads when loadData runs.
        srl.setEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        // The list starts empty, so the empty view shows until data arrives.
        historyAdapter = new CaseHistoryAdapter(R.layout.item_activity_ecg, new ArrayList<>());
        historyAdapter.setEmptyView(createEmptyView());
        rv.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(CaseHistoryActivity.this, CaseHistoryDetailAcitivity.class);
                // The tapped history item goes under the same "patient" key that the detail screen
                // reads back as CaseHistory.ListBean. Both sides must keep that key.
                intent.putExtra("patient", historyAdapter.getItem(position));
                startActivity(intent);
            }
        });
        patientApi = ServiceFactory.create(PatientApi.class);
    }

    @Override
    public void loadData() {
        // Relies on initView having set both patient and patientApi.
        pendingRequest = patientApi.getCaseHistory(patient.getIn_hospital_number());
        pendingRequest.enqueue(new ErrorHandlingCallback<CaseHistory>(this) {

            @Override
            public void onSuccess(CaseHistory caseHistory) {
                // A null or empty list leaves the adapter's current data in place, so the empty
                // view remains.
                if (caseHistory.getList()!=null&&caseHistory.getList().size() > 0) {
                    historyAdapter.setNewData(caseHistory.getList());
                    historyAdapter.notifyDataSetChanged();
                }
                srl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException e) {
                // Result code 30041 only reveals the list area, showing the empty view, with no
                // toast. Any other code shows its message and leaves the area's visibility
                // unchanged.
                if (e.getResultCode() == 30041) {
                    srl.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(e.getMessage());
                }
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
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        super.onDestroy();
    }
}
