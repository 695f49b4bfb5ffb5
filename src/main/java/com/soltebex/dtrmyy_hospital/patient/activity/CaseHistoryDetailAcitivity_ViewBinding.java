/*
 * Binds CaseHistoryDetailAcitivity's title and detail text views by id and wires the iv_left view
 * to the activity's onClick method. unbind nulls every bound field, detaches that click listener
 * and clears the target, so calling it twice throws IllegalStateException.
 */
package com.soltebex.dtrmyy_hospital.patient.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class CaseHistoryDetailAcitivity_ViewBinding implements Unbinder {
  private CaseHistoryDetailAcitivity target;

  /**
   * Held only so unbind can remove the listener installed on it.
   */
  private View viewIvLeft;

  public CaseHistoryDetailAcitivity_ViewBinding(final CaseHistoryDetailAcitivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", LinearLayout.class);
    target.tvCaseDName = Utils.findRequiredViewAsType(source, R.id.tv_caseD_name, "field 'tvCaseDName'", TextView.class);
    target.tvCaseDAge = Utils.findRequiredViewAsType(source, R.id.tv_caseD_age, "field 'tvCaseDAge'", TextView.class);
    target.tvCaseDTime = Utils.findRequiredViewAsType(source, R.id.tv_caseD_time, "field 'tvCaseDTime'", TextView.class);
    target.tvCaseDDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_caseD_diagnose, "field 'tvCaseDDiagnose'", TextView.class);
    target.tvCaseDContent = Utils.findRequiredViewAsType(source, R.id.tv_caseD_content, "field 'tvCaseDContent'", TextView.class);
    // iv_left is looked up without a type check, since only its click matters. It still throws if
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    // DebouncingOnClickListener ignores taps that arrive before clicks are re-enabled on the main
    // thread, so a quick double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter, so the listener keeps a reference to the
        // activity until it is detached.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CaseHistoryDetailAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlTitle = null;
    target.tvCaseDName = null;
    target.tvCaseDAge = null;
    target.tvCaseDTime = null;
    target.tvCaseDDiagnose = null;
    target.tvCaseDContent = null;

    // Detaching the listener drops the view's last hold on the activity once the bindings are
    // cleared.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
