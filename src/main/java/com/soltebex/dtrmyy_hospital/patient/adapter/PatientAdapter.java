package com.soltebex.dtrmyy_hospital.patient.adapter;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.patient.model.Patient;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.CommonViewHolder;

import java.util.List;

/**
 * One row per patient: name, department and in-hospital number.
 */
public class PatientAdapter extends BaseRecyclerAdapter<Patient.PatientsBean> {
    public PatientAdapter(int layoutResId, List<Patient.PatientsBean> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(CommonViewHolder holder, Patient.PatientsBean item) {
        holder.setText(R.id.tv_patient_name, item.getPatient_name());
        holder.setText(R.id.tv_patient_dept, item.getDept_name());
        holder.setText(R.id.tv_patient_number, "住院号：" + item.getIn_hospital_number());
    }
}
