/*
 * Assigns CaseHistoryActivity's list, refresh layout and empty-image fields by id from the view
 * tree, and nulls them on unbind. Because the target is cleared first, a repeated unbind throws
 * IllegalStateException.
 */
package com.soltebex.dtrmyy_hospital.patient.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class CaseHistoryActivity_ViewBinding implements Unbinder {
  private CaseHistoryActivity target;

  public CaseHistoryActivity_ViewBinding(CaseHistoryActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    // tv_empty is bound as an ImageView, so the lookup throws if the layout declares it as a
    // different view type.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", ImageView.class);
  }

  @Override
  public void unbind() {
    CaseHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
    target.tvEmpty = null;
  }
}
