/*
 * Fills home-style news rows with a title, a time and a thumbnail, and passes row clicks to a
 * listener of its own interface. convert hands off to bindNews, which loads the first image's src
 * with Glide. When the image list is null or empty it loads the default image instead, and that
 * same image covers loading and failure. The listener comes from setListener and receives the row
 * view and the holder's position.
 */
package com.soltebex.dtrmyy_hospital.news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.model.News;
import com.soltebex.dtrmyy_hospital.model.NewsImage;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<News, BaseViewHolder> {
    private NewsAdapter.OnItemClickListener listener;

    public NewsAdapter(List<News> data) {
        super(R.layout.item_home_news, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, News item) {
        bindNews(holder, item);
    }

    protected void bindNews(final BaseViewHolder holder, News news) //为item设置数据
    {
        holder.setText(R.id.tv_title, news.getTitle())
                .setText(R.id.tv_time, news.getTime());
        List<NewsImage> imgList = news.getImg();
        // Only index 0 is used, so an item with three images shows just the first.
        if (imgList != null && imgList.size() > 0) {
            String url = imgList.get(0).getSrc();
            Glide.with(mContext).load(url).placeholder(R.mipmap.news_default).error(R.mipmap.news_default).into((ImageView) holder.getView(R.id.iv_image));
        } else {
            Glide.with(mContext).load(R.mipmap.news_default).placeholder(R.mipmap.news_default).error(R.mipmap.news_default).into((ImageView) holder.getView(R.id.iv_image));
        }
        // A new click listener is set on every bind and replaces the one left on the reused view,
        // so it reports the current holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(holder.itemView, holder.getPosition());
            }
        });
    }

    public void setListener(NewsAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }
}
