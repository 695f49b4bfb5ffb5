/*
 * Binds each category to a row: it shows the row's container, picks an icon by the exact category
 * name and sets the name as the title.
 */
package com.soltebex.dtrmyy_hospital.news.adapter;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.news.model.Category;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.CommonViewHolder;
import com.soltebex.txutils.db.util.LogUtil;

import java.util.List;

public class CategoryAdapter extends BaseRecyclerAdapter<Category.CategoryBean> {
    public CategoryAdapter(int layoutResId, List<Category.CategoryBean> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(CommonViewHolder holder, Category.CategoryBean item) {
        LogUtil.d(holder.getAdapterPosition() + "haha");
        // Set on every bind so that a reused row always has its container visible.
        holder.setVisible(R.id.ll_category_news, true);
        // Names must match exactly. For any other name the image view is cleared, and only the
        // title is set.
        holder.setImageResource(R.id.tv_category_image, 0);
        // The three checks are separate ifs, but the names differ, so at most one matches; for
        // example 健康家园 sets news_jiankang and the other two leave it unchanged.
        if (item.getName().equals("科研教学")) {
            holder.setImageResource(R.id.tv_category_image, R.mipmap.news_keyan);
        }
        if (item.getName().equals("健康家园")) {
            holder.setImageResource(R.id.tv_category_image, R.mipmap.news_jiankang);
        }
        if (item.getName().equals("护理园地")) {
            holder.setImageResource(R.id.tv_category_image, R.mipmap.news_huli);
        }
        holder.setText(R.id.tv_category_title, item.getName());
    }
}
