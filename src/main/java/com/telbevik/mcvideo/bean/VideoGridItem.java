package com.telbevik.mcvideo.bean;

/**
 * Holds one grid cell's video path, first-frame image path and status string. Unlike VideoInfo,
 * the status is stored and returned exactly as passed, with no mapping to a label.
 */
public class VideoGridItem {
    private String videoFirstImagePath;
    private String videoPath;
    private String videoStatus;

    /**
     * Arguments come in the order video path, image path, status, which differs from the field
     * order above.
     */
    public VideoGridItem(String videoPath, String videoFirstImagePath, String videoStatus) {
        this.videoPath = videoPath;
        this.videoFirstImagePath = videoFirstImagePath;
        this.videoStatus = videoStatus;
    }

    public String getVideoFirstImagePath() {
        return this.videoFirstImagePath;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public String getVideoStatus() {
        return this.videoStatus;
    }

    public void setVideoFirstImagePath(String videoFirstImagePath) {
        this.videoFirstImagePath = videoFirstImagePath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }
}
