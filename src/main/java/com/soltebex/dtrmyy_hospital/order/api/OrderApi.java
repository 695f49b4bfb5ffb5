/*
 * Declares one POST endpoint, register/my, that sends an id as the doctor_id query parameter and
 * returns a wrapped list of orders.
 */
package com.soltebex.dtrmyy_hospital.order.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import com.soltebex.dtrmyy_hospital.order.model.Order;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

public interface OrderApi {

    @POST("register/my")
    HttpRequest<HttpResult<List<Order>>> fetchRegisteredOrders(@Query("doctor_id") String doc_id);
}
