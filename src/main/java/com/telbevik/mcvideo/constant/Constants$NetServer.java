package com.telbevik.mcvideo.constant;

/**
 * 功能描述：请求的服务器type<br>
 */
public enum Constants$NetServer {
    /**
     * 上传服务器
     */
    upload,
    /**
     * 业务服务器
     */
    business
}
