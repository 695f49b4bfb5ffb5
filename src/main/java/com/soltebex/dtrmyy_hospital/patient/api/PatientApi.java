package com.soltebex.dtrmyy_hospital.patient.api;

import a.c.f;
import a.c.o;
import a.c.t;

import com.soltebex.dtrmyy_hospital.patient.model.Advice;
import com.soltebex.dtrmyy_hospital.patient.model.CaseHistory;
import com.soltebex.dtrmyy_hospital.patient.model.ECG;
import com.soltebex.dtrmyy_hospital.patient.model.ECGDetail;
import com.soltebex.dtrmyy_hospital.patient.model.JianCha;
import com.soltebex.dtrmyy_hospital.patient.model.JianChaDetail;
import com.soltebex.dtrmyy_hospital.patient.model.JianYan;
import com.soltebex.dtrmyy_hospital.patient.model.JianYanDetail;
import com.soltebex.dtrmyy_hospital.patient.model.Patient;
import com.soltebex.txutils.network.HttpRequest;

/**
 * Report and detail calls for a patient. Each method returns a request that the caller enqueues.
 */
public interface PatientApi {

    /**
     * 获取患者信息
     */
    @f(a = "patient/list")
    HttpRequest<Patient> listPatients(@t(a = "act") String act, @t(a = "doctor_id") String doctorId);

    /**
     * 获取患者检验检查报告
     */
    @o(a = "examine/report")
    HttpRequest<JianYan> getExamineReportByHospitalNumber(@t(a = "in_hospital_number") String in_hospital_number,
                                                          @t(a = "patient_name") String patientName);

    /**
     * This uses the same endpoint as the hospital-number variant, but looks the report up by card
     * number. Both variants also send patient_name.
     */
    @o(a = "examine/report")
    HttpRequest<JianYan> getExamineReportByCard(@t(a = "card_number") String card_number,
                                                @t(a = "patient_name") String patientName);

    @o(a = "check/report")
    HttpRequest<JianCha> getCheckReport(@t(a = "card_number") String card_number,
                                        @t(a = "patient_name") String patientName);

    @o(a = "ecg/query")
    HttpRequest<ECG> queryEcg(@t(a = "card_number") String card_number,
                              @t(a = "patient_name") String patientName);

    /**
     * The value is sent under report_id. The Java parameter name sqdh does not change the key.
     */
    @o(a = "examine/show")
    HttpRequest<JianYanDetail> getExamineDetail(@t(a = "report_id") String sqdh);

    /**
     * ECGActivity passes the sqdh it got from an item in the queryEcg list.
     */
    @o(a = "ecg/show")
    HttpRequest<ECGDetail> getEcgDetail(@t(a = "sqdh") String sqdh);

    /**
     * The value is sent under req_no, whatever the Java parameter is called.
     */
    @o(a = "check/show")
    HttpRequest<JianChaDetail> getCheckDetail(@t(a = "req_no") String bgdh);

    /**
     * The lookup uses only the in-hospital number. CaseHistoryActivity takes it from the patient
     * it was started with.
     */
    @o(a = "case/show")
    HttpRequest<CaseHistory> getCaseHistory(@t(a = "in_hospital_number") String in_hospital_number);

    @o(a = "patient/doctor_advise")
    HttpRequest<Advice> getDoctorAdvice(@t(a = "in_hospital_number") String in_hospital_number, @t(a = "type") String type);

}
