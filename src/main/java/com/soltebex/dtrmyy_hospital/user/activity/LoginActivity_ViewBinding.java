/*
 * Connects LoginActivity to its layout. The constructor fills the seven view fields by id and
 * routes clicks on the login and register views to onClick(View). The clicked view is passed on so
 * the switch there can tell the two apart. unbind() nulls the fields, detaches both listeners and
 * clears target, and may run only once.
 */
package com.soltebex.dtrmyy_hospital.user.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.txutils.widget.CleanableEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewLogin;

  private View viewLoginRegister;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and type-checked, so a missing id or a wrong view class fails here;
    // the quoted field name helps find the cause.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etActivityLoginUsername = Utils.findRequiredViewAsType(source, R.id.et_activity_login_username, "field 'etActivityLoginUsername'", CleanableEditText.class);
    target.etActivityLoginPasswd = Utils.findRequiredViewAsType(source, R.id.et_activity_login_passwd, "field 'etActivityLoginPasswd'", CleanableEditText.class);
    target.cbActivityLogin = Utils.findRequiredViewAsType(source, R.id.cb_activity_login, "field 'cbActivityLogin'", CheckBox.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_login, "method 'onClick'");
    // Kept in a field so that unbind() can remove this listener later.
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; LoginActivity.onClick switches on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_login_register, "method 'onClick'");
    viewLoginRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The first call sets target to null, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.tvTitle = null;
    target.etActivityLoginUsername = null;
    target.etActivityLoginPasswd = null;
    target.cbActivityLogin = null;
    target.ivLeft = null;
    target.imageView2 = null;

    // Clearing the listeners removes the views' references to these anonymous listeners, which
    // hold the activity.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLoginRegister.setOnClickListener(null);
    viewLoginRegister = null;
  }
}
