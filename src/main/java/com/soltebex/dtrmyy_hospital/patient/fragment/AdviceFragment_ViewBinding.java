/*
 * Binds AdviceFragment's annotated view fields to views in the inflated layout, by resource id and
 * expected type. Each lookup is required, so a missing id fails at binding time instead of leaving
 * a null field. unbind reverses this by nulling the same six fields.
 */
package com.soltebex.dtrmyy_hospital.patient.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class AdviceFragment_ViewBinding implements Unbinder {
  private AdviceFragment target;

  public AdviceFragment_ViewBinding(AdviceFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.llAdviceHeader = Utils.findRequiredViewAsType(source, R.id.ll_advice_header, "field 'llAdviceHeader'", LinearLayout.class);
    target.viewAdvice = Utils.findRequiredView(source, R.id.view_advice, "field 'viewAdvice'");
    target.tvTzsj = Utils.findRequiredViewAsType(source, R.id.tv_tzsj, "field 'tvTzsj'", TextView.class);
    target.viewTzsj = Utils.findRequiredView(source, R.id.view_tzsj, "field 'viewTzsj'");
  }

  @Override
  public void unbind() {
    AdviceFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing. The target reference is
    // dropped before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
    target.llAdviceHeader = null;
    target.viewAdvice = null;
    target.tvTzsj = null;
    target.viewTzsj = null;
  }
}
