/*
 * Binds the tab strip and pager of PatientListActivity to views found by id under the source view.
 * A lookup fails with the quoted field name if either view is absent or has another type. unbind
 * nulls both fields.
 */
package com.soltebex.dtrmyy_hospital.patient.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class PatientListActivity_ViewBinding implements Unbinder {
  private PatientListActivity target;

  public PatientListActivity_ViewBinding(PatientListActivity target, View source) {
    this.target = target;

    target.tlPatientList = Utils.findRequiredViewAsType(source, R.id.tl_patient_list, "field 'tlPatientList'", TabLayout.class);
    target.vpPatientList = Utils.findRequiredViewAsType(source, R.id.vp_patient_list, "field 'vpPatientList'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PatientListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlPatientList = null;
    target.vpPatientList = null;
  }
}
