package com.soltebex.dtrmyy_hospital.notice.api;

import com.soltebex.dtrmyy_hospital.notice.model.AffairNoticeBean;
import com.soltebex.dtrmyy_hospital.notice.model.NoticeBean;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The user's notices: a page of one type, newest first, below last_id (none for the first page);
 * the personal (affair) notices; and the confirmation of one.
 */
public interface NoticeService {

    @GET("notice/list")
    HttpRequest<HttpResult<List<NoticeBean>>> getNotices(@Query("type") String type, @Query("last_id") String lastId);

    @GET("notice/affair")
    HttpRequest<HttpResult<List<AffairNoticeBean>>> getAffairNotices();

    @POST("notice/confirm")
    HttpRequest<HttpResult> confirmNotice(@Query("id") int id);
}
