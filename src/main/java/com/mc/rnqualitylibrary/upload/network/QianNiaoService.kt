/*
 * Declares the Retrofit calls to the QianNiao backend: fetching upload configuration and posting
 * an upload event, both answered with a BaseResponse wrapper.
 */
package com.mc.rnqualitylibrary.upload.network

import com.mc.rnqualitylibrary.upload.bean.qianniao.BaseResponse
import com.mc.rnqualitylibrary.upload.bean.qianniao.UploadConfig
import com.mc.rnqualitylibrary.upload.bean.qianniao.UploadEvent
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface QianNiaoService {

    /**
     * The leading slash resolves the path against the host root of the base URL; Retrofit omits
     * query parameters passed as null.
     */
    @GET("/api/report/config")
    fun refreshConfig(
        @Query("aid") aid: String?,
        @Query("vud") vud: String?,
        @Query("tm") tm: String?,
        @Query("sdk_ver") sdkVer: String?
    ): Call<BaseResponse<UploadConfig>>

    @POST
    fun upload(@Url url: String, @Body body: UploadEvent): Call<BaseResponse<Any>>
}
