package com.seltelio.api;

import com.seltelio.bean.SeltelioConfigBean;
import com.seltelio.bean.SeltelioUploadResult;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The report server's API: the config, and a report to the IM (common) or the app endpoint.
 */
public interface ISeltelioApi {

    @GET("api/report/config")
    Observable<SeltelioConfigBean> requestConfig(@QueryMap Map<String, String> params);

    @POST("api/report/common")
    Observable<SeltelioUploadResult> imUploadApi(@HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST("api/report/app")
    Observable<SeltelioUploadResult> mallUploadApi(@HeaderMap Map<String, String> headers, @Body Map<String, String> body);
}
