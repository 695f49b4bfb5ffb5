/*
 * Lists the patients that belong to patientScope for the logged-in user and lets the user narrow
 * the list by typing. A load fetches the patients, keeps them in patients and builds two lists
 * with the pinyin and pinyin initials of each name at the same index. SearchWatcher then matches
 * each query against those three lists. Loading starts from the lifecycle, from pull-to-refresh or
 * on first becoming visible. Tapping a row opens the patient detail screen. A touch on the list
 * hides the soft keyboard.
 */
package com.soltebex.dtrmyy_hospital.patient.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.common.fragment.BaseFragment;
import com.soltebex.dtrmyy_hospital.common.pinyin.PinyinUtils;
import com.soltebex.dtrmyy_hospital.common.utils.KeyboardUtils;
import com.soltebex.dtrmyy_hospital.patient.api.PatientApi;
import com.soltebex.dtrmyy_hospital.patient.activity.PatientDetailAcitvity;
import com.soltebex.dtrmyy_hospital.patient.adapter.PatientAdapter;
import com.soltebex.dtrmyy_hospital.patient.model.Patient;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.UserManager;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtil;
import com.soltebex.txutils.widget.CleanableEditText;

import java.util.ArrayList;
import java.util.List;

public class PatientFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.et_search)
    CleanableEditText etSearch;
    PatientAdapter adapter;
    PatientApi patientApi;
    HttpRequest<Patient> request;

    /**
     * patients, pinyinNames and pinyinInitials are parallel lists: index i in each refers to the
     * same patient, and SearchWatcher relies on that.
     */
    private List<Patient.PatientsBean> patients = new ArrayList<>();
    private List<Patient.PatientsBean> filteredPatients = new ArrayList<>();
    private List<String> pinyinNames = new ArrayList<>();
    private List<String> pinyinInitials = new ArrayList<>();
    /**
     * Sent as the first argument of getPatients; "my" is used unless setPatientScope is called
     * before loading.
     */
    String patientScope = "my";

    public PatientFragment setPatientScope(String patientScope) {
        this.patientScope = patientScope;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    @Override
    protected void initArgs() {
        titleLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initView(View view) {
        KeyboardUtils.bindKeyboardPadding(view.findViewById(R.id.ll_base_recycler_view), view.findViewById(R.id.ll_base_recycler_view));
        patientApi = ServiceFactory.create(PatientApi.class);
        etSearch.setVisibility(View.VISIBLE);
        etSearch.setHint("请输入您要查找的患者姓名");
        etSearch.addTextChangedListener(new SearchWatcher());
        srl.setOnRefreshListener(this);
        // The spinner starts at once and is stopped in onFinish of the first response.
        srl.setRefreshing(true);
        srl.setVisibility(View.VISIBLE);
        srl.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        rv.setOnTouchListener(this);
        rv.setVisibility(View.INVISIBLE);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter = new PatientAdapter(R.layout.item_fragment_patient, new ArrayList<Patient.PatientsBean>());
        adapter.setEmptyView(createEmptyView());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), PatientDetailAcitvity.class);
                // The patient is put into the intent as the "patient" extra, the same key that
                // AdviceFragment reads from its activity's intent.
                intent.putExtra("patient", adapter.getItem(position));
                intent.putExtra("from", "patient");
                startActivity(intent);
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Skips the load while invisible; setUserVisibleHint loads later, and the stored request
        // prevents a repeat from that hook.
        if (!getUserVisibleHint()) return;
        request = patientApi.getPatients(patientScope, UserManager.getInstance().getCurrentUser().getUser_name());
        request.enqueue(new ErrorHandlingCallback<Patient>(false) {
            @Override
            public void onSuccess(Patient data) {
                // An empty response keeps the list already shown, because patients, the adapter
                // and the index are all left unchanged.
                if (!data.getPatients().isEmpty()) {
                    patients.clear();
                    patients.addAll(data.getPatients());
                    adapter.setNewData(data.getPatients());
                    buildPinyinIndex();
                    // Views can already be unbound (set to null) when the response arrives, hence
                    // the null checks. Resetting the search text means an old filter does not
                    // carry over to the new data.
                    if (etSearch != null) {
                        etSearch.setText("");
                    }
                }
                if (rv != null) {
                    rv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(TxException e) {
                // Result code 30041 only reveals the list; other errors show a toast with the
                // detail message.
                if (e.getResultCode() == 30041) {
                    rv.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(e.getDetailMessage());
                }
            }

            @Override
            public void onFinish() {
                // onFinish stops the spinner whether the request succeeded or failed.
                super.onFinish();
                if (srl != null) {
                    srl.setRefreshing(false);
                }
            }
        });
    }


    /**
     * Must run after every change to patients. Otherwise the parallel lists fall out of step and
     * SearchWatcher would compare against the wrong names or go past their end.
     */
    private void buildPinyinIndex() {
        pinyinNames.clear();
        pinyinInitials.clear();
        for (int i = 0; i < patients.size(); i++) {
            pinyinNames.add(PinyinUtils.toPinyin(patients.get(i).getPatient_name()));
            pinyinInitials.add(PinyinUtils.toPinyinInitials(patients.get(i).getPatient_name()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Hides the keyboard as soon as the list is touched. Returning false leaves the event to
        // the RecyclerView, so scrolling and clicks still work.
        if (view.getId() == rv.getId()) {
            KeyboardUtils.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // First-visibility load. A later refresh goes through onRefresh, which reloads regardless
        // of request.
        if (getUserVisibleHint() && getView() != null && request == null) {
            initData();
        }
    }

    public class SearchWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Matches are plain, case-sensitive substring tests against the Chinese name, its full
            // pinyin or its initials. An empty query restores the whole list.
            String condition = editable.toString();
            filteredPatients.clear();
            List<Patient.PatientsBean> temp = new ArrayList<>();
            if (condition.length() > 0) {
                for (int i = 0; i < patients.size(); i++) {
                    if (patients.get(i).getPatient_name().indexOf(condition) >= 0 ||
                            pinyinNames.get(i).indexOf(condition) >= 0 ||
                            pinyinInitials.get(i).indexOf(condition) >= 0) {
                        filteredPatients.add(patients.get(i));
                    }
                }
                temp.addAll(filteredPatients);
            } else {
                temp.addAll(patients);
            }
            // A fresh list is passed, so the adapter never holds patients or filteredPatients
            // themselves and later clears of those lists don't empty the display.
            adapter.setNewData(temp);
        }
    }
}
