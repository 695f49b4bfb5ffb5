/*
 * Binds PersonalActivity's four info views to its fields and puts one debouncing click listener on
 * each of the four rows. Every listener forwards to onViewClick, whose switch tells the rows apart
 * by id. The row views are kept in fields so that unbind can detach their listeners. unbind also
 * sets the activity's view fields to null and works only once; a second call throws
 * IllegalStateException.
 */
package com.soltebex.dtrmyy_hospital.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and checked there so that the bindings are cleared
   * only once.
   */
  private PersonalActivity target;

  /**
   * These four row references exist only so unbind can remove their listeners; the activity has no
   * fields for them.
   */
  private View llAvatar;
  private View llQrCode;
  private View llPwd;
  private View tvLogout;

  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    target.ivInfoAvatar = Utils.findRequiredViewAsType(source, R.id.iv_info_avatar, "field 'ivInfoAvatar'", ImageView.class);
    target.tvInfoId = Utils.findRequiredViewAsType(source, R.id.tv_info_id, "field 'tvInfoId'", TextView.class);
    target.tvInfoPost = Utils.findRequiredViewAsType(source, R.id.tv_info_post, "field 'tvInfoPost'", TextView.class);
    target.tvInfoDept = Utils.findRequiredViewAsType(source, R.id.tv_info_dept, "field 'tvInfoDept'", TextView.class);
    // One local is reused for each row lookup. Every lookup is required, so a layout without one
    // of these ids makes binding fail at that line.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onViewClick'");
    llAvatar = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap cannot open two screens or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view itself is passed on, and onViewClick switches on its id.
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qr_code, "method 'onViewClick'");
    llQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pwd, "method 'onViewClick'");
    llPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClick'");
    tvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeat call is stopped by the check above.
    this.target = null;

    target.ivInfoAvatar = null;
    target.tvInfoId = null;
    target.tvInfoPost = null;
    target.tvInfoDept = null;

    // Removing each listener drops its reference to the activity, and then the row reference is
    // cleared.
    llAvatar.setOnClickListener(null);
    llAvatar = null;
    llQrCode.setOnClickListener(null);
    llQrCode = null;
    llPwd.setOnClickListener(null);
    llPwd = null;
    tvLogout.setOnClickListener(null);
    tvLogout = null;
  }
}
