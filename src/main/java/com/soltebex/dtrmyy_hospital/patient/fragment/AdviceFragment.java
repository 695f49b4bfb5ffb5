/*
 * Shows one patient's medical advice of a single type in a list. The patient comes from the
 * hosting activity's intent and the type comes from setAdviceType. Loading is lazy: initData runs
 * from the base lifecycle or from setUserVisibleHint, but only while the fragment is visible. The
 * response is post-processed before display so that rows of one group share a palette colour and
 * repeated times are blanked. The pending request is kept in a field, which prevents a second load
 * from the visibility hook and lets onDestroyView cancel it.
 */
package com.soltebex.dtrmyy_hospital.patient.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.common.fragment.BaseFragment;
import com.soltebex.dtrmyy_hospital.patient.adapter.AdviceAdapter;
import com.soltebex.dtrmyy_hospital.patient.api.PatientApi;
import com.soltebex.dtrmyy_hospital.patient.model.Advice;
import com.soltebex.dtrmyy_hospital.patient.model.Patient;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 医嘱
 */
public class AdviceFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.ll_advice_header)
    LinearLayout llAdviceHeader;
    @BindView(R.id.view_advice)
    View viewAdvice;
    /**
     * This column and its divider are shown only when adviceType is "1".
     */
    @BindView(R.id.tv_tzsj)
    TextView tvTzsj;
    @BindView(R.id.view_tzsj)
    View viewTzsj;
    AdviceAdapter adapter;
    PatientApi patientApi;
    HttpRequest<Advice> request;
    Patient.PatientsBean patient;
    String adviceType;

    /**
     * Twenty-one colours handed out in order to groups that have no colour yet; the index wraps
     * with modulo, so the 22nd group gets the first colour again.
     */
    int colorPalette[] = new int[]{Color.rgb(30, 144, 255), Color.rgb(255, 152, 18),
            Color.rgb(255, 97, 0), Color.rgb(255, 125, 64), Color.rgb(138, 54, 15),
            Color.rgb(107, 142, 35), Color.rgb(210, 105, 30), Color.rgb(56, 94, 15),
            Color.rgb(250, 128, 114), Color.rgb(255, 0, 255), Color.rgb(255, 99, 71),
            Color.rgb(244, 164, 96), Color.rgb(218, 112, 214), Color.rgb(255, 125, 64),
            Color.rgb(0, 201, 87), Color.rgb(64, 224, 208), Color.rgb(255, 127, 80),
            Color.rgb(210, 180, 140), Color.rgb(221, 160, 221), Color.rgb(64, 224, 208),
            Color.rgb(163, 148, 128)};

    /**
     * Returns this for chaining. It must be called before the view is created, because initView
     * calls equals on adviceType and would throw NullPointerException while it is still null.
     */
    public AdviceFragment setAdviceType(String adviceType) {
        this.adviceType = adviceType;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advice;
    }

    @Override
    protected void initArgs() {
        // Hides the title bar inherited from BaseFragment, since this fragment is embedded in
        // another screen.
        titleLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initView(View view) {
        if (adviceType.equals("1")) {
            tvTzsj.setVisibility(View.VISIBLE);
            viewTzsj.setVisibility(View.VISIBLE);
        } else {
            tvTzsj.setVisibility(View.GONE);
            viewTzsj.setVisibility(View.GONE);
        }
        // The hosting activity must pass the "patient" extra; initData dereferences it without a
        // null check.
        patient = (Patient.PatientsBean) getActivity().getIntent().getSerializableExtra("patient");
        // Pull-to-refresh is off; srl only serves as the container that is made visible once a
        // response arrives.
        srl.setEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter = new AdviceAdapter(R.layout.item_adapter_advice, new ArrayList<Advice.ListBean>(), adviceType);
        adapter.setEmptyView(createEmptyView());
        rv.setAdapter(adapter);
        patientApi = ServiceFactory.create(PatientApi.class);
    }

    @Override
    protected void initData() {
        // An invisible fragment loads nothing here; setUserVisibleHint calls this again when it
        // becomes visible. Assigning request also stops that hook from loading a second time.
        if (!getUserVisibleHint()) return;
        request = patientApi.getAdvice(patient.getIn_hospital_number(), adviceType);
        request.enqueue(new ErrorHandlingCallback<Advice>(getActivity()) {
            @Override
            public void onSuccess(Advice data) {
                List<Advice.ListBean> adviceBeans = data.getList();
                if (adviceBeans != null && adviceBeans.size() > 0) {
                    // Each advice group (same yzzh) shares one palette colour; repeated times are shown only once
                    int count = 0;
                    // Example: A(yzzh 1, 8:00), B(yzzh 1, 8:00), C(yzzh 2, 9:00). At i=0, A takes
                    // palette[0], B's time becomes "" and B inherits palette[0]. At i=1 nothing
                    // changes. At i=2, C takes palette[1]. The double loop costs n² comparisons.
                    for (int i = 0; i < adviceBeans.size(); i++) {
                        // A colour of 0 counts as unassigned, so only the first item of each yzzh
                        // group consumes a palette entry.
                        if (adviceBeans.get(i).getColor() == 0) {
                            adviceBeans.get(i).setColor(colorPalette[(count++) % colorPalette.length]);
                        }
                        for (int j = 0; j < adviceBeans.size(); j++) {
                            if (adviceBeans.get(i).getAdvice_time().equals(adviceBeans.get(j).getAdvice_time()) && i != j) {
                                adviceBeans.get(j).setAdvice_time("");
                            }
                            if (adviceBeans.get(j).getColor() == 0) {
                                if (adviceBeans.get(i).getYzzh().equals(adviceBeans.get(j).getYzzh())) {
                                    adviceBeans.get(j).setColor(adviceBeans.get(i).getColor());
                                }
                            }
                        }
                    }
                    // A null or empty list leaves the adapter untouched, so the empty view set in
                    // initView stays visible.
                    adapter.setData(adviceBeans);
                    adapter.notifyDataSetChanged();
                }
                // The header and list are revealed even when no advice came back.
                viewAdvice.setVisibility(View.VISIBLE);
                llAdviceHeader.setVisibility(View.VISIBLE);
                srl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException e) {
                // Result code 30041 reveals the list area without a toast; any other error only
                // shows its message.
                if (e.getResultCode() == 30041) {
                    srl.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // request is null if the fragment was never visible. Cancelling keeps the callback from
        // touching views after they are destroyed.
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads the first time the fragment becomes visible after its view exists. Later
        // visibility changes do not reload because request is already set.
        if (getUserVisibleHint() && getView() != null && request == null) {
            initData();
        }
    }
}
