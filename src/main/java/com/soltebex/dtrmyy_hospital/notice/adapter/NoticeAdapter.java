/*
 * Renders a home notice row the same way as the affair adapter but registers no clickable child,
 * so taps reach NoticeActivity's whole-row item click. Each row sets the title, the reformatted
 * send time, and a confirm label driven by is_confirmed and feedback.
 */
package com.soltebex.dtrmyy_hospital.notice.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.utils.DateUtils;
import com.soltebex.dtrmyy_hospital.notice.model.NoticeBean;
import com.soltebex.txutils.TxApp;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {
    public NoticeAdapter(@LayoutRes int layoutResId, @Nullable List<NoticeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NoticeBean item) {
        holder.setText(R.id.tv_notice_title, item.getTitle());
        holder.setText(R.id.tv_notice_send_time, item.getSend_time());
        // The send time drops its seconds, with yyyy-MM-dd HH:mm:ss becoming yyyy-MM-dd  HH:mm,
        // and overrides the raw text set just before.
        holder.setText(R.id.tv_notice_send_time, DateUtils.convertDateFormat(item.getSend_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd  HH:mm"));
        // With no is_confirmed value the confirm view is gone, as the layout has it, whatever an
        // earlier binding of this holder showed.
        if (TextUtils.isEmpty(item.getIs_confirmed())) {
            holder.getView(R.id.tv_notice_confirm).setVisibility(View.GONE);
            return;
        }
        holder.getView(R.id.tv_notice_confirm).setVisibility(View.VISIBLE);
        // Feedback "0" hides the label with INVISIBLE, which keeps its width, rather than GONE.
        if (item.getFeedback().equals("0")) {
            holder.setVisible(R.id.tv_notice_confirm, false);
        } else {
            holder.setVisible(R.id.tv_notice_confirm, true);
            // Any is_confirmed other than "0" counts as confirmed and shows "已确认" in green; "0"
            // shows "确认通知" in colorPrimary.
            if (item.getIs_confirmed().equals("0")) {
                holder.setText(R.id.tv_notice_confirm, "确认通知");
                holder.setTextColor(R.id.tv_notice_confirm,
                        android.support.v4.content.ContextCompat.getColor(TxApp.getInstance().getContext(), R.color.colorPrimary));
            } else {
                holder.setText(R.id.tv_notice_confirm, "已确认");
                holder.setTextColor(R.id.tv_notice_confirm,
                        android.support.v4.content.ContextCompat.getColor(TxApp.getInstance().getContext(), R.color.green));
            }
        }
    }
}
