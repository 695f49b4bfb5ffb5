/*
 * Binds PatientFragment's list, refresh layout and search box by resource id, checking each view's
 * type. Each lookup is required, so a missing id fails at binding time. unbind clears the same
 * three fields, which is why the fragment's callbacks null-check them.
 */
package com.soltebex.dtrmyy_hospital.patient.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.txutils.widget.CleanableEditText;

public class PatientFragment_ViewBinding implements Unbinder {
  private PatientFragment target;

  public PatientFragment_ViewBinding(PatientFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", CleanableEditText.class);
  }

  @Override
  public void unbind() {
    PatientFragment target = this.target;
    // A second unbind throws IllegalStateException; the target reference is cleared before its
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
    target.etSearch = null;
  }
}
