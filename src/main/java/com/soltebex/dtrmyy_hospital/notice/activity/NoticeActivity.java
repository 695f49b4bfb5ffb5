/*
 * Shows the home notice list with pull-to-refresh and paged loading. Both refresh and load-more go
 * through loadNotices. A refresh asks for the first page with no cursor and replaces the rows,
 * while load-more passes the last row's id and appends the new page. noticeList is the same list
 * the adapter holds, so its last element is the newest appended row. Tapping a row opens
 * AffairNoticeDetailActivity for a result, and a (10, 10) reply marks that row confirmed in place.
 */
package com.soltebex.dtrmyy_hospital.notice.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.notice.adapter.NoticeAdapter;
import com.soltebex.dtrmyy_hospital.notice.api.NoticeService;
import com.soltebex.dtrmyy_hospital.notice.model.NoticeBean;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.util.NetworkUtils;
import com.soltebex.txutils.util.ToastUtil;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    private NoticeService noticeService;
    /**
     * Holds only the latest page request, which onDestroy cancels.
     */
    private HttpRequest<HttpResult<List<NoticeBean>>> request;
    private NoticeAdapter adapter;
    /**
     * Passed to the adapter as its backing list, so adapter.addData appends here and loadNotices
     * reads the cursor from it.
     */
    private List<NoticeBean> noticeList = new ArrayList<>();
    private int clickedPosition;

    @Override
    protected void initData() {
        titleText.setText(R.string.home_notice);
    }

    @Override
    public void initView() {
        noticeService = ServiceFactory.create(NoticeService.class);
        srl.setOnRefreshListener(this);
        // The spinner is on and the list hidden until the first response arrives; a success or
        // result code 30041 then shows the list.
        srl.setRefreshing(true);
        srl.setVisibility(View.VISIBLE);
        srl.setColorSchemeColors(android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimary));
        rv.setVisibility(View.INVISIBLE);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter = new NoticeAdapter(R.layout.item_activity_notice, noticeList);
        adapter.setEmptyView(createEmptyView());
        rv.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, rv);
        // Whole-row click, unlike the affair list's child click; the position is saved for
        // onActivityResult.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickedPosition = position;
                Intent intent = new Intent(NoticeActivity.this, AffairNoticeDetailActivity.class);
                // Key "key1" and request code 10 must match AffairNoticeDetailActivity and
                // onActivityResult.
                intent.putExtra("key1", NoticeActivity.this.adapter.getItem(position));
                startActivityForResult(intent, 10);
            }
        });
    }

    @Override
    public void loadData() {
        //触发刷新
        srl.post(new Runnable() {
            @Override
            public void run() {
                // Posted so this runs after the layout is attached. onRefresh is called by hand
                // because setRefreshing(true) does not fire the refresh listener.
                srl.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10 && resultCode == 10) {
            adapter.getItem(clickedPosition).setIs_confirmed("1");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        loadNotices(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Without a network the footer is set to failed at once and no request is sent. The call
        // is posted to rv so the footer change runs after the current load-more callback rather
        // than inside it.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            rv.post(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreFail();
                }
            });
            return;
        }
        loadNotices(false);
    }

    private void loadNotices(final boolean isRefresh) {
        // Paging cursor: null on refresh, otherwise the id of the last loaded row as a string. For
        // example, rows ending with id 57 send lastId "57". Load-more needs at least one row in
        // noticeList.
        final String lastId = isRefresh ? null : "" + noticeList.get(noticeList.size() - 1).getId();
        request = noticeService.getNotices("1", lastId);
        request.enqueue(new ErrorHandlingCallback<HttpResult<List<NoticeBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<NoticeBean>> result) {
                final List<NoticeBean> list = result.getData();
                // An empty page ends paging with the end footer. On refresh the old rows stay and
                // no toast is shown.
                if (list == null || list.size() == 0) {
                    if (!isRefresh) {
                        ToastUtil.show("没有更多数据了");
                    }
                    adapter.loadMoreEnd();
                } else {
                    if (isRefresh) {
                        // Clearing before addData replaces the old rows rather than stacking the
                        // new page on top; the list view is told of the clearing first.
                        noticeList.clear();
                        adapter.notifyDataSetChanged();
                        adapter.addData(list);
                    } else {
                        adapter.addData(list);
                    }
                    // loadMoreComplete re-arms the footer so the next scroll to the end can
                    // request another page.
                    adapter.loadMoreComplete();
                }
                rv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException e) {
                // Code 30041 only reveals the list; other codes show their message as a toast. A
                // failed load-more also sets the footer to failed so the user can retry it.
                if (e.getResultCode() == 30041) {
                    rv.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(e.getMessage());
                }
                if (!isRefresh) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<NoticeBean>>> call, Throwable t) {
                // Transport failures get the parent's handling first, then the same footer reset
                // as onError for load-more.
                super.onFailure(call, t);
                if (!isRefresh) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                Log.e("onFinish", "onFinish");
                try {
                    // Stops the spinner after both refresh and load-more. The call is posted to
                    // the view, and any exception from posting is only logged.
                    srl.post(new Runnable() {
                        @Override
                        public void run() {
                            srl.setRefreshing(false);
                        }
                    });
                } catch (Exception e) {
                    Log.e("onFinish", e.toString());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

}
