/*
 * Home screen made of a news list topped by a header with a banner, a four-cell grid and shortcut
 * rows. initView creates the adapter and attaches the header built by createHeaderView. initData
 * shows up to five news items from the JSON cached in preferences, and goes to the network only
 * when that cache is empty. A network result is cached in full and trimmed to five for display.
 * Header rows dispatch through onClick and grid cells through onItemClick. The daily-report row
 * first checks a permission remotely, and pending calls are cancelled in onPause and
 * onDestroyView.
 */
package com.soltebex.dtrmyy_hospital.home.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.affiche.activity.NewsDetailActivity;
import com.soltebex.dtrmyy_hospital.affiche.api.AfficheApi;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.common.fragment.BaseFragment;
import com.soltebex.dtrmyy_hospital.common.view.banner.BannerItem;
import com.soltebex.dtrmyy_hospital.common.view.banner.BannerLayout;
import com.soltebex.dtrmyy_hospital.home.adapter.HomeGridAdapter;
import com.soltebex.dtrmyy_hospital.home.activity.DailyActivity;
import com.soltebex.dtrmyy_hospital.home.activity.DailyDetailActivity;
import com.soltebex.dtrmyy_hospital.home.activity.DeptsActivity;
import com.soltebex.dtrmyy_hospital.home.api.PermissionApi;
import com.soltebex.dtrmyy_hospital.home.model.HomeGridView;
import com.soltebex.dtrmyy_hospital.home.model.Permission;
import com.soltebex.dtrmyy_hospital.model.Data;
import com.soltebex.dtrmyy_hospital.model.News;
import com.soltebex.dtrmyy_hospital.news.activity.NewCategoryActivity;
import com.soltebex.dtrmyy_hospital.news.activity.NewsActivity;
import com.soltebex.dtrmyy_hospital.news.adapter.NewsAdapter;
import com.soltebex.dtrmyy_hospital.notice.activity.NoticeActivity;
import com.soltebex.dtrmyy_hospital.order.activity.OrderActivity;
import com.soltebex.dtrmyy_hospital.patient.activity.PatientListActivity;
import com.soltebex.dtrmyy_hospital.visit.activity.VisitActivity;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.UserManager;
import com.soltebex.txutils.db.util.LogUtil;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.JsonUtils;
import com.soltebex.txutils.util.PrefsUtils;
import com.soltebex.txutils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.recv_fm_home_news)
    RecyclerView recvFmHomeNews;
    /**
     * Kept as fields so the lifecycle methods at the end can cancel requests that are still
     * pending.
     */
    HttpRequest<Permission> permissionCall;
    HttpRequest<Data> newsCall;
    private NewsAdapter newsAdapter;
    private List<News> newsList = new ArrayList<>();
    PermissionApi permissionApi;

    /**
     * The three arrays are read in parallel: index i gives the icon, title and description of grid
     * cell i. Their order must match the cases in onItemClick: 0 notices, 1 follow-up visits, 2
     * patient list, 3 categories.
     */
    private int[] iconRes = {R.mipmap.home_huanzhe, R.mipmap.home_suifang, R.mipmap.home_patients, R.mipmap.home_zhuanlan};
    private int[] titleRes = {R.string.home_notice, R.string.home_suifang, R.string.home_huanzhe, R.string.home_zhuanlan};

    private int[] descRes = {R.string.home_notice_des, R.string.home_suifang_des, R.string.home_huanzhe_des, R.string.home_zhuanlan_des};

    @Override
    protected void initArgs() {
        titleText.setText(R.string.activity_main_home);
        leftIcon.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    protected void initView(View view) {
        permissionApi = ServiceFactory.create(PermissionApi.class);
        recvFmHomeNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The header is added before the adapter is set on the list, so it always occupies adapter
        // position 0.
        newsAdapter = new NewsAdapter(newsList);
        newsAdapter.addHeaderView(createHeaderView());
        recvFmHomeNews.setAdapter(newsAdapter);
        newsAdapter.setListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position 0 is the header view
                int index = position - 1;
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("key1", newsAdapter.getItem(index).getNews_id());
                intent.putExtra("key2", newsAdapter.getItem(index).getTime());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The default is an empty string, so a missing key leaves newsList as the empty list
        // created with the field.
        String news = (String) PrefsUtils.get(getActivity(), "dtrmyy_news", "");
        if (!TextUtils.isEmpty(news)) {
            newsList = JsonUtils.fromJson(news, new TypeToken<List<News>>() {
            });
        }

        // At most five items are shown: 12 cached items display the first 5, and 3 display all 3.
        // A non-empty cache means loadNews is skipped, so fresh news is fetched only when nothing
        // is cached.
        if (!newsList.isEmpty()) {
            int i = newsList.size() > 5 ? 5 : newsList.size();
            List<News> newses = new ArrayList<>();
            for (int j = 0; j < i; j++) {
                newses.add(newsList.get(j));
            }
            newsAdapter.setNewData(newses);
        } else {
            loadNews();
        }
    }

    private void loadNews() {
        newsCall = ServiceFactory.create(AfficheApi.class).getNewsList(null, 1);
        newsCall.enqueue(new ErrorHandlingCallback<Data>() {
            @Override
            public void onSuccess(Data data) {
                List<News> news = data.getNews();
                // A null or empty reply ends the loading state and leaves both the cache and the
                // displayed items unchanged.
                if (news == null || news.size() == 0) {
                    newsAdapter.loadMoreComplete();
                    return;
                }
                // The whole reply is cached, not just five items, and initData applies the same
                // five-item cut when it reads the cache later.
                PrefsUtils.put(getActivity(), "dtrmyy_news", JsonUtils.toJson(data.getNews()));
                newsList.clear();
                int i = news.size() > 5 ? 5 : news.size();
                List<News> newses = new ArrayList<>();
                for (int j = 0; j < i; j++) {
                    newses.add(news.get(j));
                }
                LogUtil.log(newses.size() + "------");
                newsAdapter.setNewData(newses);
            }

            @Override
            public void onError(TxException e) {
                ToastUtil.show(e.getMessage());
            }
        });
    }

    /**
     * The loop length comes from iconRes, so titleRes and descRes must be at least as long or the
     * array access throws.
     */
    private List<HomeGridView> buildGridItems(int[] iconRes, int[] titleRes, int[] descRes) {
        List<HomeGridView> list = new ArrayList<>();
        for (int i = 0; i < iconRes.length; i++) {
            list.add(new HomeGridView(iconRes[i], getString(titleRes[i]), getString(descRes[i])));
        }
        return list;
    }

    /**
     * Needs headerView to be inflated already, which is why only createHeaderView calls it. Three
     * fixed local images are shown; their single-space titles are hidden by setShowText(false),
     * and the click handler does nothing.
     */
    private void setupBanner() {
        BannerLayout banner = headerView.findViewById(R.id.banner_fm_home);
        List<BannerItem> banners = new ArrayList<>();
        BannerItem bannerItem1 = new BannerItem();
        bannerItem1.setImage(R.mipmap.home_banner);
        bannerItem1.setTitle(" ");
        BannerItem bannerItem2 = new BannerItem();
        bannerItem2.setImage(R.mipmap.home_banner2);
        bannerItem2.setTitle(" ");
        BannerItem bannerItem3 = new BannerItem();
        bannerItem3.setImage(R.mipmap.home_banner3);
        bannerItem3.setTitle(" ");
        banners.add(bannerItem1);
        banners.add(bannerItem2);
        banners.add(bannerItem3);
        banner.setShowText(false);
        banner.setViewData(banners);
        banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(final int position) {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of the grid arrays; any other position is ignored.
        switch (position) {
            case 0:
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            case 1:
                startActivity(new Intent(getActivity(), VisitActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), PatientListActivity.class));
                break;
            case 3:
                startActivity(new Intent(getActivity(), NewCategoryActivity.class));
                break;
        }
    }

    /**
     * Set by createHeaderView and read by setupBanner and setupGrid, so it must be assigned before
     * either of them runs.
     */
    View headerView;

    public View createHeaderView() {
        // The host activity's content view is passed only as the parent for resolving layout
        // parameters; attachToRoot is false, so the adapter stays the header's owner. Without a
        // content view the method returns null.
        ViewGroup decor = getActivity().findViewById(android.R.id.content);
        if (decor == null) {
            return null;
        }
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_header_view, decor, false);
        setupBanner();
        setupGrid();
        headerView.findViewById(R.id.ll_home_ribao).setOnClickListener(this);
        headerView.findViewById(R.id.ll_home_zhuren).setOnClickListener(this);
        headerView.findViewById(R.id.ll_home_order).setOnClickListener(this);
        headerView.findViewById(R.id.ll_home_money).setOnClickListener(this);
        headerView.findViewById(R.id.ll_home_paiban).setOnClickListener(this);
        headerView.findViewById(R.id.ll_fm_home_news_more).setOnClickListener(this);
        return headerView;
    }

    private void setupGrid() {
        GridView gridView = headerView.findViewById(R.id.gv_fm_home_content);
        HomeGridAdapter adapter = new HomeGridAdapter(getActivity(), buildGridItems(iconRes, titleRes, descRes));
        gridView.setAdapter(adapter);
        // The fragment itself handles grid taps through onItemClick.
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home_ribao: //日报
                checkDailyPermission();
                break;
            case R.id.ll_home_zhuren: //主任日报
                startActivity(new Intent(getActivity(), DailyActivity.class).putExtra("title", "主任查询"));
                break;
            case R.id.ll_home_order: //在线预约
                startActivity(new Intent(getActivity(), OrderActivity.class));
                break;
            case R.id.ll_home_money: //工资明细
                startActivity(new Intent(getActivity(), DailyDetailActivity.class).putExtra("title", "工资明细"));
                break;
            case R.id.ll_home_paiban: //排班
                startActivity(new Intent(getActivity(), DeptsActivity.class).putExtra("title", "工资明细"));
                break;
            case R.id.ll_fm_home_news_more:
                startActivity(new Intent(getActivity(), NewsActivity.class).putExtra("category", 1).putExtra("key2","对外新闻"));
                break;
        }
    }

    private void checkDailyPermission() {
        // Sends agent_id "1" and the current user's name, so a logged-in user is required.
        // Appending "" turns a null name into the text "null".
        permissionCall = permissionApi.checkPermission("1", UserManager.getInstance().getCurrentUser().getUser_name() + "");
        permissionCall.enqueue(new ErrorHandlingCallback<Permission>() {
            @Override
            public void onSuccess(Permission permission) {
                // DailyActivity opens only when auth is true; otherwise a toast reports that
                // access is denied.
                if (permission.getAuth()) {
                    startActivity(new Intent(getActivity(), DailyActivity.class).putExtra("title", "院长日报"));
                } else {
                    ToastUtil.show("对不起，您没有权限访问");
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtil.show(e.getMessage());
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.permissionCall != null) {
            this.permissionCall.cancel();
            this.permissionCall = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (newsCall != null) newsCall.cancel();
        if (permissionCall != null) this.permissionCall.cancel();
        this.permissionCall = null;
    }
}
