/*
 * Binds AffairNoticeActivity's rv and srl fields to the views with those ids in source, and clears
 * them again on unbind. findRequiredViewAsType fails with the quoted field name if a view is
 * missing or of the wrong type.
 */
package com.soltebex.dtrmyy_hospital.notice.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class AffairNoticeActivity_ViewBinding implements Unbinder {
    private AffairNoticeActivity target;

    @UiThread
    public AffairNoticeActivity_ViewBinding(AffairNoticeActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AffairNoticeActivity target = this.target;
        // A second unbind throws, since the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.srl = null;
    }
}
