package com.soltebex.dtrmyy_hospital.news.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.dtrmyy_hospital.model.News;
import com.soltebex.dtrmyy_hospital.news.adapter.PublicNewsAdapter;

import java.util.ArrayList;

/**
 * One sub-column's page of NewsActivity: its news as text rows with their read counts, paged like
 * NewsFragment.
 */
public class PublicNewsFragment extends NewsFragment {

    public static PublicNewsFragment newInstance(int subId) {
        return withCategory(new PublicNewsFragment(), subId);
    }

    @Override
    protected BaseQuickAdapter<News, BaseViewHolder> createAdapter() {
        PublicNewsAdapter publicNewsAdapter = new PublicNewsAdapter(new ArrayList<News>());
        publicNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openNews(position);
            }
        });
        return publicNewsAdapter;
    }
}
