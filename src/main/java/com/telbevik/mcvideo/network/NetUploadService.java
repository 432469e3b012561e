/*
 * Retrofit interface for the upload server: two POST endpoints, one for images and one for videos.
 * Each takes a raw RequestBody plus per-call headers through @HeaderMap. Paths start with "/", so
 * Retrofit resolves them from the host root and drops any path in the base URL.
 */
package com.telbevik.mcvideo.network;

import com.telbevik.mcvideo.network.response.UploadResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 功能描述：配置上传相关类<br>
 */
public interface NetUploadService {
    /**
     * Header names callers put in the headerMap of an upload call.
     */
    String HEADER_CONTENT_TYPE = "Content-Type";
    String HEADER_APP_CODE = "App-Code";
    String HEADER_OSS_AUTH = "Oss-Auth";
    String HEADER_OSS_PARAM = "Oss-Param";
    /**
     * Media types for building the raw request bodies passed to the upload methods.
     */
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    /**
     * @return 上传图片
     */
    @POST("/api/binoss/uploadBinary")
    Observable<UploadResponse> uploadFile(@HeaderMap Map<String, String> headerMap, @Body RequestBody requestBody);

    /**
     * @return 上传视频
     */
    @POST("/api/vod/uploadBinary")
    Observable<UploadResponse> uploadVideo(@HeaderMap Map<String, String> headerMap, @Body RequestBody requestBody);

}
