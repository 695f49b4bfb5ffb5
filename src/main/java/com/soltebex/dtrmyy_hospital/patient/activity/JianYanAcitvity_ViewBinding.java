/*
 * Binds JianYanAcitvity's RecyclerView, SwipeRefreshLayout and the ImageView field tvEmpty by id,
 * and nulls them on unbind; a repeat unbind throws IllegalStateException.
 */
package com.soltebex.dtrmyy_hospital.patient.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class JianYanAcitvity_ViewBinding implements Unbinder {
  private JianYanAcitvity target;

  public JianYanAcitvity_ViewBinding(JianYanAcitvity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    // The tv_empty view must be an ImageView in the layout, because the lookup checks the type and
    // throws on a mismatch.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", ImageView.class);
  }

  @Override
  public void unbind() {
    JianYanAcitvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
    target.tvEmpty = null;
  }
}
