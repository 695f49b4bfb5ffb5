/*
 * Assigns AdviceActivity's tab strip and pager fields from the inflated view tree, and nulls them
 * on unbind. The target is cleared first, so a second unbind throws IllegalStateException.
 */
package com.soltebex.dtrmyy_hospital.patient.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.soltebex.dtrmyy_hospital.R;

public class AdviceActivity_ViewBinding implements Unbinder {
  private AdviceActivity target;

  public AdviceActivity_ViewBinding(AdviceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type.
    target.stlAdvice = Utils.findRequiredViewAsType(source, R.id.stl_advice, "field 'stlAdvice'", SlidingTabLayout.class);
    target.vpAdvice = Utils.findRequiredViewAsType(source, R.id.vp_advice, "field 'vpAdvice'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AdviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlAdvice = null;
    target.vpAdvice = null;
  }
}
