package com.telbevik.android.share.weixin;

/**
 * 一个好建造的建造接口
 * 提供可以转换为微信分享消息的接口
 */
public interface IMCWXMediaMessageFactory {
    /**
     * 转换为微信分享消息
     */
    MCWXMediaMessage createMediaMessage();
}
