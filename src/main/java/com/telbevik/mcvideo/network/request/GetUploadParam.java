/*
 * Mutable holder for the fields of one upload-credentials request, filled through setters and
 * turned into JSON by GsonUtil in toString. The numeric fields are boxed, so a value that was
 * never set stays null rather than reading as 0.
 */
package com.telbevik.mcvideo.network.request;

import com.telbevik.loginlibrary.utils.GsonUtil;

/**
 * Request body for the upload credentials of one video and its GIF; the converter merges the
 * common parameters into it.
 */
public class GetUploadParam {
    /**
     * No getters exist, so outside code reads these fields only through the object's JSON form.
     */
    private String cityId;
    private String skuId;
    private String videoPath;
    private String videoFileName;
    private String videoDesc;
    private String videoGif;
    private String videoVid;
    private Long videoCreateTime;
    private String outputPath;
    /**
     * Boxed, but setScale takes a primitive, so once a scale is set it cannot be put back to null.
     */
    private Float scale;
    private Long startMillSeconds;
    private Long endMillSeconds;
    private Long periodMillSeconds;

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoFileName(String videoFileName) {
        this.videoFileName = videoFileName;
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

    public void setVideoCreateTime(long videoCreateTime) {
        this.videoCreateTime = videoCreateTime;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setStartMillSeconds(long startMillSeconds) {
        this.startMillSeconds = startMillSeconds;
    }

    public void setEndMillSeconds(long endMillSeconds) {
        this.endMillSeconds = endMillSeconds;
    }

    public void setPeriodMillSeconds(long periodMillSeconds) {
        this.periodMillSeconds = periodMillSeconds;
    }

    @Override
    public String toString() {
        // Because toString returns JSON, logging this object or concatenating it into a string
        // yields its serialized body instead of the default class name and hash.
        return GsonUtil.toJson(this);
    }
}
