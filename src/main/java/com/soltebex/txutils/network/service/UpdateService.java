/*
 * Asks the server for the newest app version and its download url.
 */
package com.soltebex.txutils.network.service;

import com.soltebex.txutils.network.model.TxUpdateResult;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UpdateService {

    @GET("app/update")
    Call<TxUpdateResult> checkUpdate();
}
