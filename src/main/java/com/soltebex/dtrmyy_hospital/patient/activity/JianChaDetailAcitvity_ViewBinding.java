/*
 * Binds the seven TextView fields of JianChaDetailAcitvity by id under a source view and clears
 * them on unbind. The constructor and unbind touch the same seven fields, so a field added to the
 * activity needs a line in each.
 */
package com.soltebex.dtrmyy_hospital.patient.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class JianChaDetailAcitvity_ViewBinding implements Unbinder {
  private JianChaDetailAcitvity target;

  public JianChaDetailAcitvity_ViewBinding(JianChaDetailAcitvity target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the quoted field if the id is absent from the
    // layout or the view there is not a TextView.
    target.tvJianchaDClass = Utils.findRequiredViewAsType(source, R.id.tv_jianchaD_class, "field 'tvJianchaDClass'", TextView.class);
    target.tvJianchaDImpression = Utils.findRequiredViewAsType(source, R.id.tv_jianchaD_impression, "field 'tvJianchaDImpression'", TextView.class);
    target.tvJianchaDDiagnostic = Utils.findRequiredViewAsType(source, R.id.tv_jianchaD_diagnostic, "field 'tvJianchaDDiagnostic'", TextView.class);
    target.tvJianchaDDoctor = Utils.findRequiredViewAsType(source, R.id.tv_jianchaD_doctor, "field 'tvJianchaDDoctor'", TextView.class);
    target.tvJianchaDTime = Utils.findRequiredViewAsType(source, R.id.tv_jianchaD_time, "field 'tvJianchaDTime'", TextView.class);
    target.tvJianchaDDeptname = Utils.findRequiredViewAsType(source, R.id.tv_jianchaD_deptname, "field 'tvJianchaDDeptname'", TextView.class);
    target.tvJianchaDDescription = Utils.findRequiredViewAsType(source, R.id.tv_jianchaD_description, "field 'tvJianchaDDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    JianChaDetailAcitvity target = this.target;
    // Taking and clearing the target first makes the method one-shot: a repeat call sees null and
    // throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJianchaDClass = null;
    target.tvJianchaDImpression = null;
    target.tvJianchaDDiagnostic = null;
    target.tvJianchaDDoctor = null;
    target.tvJianchaDTime = null;
    target.tvJianchaDDeptname = null;
    target.tvJianchaDDescription = null;
  }
}
