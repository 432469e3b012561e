/*
 * Text share builder: text() sets the string on one SDK WXTextObject, and createMediaMessage wraps
 * that object in a new MCWXMediaMessage.
 */
package com.telbevik.android.share.weixin;

import com.tencent.mm.opensdk.modelmsg.WXTextObject;

/**
 * 用于构建文本分享消息
 */
public class MCWXTextObject implements IMCWXMediaMessageFactory {
    private WXTextObject wxTextObject = new WXTextObject();

    public MCWXTextObject text(String text) {
        wxTextObject.text = text;
        return this;
    }

    @Override
    public MCWXMediaMessage createMediaMessage() {
        // Every message built here points at the same WXTextObject.
        MCWXMediaMessage mediaMessage = new MCWXMediaMessage();
        mediaMessage.mediaObject(wxTextObject);
        return mediaMessage;
    }
}
