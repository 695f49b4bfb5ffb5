/*
 * Binds the activity's rv and srl fields to views found under the source view, and clears them on
 * unbind. Each lookup fails with the quoted field name if the id is absent or has another type.
 */
package com.soltebex.dtrmyy_hospital.patient.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class JianYanDetailAcitvity_ViewBinding implements Unbinder {
  private JianYanDetailAcitvity target;

  public JianYanDetailAcitvity_ViewBinding(JianYanDetailAcitvity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    JianYanDetailAcitvity target = this.target;
    // A second unbind is rejected, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
  }
}
