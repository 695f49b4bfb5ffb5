/*
 * Retrofit service for patient data: the patient list, lab and examination reports with their
 * details, ECG lists and details, case history, and advice. Each method returns an HttpRequest
 * that callers enqueue and can cancel. Every argument goes into the URL query string through
 * @Query, including those of the POST methods, which send no body.
 */
package com.soltebex.dtrmyy_hospital.patient.api;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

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

public interface PatientApi {

    /**
     * 获取患者信息
     */
    @GET("patient/list")
    HttpRequest<Patient> getPatients(@Query("act") String act, @Query("doctor_id") String doctorId);

    /**
     * 获取患者检验检查报告
     */
    @POST("examine/report")
    HttpRequest<JianYan> getJianYanByInHospitalNumber(@Query("in_hospital_number") String in_hospital_number,
                                                      @Query("patient_name") String patientName);

    /**
     * Uses the same endpoint as the method above but keys the request by card_number instead of
     * in_hospital_number.
     */
    @POST("examine/report")
    HttpRequest<JianYan> getJianYanByIdentityNumber(@Query("card_number") String card_number,
                                                    @Query("patient_name") String patientName);

    @POST("check/report")
    HttpRequest<JianCha> getJianChaList(@Query("card_number") String card_number,
                                        @Query("patient_name") String patientName);

    /**
     * ECGActivity calls this with the patient's identity number as card_number.
     */
    @POST("ecg/query")
    HttpRequest<ECG> queryEcg(@Query("card_number") String card_number,
                              @Query("patient_name") String patientName);

    /**
     * The value is sent under report_id.
     */
    @POST("examine/show")
    HttpRequest<JianYanDetail> getJianYanDetail(@Query("report_id") String reportId);

    /**
     * sqdh comes from the list item that ECGActivity forwards to its detail screen.
     */
    @POST("ecg/show")
    HttpRequest<ECGDetail> getEcgDetail(@Query("sqdh") String sqdh);

    /**
     * The argument named bgdh is sent under req_no.
     */
    @POST("check/show")
    HttpRequest<JianChaDetail> getJianChaDetail(@Query("req_no") String bgdh);

    @POST("case/show")
    HttpRequest<CaseHistory> getCaseHistory(@Query("in_hospital_number") String in_hospital_number);

    /**
     * AdviceActivity tags its two fragments with the type strings "1" and "2".
     */
    @POST("patient/doctor_advise")
    HttpRequest<Advice> getAdvice(@Query("in_hospital_number") String in_hospital_number, @Query("type") String type);

}
