/*
 * Two upload resource kinds: video and picture.
 */
package com.telbevik.mcvideo.constant;

/**
 * 功能描述：上传资源类型<br>
 */
public enum Constants$UploadType {
    video, picture
}
