/*
 * Lists the experts of one department and opens PaibanActivity for the tapped expert. initData
 * reads the department that DeptsActivity passed as "dept". initView builds the list over the
 * experts field, and loadData queries ContactsApi by department name. Each reply replaces the
 * list's contents in place, and the adapter shows them after notifyDataSetChanged. onDestroy
 * cancels the pending call.
 */
package com.soltebex.dtrmyy_hospital.home.activity;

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
import com.soltebex.dtrmyy_hospital.contacts.api.ContactsApi;
import com.soltebex.dtrmyy_hospital.contacts.model.Dept;
import com.soltebex.dtrmyy_hospital.home.adapter.ExpertAdapter;
import com.soltebex.dtrmyy_hospital.home.model.Expert;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpertsActivity extends BaseActivity {

    Dept.DeptsBean dept;
    ContactsApi service;
    HttpRequest<Expert> call;
    ExpertAdapter expertAdapter;
    /**
     * Passed to expertAdapter and read by the click handler. It is cleared and refilled rather
     * than replaced, so both keep seeing one list.
     */
    private List<Expert.ExpertsBean> experts = new ArrayList<>();
    /**
     * Set in loadData and forwarded on each click, so it names the department the shown experts
     * came from.
     */
    private String deptName;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.tv_empty)
    ImageView tvEmpty;

    @Override
    protected void initData() {
        dept = (Dept.DeptsBean) getIntent().getSerializableExtra("dept");
        titleText.setText(dept.getDept_name());
    }

    @Override
    public void initView() {
        // The empty image starts hidden and is shown only when a reply holds no experts.
        tvEmpty.setVisibility(View.GONE);
        srl.setEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        expertAdapter = new ExpertAdapter(R.layout.item_activity_contacts, experts);
        expertAdapter.setEmptyView(createEmptyView());
        rv.setAdapter(expertAdapter);
        expertAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ExpertsActivity.this, PaibanActivity.class);
                // The position indexes experts directly, which matches the rows because the
                // adapter was built over the same list.
                intent.putExtra("expert", experts.get(position));
                intent.putExtra("deptName", deptName);
                startActivity(intent);
            }
        });
        service = ServiceFactory.create(ContactsApi.class);
    }

    @Override
    public void loadData() {
        deptName = dept.getDept_name();
        // Branch and hospital match DeptsActivity's request; only the department name varies.
        Map<String,String> map = new HashMap<>();
        map.put("branch","1071");
        map.put("dept_name",deptName);
        map.put("hospital","1070");
        call = service.getExperts(map);
        call.enqueue(new ErrorHandlingCallback<Expert>(this) {
            @Override
            public void onSuccess(Expert expert) {
                experts.clear();
                experts.addAll(expert.getExperts());
                // An empty reply swaps the list container for the empty image, and a non-empty one
                // refreshes the rows and reverses the swap. Example: a reply with 3 experts shows
                // 3 rows and hides the image.
                if (experts == null || experts.size() == 0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    srl.setVisibility(View.GONE);
                } else {
                    expertAdapter.notifyDataSetChanged();
                    tvEmpty.setVisibility(View.GONE);
                    srl.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(TxException e) {
                // 30041 only reveals the container, and any other error shows its message as a
                // toast.
                if (e.getResultCode() == 30041) srl.setVisibility(View.VISIBLE);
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
    public int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    @Override
    protected void onDestroy() {
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
}
