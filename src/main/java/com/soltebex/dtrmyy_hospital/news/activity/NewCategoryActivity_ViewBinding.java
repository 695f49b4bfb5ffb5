/*
 * Connects NewCategoryActivity's rv and srl fields to the views with those ids under the given
 * root, and nulls them on unbind. A missing view, or one of the wrong type, makes the lookup fail.
 */
package com.soltebex.dtrmyy_hospital.news.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class NewCategoryActivity_ViewBinding implements Unbinder {
    private NewCategoryActivity target;

    public NewCategoryActivity_ViewBinding(NewCategoryActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NewCategoryActivity target = this.target;
        // unbind works once; the target is cleared, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.srl = null;
    }
}
