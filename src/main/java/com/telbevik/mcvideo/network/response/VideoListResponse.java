/*
 * Response envelope whose data carries a list of video items and a flag saying whether uploading
 * is allowed. Each item pairs a VideoInfo with its audit state, audit message, audit task id and a
 * dismiss flag. Only the data field has @SerializedName, so Gson fills the nested classes by
 * matching JSON keys to their exact field names.
 */
package com.telbevik.mcvideo.network.response;

import com.google.gson.annotations.SerializedName;
import com.telbevik.mcvideo.bean.VideoInfo;

import java.util.List;

public class VideoListResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;


    public static class DataBean {
        /**
         * This list stays null when the JSON has no videoList key; Gson does not substitute an
         * empty list.
         */
        private List<VideoItem> videoList;
        /**
         * Primitive, so a missing key reads as false and uploading looks disallowed.
         */
        private boolean canUploadVideo;

        public List<VideoItem> getVideoList() {
            return videoList;
        }

        public boolean isCanUploadVideo() {
            return canUploadVideo;
        }

        public void setCanUploadVideo(boolean canUploadVideo) {
            this.canUploadVideo = canUploadVideo;
        }

        public void setVideoList(List<VideoItem> videoList) {
            this.videoList = videoList;
        }
    }


    /**
     * The fields have package access and no annotations, so renaming any of them changes which
     * JSON key Gson reads.
     */
    public static class VideoItem {
        /**
         * Primitive, so a reply without this key yields false.
         */
        boolean canDismiss;
        String auditMsg;
        /**
         * Nested object deserialized by Gson into VideoInfo; it is null when the item has no
         * videoInfo key.
         */
        VideoInfo videoInfo;
        String videoState;
        String auditTaskId;

        public String getAuditMsg() {
            return auditMsg;
        }

        public String getAuditTaskId() {
            return auditTaskId;
        }

        public VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public String getVideoState() {
            return videoState;
        }

        public boolean isCanDismiss() {
            return canDismiss;
        }

        public void setAuditMsg(String auditMsg) {
            this.auditMsg = auditMsg;
        }

        public void setAuditTaskId(String auditTaskId) {
            this.auditTaskId = auditTaskId;
        }

        public void setCanDismiss(boolean canDismiss) {
            this.canDismiss = canDismiss;
        }

        public void setVideoInfo(VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        public void setVideoState(String videoState) {
            this.videoState = videoState;
        }
    }


}
