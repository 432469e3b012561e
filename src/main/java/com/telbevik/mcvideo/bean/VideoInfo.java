/*
 * Describes one uploaded video as Gson reads it from JSON, plus local list state. SerializedName
 * maps server keys onto fields with other names: uploadTime goes into createDate, videoUrl into
 * videoPath and videoVid into videoId. Unannotated fields use their own names. Three getters
 * derive values instead of returning fields: status becomes a display label, the reject reason
 * appears only for status "-1", and videoCreateDate is normalised to seconds.
 */
package com.telbevik.mcvideo.bean;

import com.google.gson.annotations.SerializedName;

public class VideoInfo {
    @SerializedName("auditTaskId")
    private String auditTaskId;
    /**
     * canDismiss and isChecked carry no SerializedName, so Gson matches them by field name if the
     * JSON has those keys.
     */
    private boolean canDismiss;
    @SerializedName("cityId")
    private String cityId;
    @SerializedName("uploadTime")
    private long createDate;
    private boolean isChecked;
    @SerializedName("skuId")
    private String skuId;
    private String uploadGifFid;
    private String uploadVid;
    private long videoCreateDate;
    @SerializedName("videoPackage")
    private String videoFirstImagePath;
    @SerializedName("videoGif")
    private String videoGifPath;
    @SerializedName("videoVid")
    private String videoId;
    @SerializedName("videoDesc")
    private String videoMsg;
    @SerializedName("videoUrl")
    private String videoPath;
    private String videoRejectReason;
    private String videoStatus;

    public long getVideoCreateDate() {
        // more than 10 digits means milliseconds; return seconds
        String dateText = String.valueOf(this.videoCreateDate);
        // Example: 1234567890123 has 13 digits and returns 1234567890, while 1234567890 has 10
        // digits and is returned unchanged.
        return (dateText.isEmpty() || dateText.length() <= 10) ? this.videoCreateDate : this.videoCreateDate / 1000;
    }

    public String getVideoRejectReason() {
        // Returns the stored reason only when the raw status is "-1"; any other status, null
        // included, gives "".
        return "-1".equalsIgnoreCase(this.videoStatus) ? this.videoRejectReason : "";
    }

    public String getVideoStatus() {
        // Maps raw status "1", "0" and "-1" to three fixed labels, and anything else, null
        // included, to "". No getter returns the raw code; only code inside this class, such as
        // getVideoRejectReason, reads it.
        return "1".equalsIgnoreCase(this.videoStatus) ? "生效中" : "0".equalsIgnoreCase(this.videoStatus) ? "审核中" : "-1".equalsIgnoreCase(this.videoStatus) ? "已驳回" : "";
    }

    public String getAuditTaskId() {
        return this.auditTaskId;
    }

    public String getCityId() {
        return this.cityId;
    }

    public long getCreateDate() {
        // Returns the uploadTime value as stored, without the normalisation to seconds that
        // getVideoCreateDate applies.
        return this.createDate;
    }

    public String getSkuId() {
        return this.skuId;
    }

    public String getUploadGifFid() {
        return this.uploadGifFid;
    }

    public String getUploadVid() {
        return this.uploadVid;
    }

    public String getVideoFirstImagePath() {
        return this.videoFirstImagePath;
    }

    public String getVideoGifPath() {
        return this.videoGifPath;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public String getVideoMsg() {
        return this.videoMsg;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public boolean isCanDismiss() {
        return this.canDismiss;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setAuditTaskId(String auditTaskId) {
        this.auditTaskId = auditTaskId;
    }

    public void setCanDismiss(boolean canDismiss) {
        this.canDismiss = canDismiss;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setUploadGifFid(String uploadGifFid) {
        this.uploadGifFid = uploadGifFid;
    }

    public void setUploadVid(String uploadVid) {
        this.uploadVid = uploadVid;
    }

    public void setVideoCreateDate(long videoCreateDate) {
        this.videoCreateDate = videoCreateDate;
    }

    public void setVideoFirstImagePath(String videoFirstImagePath) {
        this.videoFirstImagePath = videoFirstImagePath;
    }

    public void setVideoGifPath(String videoGifPath) {
        this.videoGifPath = videoGifPath;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoMsg(String videoMsg) {
        this.videoMsg = videoMsg;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoRejectReason(String videoRejectReason) {
        this.videoRejectReason = videoRejectReason;
    }

    public void setVideoStatus(String videoStatus) {
        // Takes the raw code, not a label; passing a label from getVideoStatus back in makes
        // getVideoStatus return "".
        this.videoStatus = videoStatus;
    }
}
