package com.telbevik.mcvideo;

import android.app.Activity;
import android.content.Context;

import com.telbevik.mcvideo.bean.GoodInfo;

import java.util.Map;

/**
 * Configuration surface between the host app and the video module; all values live on one shared
 * instance.
 */
public interface VideoInterface {
    /**
     * 删除过期的草稿视频
     */
    void deleteExpireVideos(Context context);

    /**
     * 获取后台业务接口url
     */
    String getBusinessUrl();

    /**
     * 获取接口通用头信息
     */
    Map<String, Object> getCommonHeader();

    /**
     * 获取接口通用参数
     */
    Map<String, Object> getCommonParam();

    /**
     * 草稿视频的过期时间 单位小时
     *
     * @return int
     */
    int getDraftExpireTime();

    /**
     * 允许缓存的最大待上传视频数量
     *
     * @return int
     */
    int getDraftMaxCount();

    /**
     * gif压缩比例
     *
     * @return float
     */
    float getGifCompressionScale();

    /**
     * 获取上传视频功能使用介绍链接
     *
     * @return String
     */
    String getIntroductionUrl();

    /**
     * 获取视频提示文案
     *
     * @return String
     */
    String getOnlineVideoTips();

    /**
     * 获取上传超时时间
     *
     * @return int
     */
    int getUploadTimeOut();

    /**
     * 获取上传视频使用的图片服务器接口
     *
     * @return String
     */

    String getUploadUrl();

    /**
     * May return null until the host has called setVideoCallBack, so callers must check before
     * invoking it.
     */
    VideoCallBack getVideoCallBack();

    /**
     * 跳转商品详情
     */
    void goGoodDetail(Activity mc, GoodInfo goodInfo);

    /**
     * 上传视频是否可编辑商品描述
     *
     * @return boolean
     */
    boolean isCanEditVideoDesc();

    /**
     * 设置后台业务接口url
     */
    void setBusinessUrl(String businessUrl);

    /**
     * 上传视频是否可编辑商品描述
     */
    void setCanEditVideoDesc(boolean ca);

    /**
     * 设置接口通用头信息
     */
    void setCommonHeader(Map<String, Object> params);

    /**
     * 设置接口通用参数
     */
    void setCommonParam(Map<String, Object> params);

    /**
     * 设置草稿视频的过期时间 单位小时
     */
    void setDraftExpireTime(int expireHours);

    /**
     * 设置允许缓存的最大待上传视频数量
     */
    void setDraftMaxCount(int count);

    /**
     * @param scale gif压缩比例
     */
    void setGifCompressionScale(float scale);

    /**
     * 设置上传视频功能使用介绍链接
     */
    void setIntroductionUrl(String url);

    /**
     * 设置视频提示文案
     */
    void setOnlineVideoTips(String tips);

    /**
     * @param uploadTimeOut 上传超时时间
     */
    void setUploadTimeOut(int uploadTimeOut);

    /**
     * 设置上传视频使用的图片服务器接口
     */
    void setUploadUrl(String url);

    /**
     * 通过callback 实现宿主同mcvideo 通信回调
     */
    void setVideoCallBack(VideoCallBack callBack);
}
