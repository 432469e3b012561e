package com.telbevik.mcvideo.constant;

/**
 * 功能描述：录制状态<br>
 */
public enum Constants$RecordStatus {
    /**
     * 开始
     */
    Start,
    /**
     * 录制中
     */
    Recording,
    /**
     * 暂停
     */
    Pause;
}
