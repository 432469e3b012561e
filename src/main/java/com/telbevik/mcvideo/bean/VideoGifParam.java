package com.telbevik.mcvideo.bean;

/**
 * Mutable holder for one conversion request: a source video path, an output path, start, end and
 * period values named in milliseconds, and a scale. Setters store values as given, so nothing here
 * keeps start before end or the period positive.
 */
public class VideoGifParam {
    private long endMillSeconds;
    private String outputPath;
    private long periodMillSeconds;
    /**
     * Starts at -1.0f until setScale is called; the other numbers start at 0 and the paths at
     * null.
     */
    private float scale = -1.0f;
    private long startMillSeconds;
    private String videoPath;

    public long getEndMillSeconds() {
        return this.endMillSeconds;
    }

    public String getOutputPath() {
        return this.outputPath;
    }

    public long getPeriodMillSeconds() {
        return this.periodMillSeconds;
    }

    public float getScale() {
        return this.scale;
    }

    public long getStartMillSeconds() {
        return this.startMillSeconds;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public void setEndMillSeconds(long endMillSeconds) {
        this.endMillSeconds = endMillSeconds;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setPeriodMillSeconds(long periodMillSeconds) {
        this.periodMillSeconds = periodMillSeconds;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setStartMillSeconds(long startMillSeconds) {
        this.startMillSeconds = startMillSeconds;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
