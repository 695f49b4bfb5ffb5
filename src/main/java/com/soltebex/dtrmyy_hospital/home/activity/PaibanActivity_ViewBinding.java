/*
 * Connects a PaibanActivity to its RecyclerView by looking up R.id.rv in the source view. unbind
 * clears that field again and may be called only once; a second call throws IllegalStateException.
 */
package com.soltebex.dtrmyy_hospital.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class PaibanActivity_ViewBinding implements Unbinder {
  private PaibanActivity target;

  public PaibanActivity_ViewBinding(PaibanActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaibanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
