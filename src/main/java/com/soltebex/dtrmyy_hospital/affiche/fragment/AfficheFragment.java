/*
 * Shows the internal-notice list with pull-to-refresh and load-more paging. initData first fills
 * the adapter from a JSON copy kept in preferences under "dtrmyy_affiche". It starts a network
 * refresh only when that copy is empty. Refresh and load-more both go through loadNews, which asks
 * for category 2. A refresh replaces the list and rewrites the stored copy, while load-more
 * appends the next page using the last item's id as max_id. The latest request is kept so
 * onDestroyView can cancel it.
 */
package com.soltebex.dtrmyy_hospital.affiche.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.affiche.activity.NewsDetailActivity;
import com.soltebex.dtrmyy_hospital.affiche.adapter.AfficheAdapter;
import com.soltebex.dtrmyy_hospital.affiche.api.AfficheApi;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.common.fragment.BaseFragment;
import com.soltebex.dtrmyy_hospital.common.utils.DataCache;
import com.soltebex.dtrmyy_hospital.model.Data;
import com.soltebex.dtrmyy_hospital.model.News;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.db.util.LogUtil;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.JsonUtils;
import com.soltebex.txutils.util.NetworkUtils;
import com.soltebex.txutils.util.PrefsUtils;
import com.soltebex.txutils.util.ToastUtil;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class AfficheFragment
        extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView rvAffiche;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout srlAffiche;


    private AfficheAdapter adapter;
    /**
     * Holds only the most recent call: each loadNews overwrites it, so onDestroyView cancels just
     * the last one started.
     */
    HttpRequest<Data> request;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initArgs() {
        titleText.setText("对内公告");
        leftIcon.setVisibility(View.GONE);
    }

    @Override
    protected void initView(View view) {
        srlAffiche.setOnRefreshListener(this);
        srlAffiche.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        rvAffiche.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAffiche.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void initData() {
        adapter = new AfficheAdapter(new ArrayList<News>());
        adapter.setEmptyView(createEmptyView());
        // Load-more is wired to rvAffiche here, so scrolling near the end calls
        // onLoadMoreRequested.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, rvAffiche);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                // The news id is sent under "key1" and its time under "key2". The receiving screen
                // must read the same keys.
                intent.putExtra("key1", AfficheFragment.this.adapter.getItem(position).getNews_id());
                intent.putExtra("key2", AfficheFragment.this.adapter.getItem(position).getTime());
                startActivity(intent);
            }
        });
        rvAffiche.setAdapter(adapter);

        List<News> data = new ArrayList<>();
        // This is the list saved by the last successful refresh. The empty-string default means
        // nothing is saved yet.
        String json = (String) PrefsUtils.get(getActivity(), "dtrmyy_affiche", "");
        if (!TextUtils.isEmpty(json)) {
            data = JsonUtils.fromJson(json, new TypeToken<List<News>>() {
            });
        }
        if (data.isEmpty()) {
            // Posted to the view's queue so the spinner is switched on after the layout is ready.
            // The refresh then runs as if the user had pulled.
            srlAffiche.post(new Runnable() {
                @Override
                public void run() {
                    srlAffiche.setRefreshing(true);
                    onRefresh();
                }
            });
        } else {
            adapter.setNewData(data);
        }
    }

    @Override
    public void onRefresh() {
        loadNews(true);
    }

    private void loadNews(final boolean refresh) {
        // For load-more, the last adapter item's id becomes max_id, e.g. last id 57 sends "57".
        // This requires the list to hold at least one item. A refresh sends null, which Retrofit
        // leaves out of the query, so the first page is returned.
        request = ServiceFactory.create(AfficheApi.class).getNewsList(refresh ? null : adapter.getItem(adapter.getData().size() - 1).getNews_id() + "", 2);
        request.enqueue(new ErrorHandlingCallback<Data>() {
            @Override
            public void onSuccess(Data data) {
                final List<News> newses = data.getNews();
                // An empty or missing page ends paging in both modes. Only load-more tells the
                // user there is nothing more.
                if (newses == null || newses.size() == 0) {
                    if (!refresh) {
                        ToastUtil.show("没有更多数据了");
                    }
                    adapter.loadMoreEnd();
                } else {
                    if (refresh) {
                        // Only refresh results are saved, so the stored copy is always the first
                        // page, never the pages appended later.
                        PrefsUtils.put(getActivity(), "dtrmyy_affiche", JsonUtils.toJson(newses));
                        LogUtil.d("=========" + JsonUtils.toJson(DataCache.getInstance().getNews()));
                        adapter.setNewData(newses);
                    } else {
                        // loadMoreComplete must follow addData so the footer resets and another
                        // load-more can fire.
                        adapter.addData(newses);
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtil.show(e.getMessage());
                // A failed refresh only shows the message. A failed load-more also marks the
                // footer failed so the user can tap to retry.
                if (!refresh) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<Data> call, Throwable t) {
                super.onFailure(call, t);
                // Same rule as onError: only load-more marks the footer failed, and a refresh
                // relies on the superclass handling alone.
                if (!refresh) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or failure. The null check covers the bindings having been
                // cleared, since unbind sets srlAffiche to null.
                if (srlAffiche != null) {
                    srlAffiche.post(new Runnable() {
                        @Override
                        public void run() {
                            srlAffiche.setRefreshing(false);
                        }
                    });
                }

            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // With no network, no request is made. The footer is marked failed in a posted runnable
        // rather than inside this callback.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            rvAffiche.post(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreFail();
                }
            });
            return;
        }
        loadNews(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels only the request stored last; earlier ones are no longer referenced.
        if (request != null) {
            request.cancel();
        }
    }
}
