/*
 * Wraps one SDK SendMessageToWX.Req that chained setters fill and share() sends;
 * MCWXMediaMessage.createSendMessageReq presets message and transaction, so the caller usually
 * only adds scene.
 */
package com.telbevik.android.share.weixin;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * 建造模式下，建造分享消息的Request
 */
public class MCSendMessageToWXReq {
    private SendMessageToWX.Req req = new SendMessageToWX.Req();

    public MCSendMessageToWXReq message(WXMediaMessage message) {
        req.message = message;
        return this;
    }

    public MCSendMessageToWXReq transaction(String transaction) {
        req.transaction = transaction;
        return this;
    }

    public MCSendMessageToWXReq scene(int scene) {
        req.scene = scene;
        return this;
    }

    /**
     * 分享发起方法
     */
    public boolean share() {
        // Reads the static API that MCWXShare.init sets, so init must run first, or this throws
        // NullPointerException.
        return MCWXShare.wxApi.sendReq(req);
    }
}
