/*
 * Finds the three required views by id in the given root view and assigns them to the activity's
 * bound fields. unbind nulls those fields and its own target, so a second call throws
 * IllegalStateException.
 */
package com.soltebex.dtrmyy_hospital.order.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    target.flipperOrder = Utils.findRequiredViewAsType(source, R.id.flipper_order, "field 'flipperOrder'", ViewFlipper.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind hit the check above.
    this.target = null;

    target.flipperOrder = null;
    target.rvOrder = null;
    target.tvEmpty = null;
  }
}
