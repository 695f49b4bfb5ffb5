/*
 * Fills public-news rows with a title, a time and a browse count; unlike NewsAdapter, it loads no
 * image and sets no click handling.
 */
package com.soltebex.dtrmyy_hospital.news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.model.News;

import java.util.List;

public class PublicNewsAdapter extends BaseQuickAdapter<News, BaseViewHolder> {
    public PublicNewsAdapter(List<News> data) {
        super(R.layout.list_item_public_news, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, News item) {
        bindNews(holder, item);
    }

    protected void bindNews(final BaseViewHolder holder, News news) //为item设置数据
    {
        // Appending "" turns the browse value into the string setText takes.
        holder.setText(R.id.tv_title, news.getTitle()).setText(R.id.tv_time, news.getTime()).setText(R.id.tv_browse, news.getBrowse() + "");
    }
}
