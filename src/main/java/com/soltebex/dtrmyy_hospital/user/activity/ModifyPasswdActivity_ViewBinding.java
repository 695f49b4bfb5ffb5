/*
 * Connects ModifyPasswdActivity to its layout. It fills the three text fields and the change
 * button, and sends clicks on that button to onClick(). unbind() reverses this once; a second call
 * throws because target is already null.
 */
package com.soltebex.dtrmyy_hospital.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class ModifyPasswdActivity_ViewBinding implements Unbinder {
  private ModifyPasswdActivity target;

  private View viewChange;

  public ModifyPasswdActivity_ViewBinding(final ModifyPasswdActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: a layout missing one of these ids, or holding a different view class,
    // fails here with the quoted field name.
    target.mEtOldPass = Utils.findRequiredViewAsType(source, R.id.et_old_pass, "field 'mEtOldPass'", EditText.class);
    target.mEtNewPass = Utils.findRequiredViewAsType(source, R.id.et_new_pass, "field 'mEtNewPass'", EditText.class);
    target.mEtNewPassConfirm = Utils.findRequiredViewAsType(source, R.id.et_new_pass_confirm, "field 'mEtNewPassConfirm'", EditText.class);
    // The button is looked up once and used twice: cast to Button for the mBtnChange field, and
    // kept in viewChange as the click source.
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'mBtnChange' and method 'onClick'");
    target.mBtnChange = Utils.castView(view, R.id.btn_change, "field 'mBtnChange'", Button.class);
    viewChange = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a double tap does not
    // send two change requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOldPass = null;
    target.mEtNewPass = null;
    target.mEtNewPassConfirm = null;
    target.mBtnChange = null;

    // Removing the listener and dropping viewChange ends the button's hold on the activity through
    // that listener.
    viewChange.setOnClickListener(null);
    viewChange = null;
  }
}
