/*
 * Keeps the video module's settings in one lazily created shared instance: draft limits, upload
 * and business endpoints, common request headers and parameters, tip text, GIF scale and the host
 * callback. Each setter replaces a value, and each getter returns the stored value or reference,
 * so maps handed to the setters are kept as is. deleteExpireVideos passes the current expiry hours
 * to the database layer. getProxy builds one video cache proxy and reuses it. goGoodDetail hands
 * off to the detail screen.
 */
package com.telbevik.mcvideo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.telbevik.mcvideo.activity.GoodDetailActivity;
import com.telbevik.mcvideo.bean.GoodInfo;
import com.telbevik.mcvideo.sqlite.DataBaseController;
import com.danikula.videocache.HttpProxyCacheServer;

import java.util.HashMap;
import java.util.Map;

public class VideoController implements VideoInterface {

    /**
     * Set on the first getInstance call and never cleared afterwards.
     */
    private static VideoController instance;
    private int draftMaxCount = 6;
    /**
     * Hours, passed unchanged to deleteVideos; with the default, deleteExpireVideos calls
     * deleteVideos(12).
     */
    private int draftExpireHours = 12;
    private String uploadUrl = "https://img-upload.example/";
    private String businessUrl = "https://yapi-stage.example/mock/788/";
    private HttpProxyCacheServer proxyCacheServer;
    /**
     * Returned by reference from getCommonParam and getCommonHeader, so a caller that adds entries
     * changes what every later caller sees.
     */
    private Map<String, Object> commonParam = new HashMap<>();
    private Map<String,Object> commonHeaderParam = new HashMap<>();
    /**
     * Plain display text; changing draftMaxCount or draftExpireHours does not update it, only
     * setOnlineVideoTips does.
     */
    private String onLineVideoTips = "最多保留6个视频，视频有效期为3天";
    private String introductionUrl = "";
    private boolean canUploadVideo = true;
    /**
     * 60 * 1000 evaluates to 60000, which getUploadTimeOut returns unchanged.
     */
    private int uploadTimeOut = 60 * 1000;
    /**
     * setGifCompressionScale stores any float here without a range check.
     */
    private float gifCompressionScale = 0.1f;
    private boolean canEditVideoDesc =true;
    /**
     * Until initVideo sets the host's callback, stage reports go nowhere.
     */
    private VideoCallBack videoCallBack = (stage, msg) -> { };

    private VideoController() {
    }

    public static VideoController getInstance() {
        if (instance == null) {
            instance = new VideoController();
        }
        return instance;
    }

    /**
     * Only the first call uses the given Application to build the proxy; later calls return the
     * cached one and ignore the argument.
     */
    public HttpProxyCacheServer getProxy(Application app) {
        if (proxyCacheServer != null) {
            return proxyCacheServer;
        }
        HttpProxyCacheServer proxy = new HttpProxyCacheServer.Builder(app).build();
        proxyCacheServer = proxy;
        return proxy;
    }

    @Override
    public  void deleteExpireVideos(Context context) {
        // Reads draftExpireHours at call time, so setDraftExpireTime must run first for a new
        // expiry to apply.
        DataBaseController.getInstance(context).deleteVideos(draftExpireHours);
    }

    @Override
    public String getBusinessUrl() {
        return businessUrl;
    }

    @Override
    public Map<String, Object> getCommonHeader() {
        return commonHeaderParam;
    }

    @Override
    public Map<String, Object> getCommonParam() {
        return commonParam;
    }

    @Override
    public int getDraftExpireTime() {
        return draftExpireHours;
    }

    @Override
    public int getDraftMaxCount() {
        return draftMaxCount;
    }

    @Override
    public float getGifCompressionScale() {
        return gifCompressionScale;
    }

    @Override
    public String getIntroductionUrl() {
        return introductionUrl;
    }

    @Override
    public String getOnlineVideoTips() {
        return onLineVideoTips;
    }

    @Override
    public int getUploadTimeOut() {
        return uploadTimeOut;
    }

    @Override
    public String getUploadUrl() {
        return uploadUrl;
    }

    @Override
    public VideoCallBack getVideoCallBack() {
        return videoCallBack;
    }

    @Override
    public void goGoodDetail(Activity mc, GoodInfo goodInfo) {
        GoodDetailActivity.start(mc, goodInfo);
    }

    @Override
    public boolean isCanEditVideoDesc() {
        return canEditVideoDesc;
    }

    /**
     * This method and setCanUploadVideo are absent from VideoInterface, so they are reachable only
     * through VideoController.
     */
    public boolean isCanUploadVideo() {
        return canUploadVideo;
    }


    @Override
    public void setBusinessUrl(String businessUrl) {
        this.businessUrl = businessUrl;
    }

    @Override
    public void setCanEditVideoDesc(boolean canEditVideoDesc) {
        this.canEditVideoDesc = canEditVideoDesc;

    }

    public void setCanUploadVideo(boolean canUploadVideo) {
        this.canUploadVideo = canUploadVideo;
    }

    @Override
    public void setCommonHeader(Map<String, Object> params) {
        // Stores the caller's map itself; passing null makes getCommonHeader return null.
        this.commonHeaderParam = params;
    }

    @Override
    public void setCommonParam(Map<String, Object> params) {
        this.commonParam = params;
    }

    @Override
    public void setDraftExpireTime(int expireHours) {
        this.draftExpireHours = expireHours;
    }

    @Override
    public void setDraftMaxCount(int count) {
        this.draftMaxCount = count;
    }

    @Override
    public void setGifCompressionScale(float scale) {
        this.gifCompressionScale = scale;

    }

    @Override
    public void setIntroductionUrl(String introductionUrl) {
        this.introductionUrl = introductionUrl;

    }

    @Override
    public void setOnlineVideoTips(String tips) {
        this.onLineVideoTips = tips;
    }

    @Override
    public void setUploadTimeOut(int uploadTimeOut) {
        this.uploadTimeOut = uploadTimeOut;
    }

    @Override
    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    @Override
    public void setVideoCallBack(VideoCallBack callBack) {
        // Passing null replaces the no-op default, after which getVideoCallBack returns null.
        this.videoCallBack = callBack;
    }
}
