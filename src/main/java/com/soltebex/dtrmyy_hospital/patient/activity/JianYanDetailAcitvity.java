/*
 * Shows the lab-result rows of one report. The report id and an optional date come from the
 * launching Intent, and the date becomes the title. loadData fetches the report through PatientApi
 * and appends its result list to a RecyclerView adapter. The SwipeRefreshLayout around the list is
 * disabled and is made visible on success or on the one tolerated error code. The pending
 * HttpRequest is kept in a field so onDestroy can cancel it.
 */
package com.soltebex.dtrmyy_hospital.patient.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.common.utils.DateUtils;
import com.soltebex.dtrmyy_hospital.patient.adapter.JianYanDetailAdapter;
import com.soltebex.dtrmyy_hospital.patient.api.PatientApi;
import com.soltebex.dtrmyy_hospital.patient.model.JianYanDetail;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtil;

import java.util.ArrayList;

public class JianYanDetailAcitvity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    JianYanDetailAdapter adapter;
    PatientApi api;
    /**
     * Held so onDestroy can cancel a call still in flight; it stays null until loadData runs.
     */
    HttpRequest<JianYanDetail> request;

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("time"))) {
            // Reformats a yyyy-MM-dd extra into the year/month/day pattern with Chinese unit
            // characters. It is skipped when the extra is missing or empty, which leaves the title
            // unchanged.
            String time = DateUtils.convertDateFormat(getIntent().getStringExtra("time"), "yyyy-MM-dd", "yyyy年MM月dd日");
            titleText.setText(time);
        }
    }

    @Override
    public void initView() {
        // Pull-to-refresh is switched off, so the layout serves only as a container whose
        // visibility loadData toggles.
        srl.setEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new JianYanDetailAdapter(R.layout.item_activity_jianyan_detail, new ArrayList<>());
        adapter.setEmptyView(createEmptyView());
        rv.setAdapter(adapter);
        api = ServiceFactory.create(PatientApi.class);
    }

    @Override
    public void loadData() {
        // api is assigned in initView, so initView must run before this. A missing report_id extra
        // is passed on to the API as null.
        request = api.getJianYanDetail(getIntent().getStringExtra("report_id"));
        request.enqueue(new ErrorHandlingCallback<JianYanDetail>(this) {
            @Override
            public void onSuccess(JianYanDetail response) {
                // A null or empty result list adds no rows, but the container below is still made
                // visible.
                if (response.getResult_list() != null && response.getResult_list().size() > 0) {
                    adapter.addResults(response.getResult_list());
                    adapter.notifyDataSetChanged();
                }
                srl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException e) {
                // result code 30041 is not reported; the empty list is shown instead
                if (e.getResultCode() == 30041) {
                    srl.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(e.getMessage());
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jianyan_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy keeps the callback from touching adapter and srl after
        // the screen is gone.
        if (request != null) request.cancel();
        super.onDestroy();
    }
}
