/*
 * Wires PatientDetailAcitvity to its layout. The constructor looks up ten views by id and stores
 * them in the activity's fields. It then attaches a debouncing click listener to each of six
 * views, and every listener calls the activity's single onClick, which switches on the clicked
 * view's id. Each clickable view is also kept in a private field so that unbind can detach its
 * listener. unbind nulls the activity's fields and these view references, and it may run only
 * once.
 */
package com.soltebex.dtrmyy_hospital.patient.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class PatientDetailAcitvity_ViewBinding implements Unbinder {
  /**
   * unbind nulls this, and the null then marks that the bindings are gone.
   */
  private PatientDetailAcitvity target;

  /**
   * Kept only so unbind can remove the listener set on this view. The other view fields below
   * serve the same purpose.
   */
  private View viewIvLeft;

  private View viewJianyan;

  private View viewJiancha;

  private View viewAdvice;

  private View viewCaseHistory;

  private View viewEcg;

  public PatientDetailAcitvity_ViewBinding(final PatientDetailAcitvity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn. Its value is copied into the matching field before
    // it is replaced.
    View view;
    // findRequiredViewAsType fails with the quoted field name when the id is missing or the view
    // has another type, so a mismatched layout shows up at bind time.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivContactsDetailAvatar = Utils.findRequiredViewAsType(source, R.id.iv_contacts_detail_avatar, "field 'ivContactsDetailAvatar'", ImageView.class);
    target.tvPersonalName = Utils.findRequiredViewAsType(source, R.id.tv_personal_name, "field 'tvPersonalName'", TextView.class);
    target.tvPatientDDeptName = Utils.findRequiredViewAsType(source, R.id.tv_patientD_deptName, "field 'tvPatientDDeptName'", TextView.class);
    target.tvPatientDDoctor = Utils.findRequiredViewAsType(source, R.id.tv_patientD_doctor, "field 'tvPatientDDoctor'", TextView.class);
    target.tvPatientDGrade = Utils.findRequiredViewAsType(source, R.id.tv_patientD_grade, "field 'tvPatientDGrade'", TextView.class);
    target.tvPersonalSillState = Utils.findRequiredViewAsType(source, R.id.tv_personal_sill_state, "field 'tvPersonalSillState'", TextView.class);
    target.tvPersonalXzmc = Utils.findRequiredViewAsType(source, R.id.tv_personal_xzmc, "field 'tvPersonalXzmc'", TextView.class);
    target.tvPersonalDesc = Utils.findRequiredViewAsType(source, R.id.tv_personal_desc, "field 'tvPersonalDesc'", TextView.class);
    // The "method 'onClick'" text is used only in that failure message. The view is stored untyped
    // because only its listener matters.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    // The listener captures the final target, so the view keeps the activity reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_patientD_jianyan, "method 'onClick'");
    viewJianyan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_patientD_jiancha, "method 'onClick'");
    viewJiancha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_patientD_advice, "method 'onClick'");
    viewAdvice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_patientD_caseHistory, "method 'onClick'");
    viewCaseHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_patientD_ecg, "method 'onClick'");
    viewEcg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PatientDetailAcitvity target = this.target;
    // Rejects a second call, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.tvTitle = null;
    target.ivContactsDetailAvatar = null;
    target.tvPersonalName = null;
    target.tvPatientDDeptName = null;
    target.tvPatientDDoctor = null;
    target.tvPatientDGrade = null;
    target.tvPersonalSillState = null;
    target.tvPersonalXzmc = null;
    target.tvPersonalDesc = null;

    // Detaching each listener drops its captured reference to the activity before the view field
    // is nulled.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewJianyan.setOnClickListener(null);
    viewJianyan = null;
    viewJiancha.setOnClickListener(null);
    viewJiancha = null;
    viewAdvice.setOnClickListener(null);
    viewAdvice = null;
    viewCaseHistory.setOnClickListener(null);
    viewCaseHistory = null;
    viewEcg.setOnClickListener(null);
    viewEcg = null;
  }
}
