/*
 * Lists departments fetched from ContactsApi and opens ExpertsActivity for the tapped one.
 * initView builds the list, its adapter and the service. loadData then starts one request and
 * keeps its call so onDestroy can cancel it, and the results are appended to the adapter's data.
 * The swipe layout serves only as a container whose visibility follows the outcome, since pull to
 * refresh is switched off.
 */
package com.soltebex.dtrmyy_hospital.home.activity;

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
import com.soltebex.dtrmyy_hospital.contacts.adapter.DeptAdapter;
import com.soltebex.dtrmyy_hospital.contacts.api.ContactsApi;
import com.soltebex.dtrmyy_hospital.contacts.model.Dept;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtil;

import java.util.ArrayList;

public class DeptsActivity extends BaseActivity {

    ContactsApi service;
    HttpRequest<Dept> call;
    DeptAdapter deptAdapter;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @Override
    protected void initData() {
        titleText.setText("排班查询");
    }

    @Override
    public void initView() {
        srl.setEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        deptAdapter = new DeptAdapter(R.layout.item_fragment_contacts, new ArrayList<>());
        deptAdapter.setEmptyView(createEmptyView());
        rv.setAdapter(deptAdapter);
        deptAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(DeptsActivity.this, ExpertsActivity.class);
                // The Dept.DeptsBean itself travels as the extra, and ExpertsActivity reads it
                // back with getSerializableExtra under the same "dept" key.
                intent.putExtra("dept", deptAdapter.getItem(position));
                startActivity(intent);
            }
        });
        service = ServiceFactory.create(ContactsApi.class);
    }

    @Override
    public void loadData() {
        // The same 1071 and 1070 values go to ExpertsActivity's request as branch and hospital.
        call = service.getRegisterDepts("1071","6","1070");
        call.enqueue(new ErrorHandlingCallback<Dept>(this) {
            @Override
            public void onSuccess(Dept dept) {
                // A null or empty list adds nothing, but the container is still shown.
                if (dept.getDepts() != null && dept.getDepts().size() > 0) {
                    deptAdapter.addData(dept.getDepts());
                    deptAdapter.notifyDataSetChanged();
                }
                srl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException e) {
                // Result code 30041 only reveals the container. Any other error shows its message
                // as a toast and leaves the container as it was.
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
        // call is null if the activity is destroyed before loadData ran. Otherwise cancelling
        // keeps a late reply from touching views that are being torn down.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
}
