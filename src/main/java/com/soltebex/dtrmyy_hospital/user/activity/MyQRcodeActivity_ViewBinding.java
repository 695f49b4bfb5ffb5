/*
 * Connects the five views of MyQRcodeActivity to its fields. The constructor finds each id in the
 * source view and casts it to the field's type, and fails if a view is absent or has another type.
 * unbind sets those fields back to null.
 */
package com.soltebex.dtrmyy_hospital.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class MyQRcodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, so it also serves as the flag that tells
   * whether the bindings are still live.
   */
  private MyQRcodeActivity target;

  public MyQRcodeActivity_ViewBinding(MyQRcodeActivity target, View source) {
    this.target = target;

    target.ivZxingAvatar = Utils.findRequiredViewAsType(source, R.id.iv_zxing_avatar, "field 'ivZxingAvatar'", ImageView.class);
    target.tvZxingUsername = Utils.findRequiredViewAsType(source, R.id.tv_zxing_username, "field 'tvZxingUsername'", TextView.class);
    target.tvZxingSex = Utils.findRequiredViewAsType(source, R.id.tv_zxing_sex, "field 'tvZxingSex'", TextView.class);
    target.tvZxingAge = Utils.findRequiredViewAsType(source, R.id.tv_zxing_age, "field 'tvZxingAge'", TextView.class);
    target.ivZxingImage = Utils.findRequiredViewAsType(source, R.id.iv_zxing_image, "field 'ivZxingImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyQRcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the view fields, so a second unbind call fails at the check above
    // instead of running twice.
    this.target = null;

    target.ivZxingAvatar = null;
    target.tvZxingUsername = null;
    target.tvZxingSex = null;
    target.tvZxingAge = null;
    target.ivZxingImage = null;
  }
}
