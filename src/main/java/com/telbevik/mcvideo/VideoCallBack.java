/*
 * Declares the single callback through which stage and message reports reach the host.
 */
package com.telbevik.mcvideo;

public interface VideoCallBack {

    void VideoCallBack(int stage, String msg);
}
