/*
 * Declares the endpoints the contacts and registration screens call, each returning an HttpRequest
 * that callers enqueue; every argument goes through @Query or @QueryMap, so values travel in the
 * URL query string even though every call is a POST.
 */
package com.soltebex.dtrmyy_hospital.contacts.api;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import com.soltebex.dtrmyy_hospital.contacts.model.Contacts;
import com.soltebex.dtrmyy_hospital.contacts.model.Dept;
import com.soltebex.dtrmyy_hospital.home.model.Expert;
import com.soltebex.dtrmyy_hospital.home.model.Schedule;
import com.soltebex.txutils.network.HttpRequest;

import java.util.Map;

public interface ContactsApi {

    @POST("contact/depts")
    HttpRequest<Dept> getDepartments();

    @POST("contact/list")
    HttpRequest<Contacts> getContactsByDept(@Query("id") String id);

    /**
     * An absolute URL in the annotation replaces the configured base URL, so this call and
     * getExperts go to a separate registration host while the relative paths resolve against the
     * base.
     */
    @POST("http://api.registry.example:18088/hospital/1071/register/hospital_depts.jsp")
    HttpRequest<Dept> getRegisterDepts(@Query("branch") String branch,
                                       @Query("register_type") String register_type,
                                       @Query("hospital") String hospital);

    @POST("http://api.registry.example:18088/hospital/1071/register/hospital_experts.jsp")
    HttpRequest<Expert> getExperts(@QueryMap Map<String, String> params);

    @POST("contact/search")
    HttpRequest<Contacts> searchContacts(@Query("content") String content);

    @POST("doctor/doctor_schedule")
    HttpRequest<Schedule> getDoctorSchedule(@QueryMap Map<String, String> params);
}
