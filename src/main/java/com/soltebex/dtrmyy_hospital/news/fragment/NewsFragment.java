/*
 * Lists the news of one category, which arrives through the arguments bundle. initData builds the
 * adapter through the overridable createAdapter, wires load-more and posts a first refresh.
 * loadNews serves both pull-to-refresh and load-more: a refresh sends no cursor and replaces the
 * rows, while load-more sends the last row's news_id and appends. Subclasses come from
 * withCategory and may change createAdapter and openNews; the latest request is cancelled when the
 * view is destroyed.
 */
package com.soltebex.dtrmyy_hospital.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.affiche.activity.NewsDetailActivity;
import com.soltebex.dtrmyy_hospital.affiche.api.AfficheApi;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.common.fragment.BaseFragment;
import com.soltebex.dtrmyy_hospital.model.Data;
import com.soltebex.dtrmyy_hospital.model.News;
import com.soltebex.dtrmyy_hospital.news.adapter.NewsAdapter;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtil;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of NewsActivity: the news of a category (1 = the outside news), with pictures. It loads
 * the first page when shown, pull-to-refresh reloads it, and scrolling appends pages keyed by the
 * last news_id.
 */
public class NewsFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    RecyclerView rvNews;
    SwipeRefreshLayout srlNews;
    protected int category;
    protected BaseQuickAdapter<News, BaseViewHolder> adapter;
    HttpRequest<Data> request;

    public static NewsFragment newInstance(int category) {
        return withCategory(new NewsFragment(), category);
    }

    /**
     * Generic, so a subclass gets the same category argument and is returned as its own type.
     */
    static <F extends NewsFragment> F withCategory(F fragment, int category) {
        Bundle args = new Bundle();
        args.putInt("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Boolean isNoTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initArgs() {
        // Needs the arguments set by newInstance or withCategory.
        category = getArguments().getInt("category");
    }

    @Override
    protected void initView(View view) {
        rvNews = view.findViewById(R.id.recyclerView);
        srlNews = view.findViewById(R.id.swipeRefreshLayout);
        srlNews.setOnRefreshListener(this);
        srlNews.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        rvNews.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        adapter = createAdapter();
        adapter.setEmptyView(createEmptyView());
        adapter.setEnableLoadMore(true);
        // Load-more is tied to this RecyclerView's scrolling.
        adapter.setOnLoadMoreListener(this, rvNews);
        rvNews.setAdapter(adapter);
        // Posted so the spinner is switched on after the view is laid out; onRefresh is called by
        // hand because setRefreshing does not call the listener.
        srlNews.post(new Runnable() {
            @Override
            public void run() {
                srlNews.setRefreshing(true);
                onRefresh();
            }
        });
    }

    /**
     * The rows with a picture, as on the home screen.
     */
    protected BaseQuickAdapter<News, BaseViewHolder> createAdapter() {
        NewsAdapter newsAdapter = new NewsAdapter(new ArrayList<News>());
        newsAdapter.setListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openNews(position);
            }
        });
        return newsAdapter;
    }

    /**
     * Opens the article with the extras NewsDetailActivity reads: "key1" the news_id, "key2" the time.
     */
    protected void openNews(int position) {
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        intent.putExtra("key1", adapter.getItem(position).getNews_id());
        intent.putExtra("key2", adapter.getItem(position).getTime());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        loadNews(true);
    }

    @Override
    public void onLoadMoreRequested() {
        loadNews(false);
    }

    private void loadNews(final boolean refresh) {
        // A refresh passes null as the cursor; load-more passes the last row's news_id as a
        // string, e.g. 57 becomes "57".
        request = ServiceFactory.create(AfficheApi.class).getNewsList(refresh ? null : adapter.getItem(adapter.getData().size() - 1).getNews_id() + "", category);
        request.enqueue(new ErrorHandlingCallback<Data>() {
            @Override
            public void onSuccess(Data data) {
                List<News> newses = data.getNews();
                // An empty refresh leaves the current rows in place; an empty load-more ends
                // paging.
                if (newses == null || newses.size() == 0) {
                    if (!refresh) {
                        ToastUtil.show("没有更多数据了");
                        // loadMoreEnd stops further load-more calls.
                        adapter.loadMoreEnd();
                    }
                } else if (refresh) {
                    adapter.setNewData(newses);
                } else {
                    adapter.addData(newses);
                    // loadMoreComplete lets the next scroll to the end ask again.
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtil.show(e.getMessage());
                if (!refresh) {
                    // The load-more attempt is marked failed; a refresh has no footer state to
                    // reset.
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<Data> call, Throwable t) {
                // Keeps the base class's handling, then marks a load-more failed, as onError does.
                super.onFailure(call, t);
                if (!refresh) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                // Stops the pull spinner for both kinds of load.
                srlNews.setRefreshing(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // null when no load has started; only the latest request is held, so only it is cancelled.
        if (request != null) {
            request.cancel();
        }
    }
}
