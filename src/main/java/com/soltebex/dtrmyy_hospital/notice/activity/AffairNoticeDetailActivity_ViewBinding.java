/*
 * Wires AffairNoticeDetailActivity's four view fields to their ids in source and routes taps on
 * the confirm view to the activity's onClick; unbind reverses both. Each lookup fails with the
 * quoted description if the view is missing or of the wrong type.
 */
package com.soltebex.dtrmyy_hospital.notice.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class AffairNoticeDetailActivity_ViewBinding implements Unbinder {
    private AffairNoticeDetailActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view after the target's fields
     * are cleared.
     */
    private View confirmView;

    @UiThread
    public AffairNoticeDetailActivity_ViewBinding(AffairNoticeDetailActivity target, View source) {
        this.target = target;

        target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
        target.tvNoticeSendTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_send_time, "field 'tvNoticeSendTime'", TextView.class);
        target.wvNoticeContent = Utils.findRequiredViewAsType(source, R.id.wv_notice_content, "field 'wvNoticeContent'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_notice_confirm, "field 'tvNoticeConfirm' and method 'onClick'");
        target.tvNoticeConfirm = Utils.castView(view, R.id.tv_notice_confirm, "field 'tvNoticeConfirm'", TextView.class);
        confirmView = view;
        // The debouncing listener drops taps that arrive while an earlier one is still being
        // dispatched, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        AffairNoticeDetailActivity target = this.target;
        // Unbinding twice throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNoticeTitle = null;
        target.tvNoticeSendTime = null;
        target.wvNoticeContent = null;
        target.tvNoticeConfirm = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
