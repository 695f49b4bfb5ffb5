/*
 * Connects FeedbackActivity to its layout. The constructor finds the rating bar and text field and
 * routes clicks on the confirm view to onClick(). unbind() undoes all of this and can run only
 * once.
 */
package com.soltebex.dtrmyy_hospital.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View viewFeedbackConfirm;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups are required, so a layout without one of these ids, or with a different view
    // class, fails here at bind time.
    target.rbNormal = Utils.findRequiredViewAsType(source, R.id.rb_normal, "field 'rbNormal'", RatingBar.class);
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_feedback_confirm, "method 'onClick'");
    // The confirm view is kept so that unbind() can remove its listener later.
    viewFeedbackConfirm = view;
    // The debouncing listener ignores clicks in quick succession, so a double tap does not submit
    // the feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbNormal = null;
    target.etFeedback = null;

    viewFeedbackConfirm.setOnClickListener(null);
    viewFeedbackConfirm = null;
  }
}
