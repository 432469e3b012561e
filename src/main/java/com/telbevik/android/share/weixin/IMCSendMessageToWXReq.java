package com.telbevik.android.share.weixin;

/**
 * 一个好建造的建造类接口
 * 提供可以被转换到微信请求的接口
 */
public interface IMCSendMessageToWXReq {
    /**
     * 转换为微信分享请求
     */
    MCSendMessageToWXReq createSendMessageReq();
}
