/*
 * Assigns NoticeActivity's rv and srl from the views with those ids in source, failing with the
 * quoted field name if either is missing or of the wrong type, and nulls both on unbind.
 */
package com.soltebex.dtrmyy_hospital.notice.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class NoticeActivity_ViewBinding implements Unbinder {
    private NoticeActivity target;

    @UiThread
    public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NoticeActivity target = this.target;
        // Throws on a second unbind, once target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.srl = null;
    }
}
