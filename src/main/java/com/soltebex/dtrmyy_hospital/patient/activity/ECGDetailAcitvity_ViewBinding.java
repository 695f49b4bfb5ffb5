/*
 * Wires and clears the seven TextView fields of ECGDetailAcitvity. The constructor looks each one
 * up by id under the given source view and assigns it, and unbind drops them all again.
 */
package com.soltebex.dtrmyy_hospital.patient.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class ECGDetailAcitvity_ViewBinding implements Unbinder {
  private ECGDetailAcitvity target;

  public ECGDetailAcitvity_ViewBinding(ECGDetailAcitvity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the quoted field if the id is missing
    // from the layout or is not a TextView, so the layout and these ids must stay in step.
    target.tvEcgDJbmc = Utils.findRequiredViewAsType(source, R.id.tv_ecgD_jbmc, "field 'tvEcgDJbmc'", TextView.class);
    target.tvEcgDXdzd = Utils.findRequiredViewAsType(source, R.id.tv_ecgD_xdzd, "field 'tvEcgDXdzd'", TextView.class);
    target.tvEcgDJcmd = Utils.findRequiredViewAsType(source, R.id.tv_ecgD_jcmd, "field 'tvEcgDJcmd'", TextView.class);
    target.tvEcgDReporter = Utils.findRequiredViewAsType(source, R.id.tv_ecgD_reporter, "field 'tvEcgDReporter'", TextView.class);
    target.tvEcgDXdms = Utils.findRequiredViewAsType(source, R.id.tv_ecgD_xdms, "field 'tvEcgDXdms'", TextView.class);
    target.tvEcgDDoctorname = Utils.findRequiredViewAsType(source, R.id.tv_ecgD_doctorname, "field 'tvEcgDDoctorname'", TextView.class);
    target.tvEcgDJcxm = Utils.findRequiredViewAsType(source, R.id.tv_ecgD_jcxm, "field 'tvEcgDJcxm'", TextView.class);
  }

  @Override
  public void unbind() {
    ECGDetailAcitvity target = this.target;
    // The target is cleared before the fields, so a second unbind call finds null and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEcgDJbmc = null;
    target.tvEcgDXdzd = null;
    target.tvEcgDJcmd = null;
    target.tvEcgDReporter = null;
    target.tvEcgDXdms = null;
    target.tvEcgDDoctorname = null;
    target.tvEcgDJcxm = null;
  }
}
