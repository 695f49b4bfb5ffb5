/*
 * Assigns JianChaActivity's RecyclerView and SwipeRefreshLayout from the source view by id and
 * nulls them again on unbind. A missing id or a wrong view type makes the constructor throw, and a
 * second unbind throws IllegalStateException.
 */
package com.soltebex.dtrmyy_hospital.patient.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class JianChaActivity_ViewBinding implements Unbinder {
  private JianChaActivity target;

  public JianChaActivity_ViewBinding(JianChaActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    JianChaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
  }
}
