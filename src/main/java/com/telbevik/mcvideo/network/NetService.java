package com.telbevik.mcvideo.network;

import com.telbevik.mcvideo.network.request.DismissVideoParam;
import com.telbevik.mcvideo.network.request.GetUploadParam;
import com.telbevik.mcvideo.network.request.VideoListParam;
import com.telbevik.mcvideo.network.request.VideoSubmitParam;
import com.telbevik.mcvideo.network.response.BaseResponse;
import com.telbevik.mcvideo.network.response.VideoListResponse;
import com.telbevik.mcvideo.network.response.VideoOssInfoResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 功能描述：配置请求相关的类<br>
 */
public interface NetService {

    /**
     * @return 最新关联的视频列表
     */
    @POST("api/backend/skuVideo/getRecentVideoList")
    Observable<VideoListResponse> getRecentVideoList(@Body VideoListParam request);

    /**
     * @return 获取上传视频地址
     */
    @POST("api/backend/skuVideo/getOssToken")
    Observable<VideoOssInfoResponse> getOssToken(@Body GetUploadParam request);

    /**
     * @return 提交视频的审核
     */
    @POST("api/backend/skuVideo/submitAudit")
    Observable<BaseResponse> submitAudit(@Body VideoSubmitParam request);


    /**
     * @return 取消录制
     */
    @POST("api/backend/skuVideo/dismissVideo")
    Observable<BaseResponse> dismissVideo(@Body DismissVideoParam request);

}
