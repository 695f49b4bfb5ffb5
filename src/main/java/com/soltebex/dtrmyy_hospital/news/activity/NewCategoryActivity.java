/*
 * Shows the news categories fetched from the server, and opens a tabbed news page for the one
 * tapped. initViews sets up the list with an empty adapter and an empty view before loadData's
 * request returns. onSuccess then fills the adapter with the server list, minus entries named
 * 健康宣教. A tap passes the category's sub-columns as a JSON string under "key1" and its name under
 * "key2" to NewsActivity, which turns them into tabs. The pending request is kept in a field so
 * onDestroy can cancel it.
 */
package com.soltebex.dtrmyy_hospital.news.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.affiche.api.AfficheApi;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.news.adapter.CategoryAdapter;
import com.soltebex.dtrmyy_hospital.news.model.Category;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.db.util.LogUtil;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.JsonUtils;
import com.soltebex.txutils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类表的页面
 */
public class NewCategoryActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    CategoryAdapter categoryAdapter;

    HttpRequest<Category> request;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    @Override
    protected void initData() {
        titleText.setText(R.string.home_zhuanlan);
    }

    @Override
    public void initViews() {
        // Pull-to-refresh is off; the layout serves only as a container whose visibility the
        // request callbacks switch on.
        srl.setEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Starts with no rows; they come only from setNewData in onSuccess.
        categoryAdapter = new CategoryAdapter(R.layout.item_news_category, new ArrayList<>());
        categoryAdapter.setEmptyView(createEmptyView());
        rv.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(NewCategoryActivity.this, NewsActivity.class);
                // The sub list is sent as JSON because NewsActivity reads "key1" back with
                // JsonUtils.fromJson into a List of SubBean.
                List<Category.CategoryBean.SubBean> sub = categoryAdapter.getItem(position).getSub();
                LogUtil.d(JsonUtils.toJson(sub));
                intent.putExtra("key1", JsonUtils.toJson(sub));
                intent.putExtra("key2", categoryAdapter.getItem(position).getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        request = ServiceFactory.create(AfficheApi.class).getCategories();
        request.enqueue(new ErrorHandlingCallback<Category>(this) {
            @Override
            public void onSuccess(Category result) {
                // The server's list is changed in place: entries whose name equals 健康宣教 are
                // removed before it reaches the adapter.
                List<Category.CategoryBean> list = result.getCategory();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getName().equals("健康宣教")) {
                        list.remove(i);
                    }
                }
                categoryAdapter.setNewData(list);
                srl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException e) {
                // Result code 30041 gives no toast; it only makes the container visible so the
                // adapter's empty view shows. Any other error shows its message and leaves the
                // container's visibility as it was.
                if (e.getResultCode() == 30041) {
                    srl.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(e.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // request is still null if loadData never ran, so the check guards the cancel before the
        // base teardown.
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }
}
