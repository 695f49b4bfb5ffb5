/*
 * Binds DeptsActivity's list and swipe-layout fields to the layout and nulls them on unbind; a
 * second unbind throws because activity is already cleared.
 */
package com.soltebex.dtrmyy_hospital.home.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class DeptsActivity_ViewBinding implements Unbinder {
  private DeptsActivity activity;

  public DeptsActivity_ViewBinding(DeptsActivity activity, View source) {
    this.activity = activity;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // supply both rv and srl.
    activity.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    activity.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeptsActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.rv = null;
    activity.srl = null;
  }
}
