/*
 * Data holder for a video submission: city and SKU identifiers, a creation time, a description,
 * and GIF and vid strings. Each is read and written through plain getters and setters, and
 * toString returns GsonUtil's JSON form.
 */
package com.telbevik.mcvideo.network.request;

import com.telbevik.loginlibrary.utils.GsonUtil;

public class VideoSubmitParam {
    /**
     * The fields have package access, so classes in this package can set them directly without the
     * setters.
     */
    String cityId;
    String skuId;
    /**
     * This is a primitive long, so it reads 0 until set, while the String fields stay null.
     */
    long videoCreateTime;
    String videoDesc;
    String videoGif;
    String videoVid;

    public String getCityId() {
        return cityId;
    }

    public String getSkuId() {
        return skuId;
    }

    public long getVideoCreateTime() {
        return videoCreateTime;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public String getVideoGif() {
        return videoGif;
    }

    public String getVideoVid() {
        return videoVid;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setVideoCreateTime(long videoCreateTime) {
        this.videoCreateTime = videoCreateTime;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public void setVideoGif(String videoGif) {
        this.videoGif = videoGif;
    }

    public void setVideoVid(String videoVid) {
        this.videoVid = videoVid;
    }

    @Override
    public String toString() {
        return GsonUtil.toJson(this);
    }

}
