/*
 * Builds a tab strip of news lists from what the starting Intent carries. With the int extra
 * "category" equal to 1, it shows a single NewsFragment and hides the strip. Otherwise it decodes
 * the JSON list under "key1" into one PublicNewsFragment per sub-column, each titled with the
 * sub-column's name. The "key2" string becomes the page title. NewCategoryActivity sets only
 * "key1" and "key2", so pages opened from there take the second path.
 */
package com.soltebex.dtrmyy_hospital.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.news.fragment.NewsFragment;
import com.soltebex.dtrmyy_hospital.news.fragment.PublicNewsFragment;
import com.soltebex.dtrmyy_hospital.news.model.Category;
import com.soltebex.txutils.db.util.LogUtil;
import com.soltebex.txutils.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻页，category为1时只显示对外新闻，其他的按分类下的各个专栏显示
 */
public class NewsActivity extends BaseActivity {
    @BindView(R.id.stl_news)
    SlidingTabLayout stlNews;
    @BindView(R.id.vp_news)
    ViewPager vpNews;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        titleText.setText(getIntent().getStringExtra("key2"));
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // A missing extra defaults to 0, which selects the sub-column branch.
        int type = intent.getIntExtra("category", 0);
        if (type == 1) {
            stlNews.setVisibility(View.GONE);
            // The strip is hidden, yet setViewPager still needs a one-entry title array to match
            // the single fragment.
            String[] strings = {"对外新闻"};
            ArrayList<Fragment> fragments = new ArrayList<>();
            NewsFragment newsFragment = NewsFragment.newInstance(type);
            fragments.add(newsFragment);
            stlNews.setViewPager(vpNews, strings, this, fragments);
        } else {

            LogUtil.d("对外宣传新闻");
            List<Category.CategoryBean.SubBean> subBeanList = JsonUtils.fromJson(getIntent().getStringExtra("key1"), new TypeToken<List<Category.CategoryBean.SubBean>>() {
            });
            // Titles and fragments are filled at the same index, so tab i shows sub-column i;
            // three sub-columns give three titles and three fragments.
            String[] strings = new String[subBeanList.size()];
            ArrayList<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < subBeanList.size(); i++) {
                strings[i] = subBeanList.get(i).getName();
                PublicNewsFragment publicNewsFragment = PublicNewsFragment.newInstance(subBeanList.get(i).getId());
                fragments.add(publicNewsFragment);
            }
            stlNews.setViewPager(vpNews, strings, this, fragments);
        }
    }

    /**
     * Left empty: the page's content comes from the fragments built in initViews.
     */
    @Override
    public void loadData() {

    }
}
