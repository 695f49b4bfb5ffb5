/*
 * Renders an affair notice row: the title, the send time reformatted to minutes, and a confirm
 * label whose visibility, text and colour follow the item's is_confirmed and feedback values.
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
import com.soltebex.dtrmyy_hospital.notice.model.AffairNoticeBean;
import com.soltebex.txutils.TxApp;

import java.util.List;

public class AffairNoticeAdapter extends BaseQuickAdapter<AffairNoticeBean, BaseViewHolder> {

    public AffairNoticeAdapter(@LayoutRes int layoutResId, @Nullable List<AffairNoticeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AffairNoticeBean item) {
        // Makes ll_notice a clickable child, which is what fires AffairNoticeActivity's
        // OnItemChildClickListener.
        holder.addOnClickListener(R.id.ll_notice);
        holder.setText(R.id.tv_notice_title, item.getTitle());
        holder.setText(R.id.tv_notice_send_time, item.getSend_time());
        // Input in yyyy-MM-dd HH:mm:ss is shown as yyyy-MM-dd  HH:mm with two spaces; this text
        // replaces the raw value set just before.
        holder.setText(R.id.tv_notice_send_time, DateUtils.convertDateFormat(item.getSend_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd  HH:mm"));
        // With no is_confirmed value the confirm view is gone, as the layout has it, whatever an
        // earlier binding of this holder showed.
        if (TextUtils.isEmpty(item.getIs_confirmed())) {
            holder.getView(R.id.tv_notice_confirm).setVisibility(View.GONE);
            return;
        }
        holder.getView(R.id.tv_notice_confirm).setVisibility(View.VISIBLE);
        // Feedback "0" makes the label INVISIBLE through setVisible, which keeps its space in the
        // row, unlike the GONE used for an empty is_confirmed.
        if (item.getFeedback().equals("0")) {
            holder.setVisible(R.id.tv_notice_confirm, false);
        } else {
            holder.setVisible(R.id.tv_notice_confirm, true);
            // Example: is_confirmed "0" shows "确认通知" in colorPrimary, while "1" or any other value
            // shows "已确认" in green.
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
