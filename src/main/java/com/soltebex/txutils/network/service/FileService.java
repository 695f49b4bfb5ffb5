/*
 * Uploads an image as one multipart part, with its file name and key as query parameters; the
 * reply's img is the stored url.
 */
package com.soltebex.txutils.network.service;

import com.soltebex.txutils.network.model.TxFile;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface FileService {

    @Multipart
    @POST("file/upload")
    Call<TxFile> uploadImage(@Query("file_name") String fileName, @Query("key") String key,
                             @Part MultipartBody.Part file);
}
