/*
 * Builds a mini program share by filling one SDK WXMiniProgramObject through chained setters and
 * wrapping it in a new MCWXMediaMessage. That message's default thumbnail cap is 128KB when the
 * object's SDK type is TYPE_OPENSDK_APPBRAND or TYPE_OPENSDK_APPBRAND_WEISHIVIDEO, and 32KB
 * otherwise.
 */
package com.telbevik.android.share.weixin;

import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

public class MCWXMiniProgramObject implements IMCWXMediaMessageFactory {
    private WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();

    public MCWXMiniProgramObject webpageUrl(String webpageUrl) {
        wxMiniProgramObject.webpageUrl = webpageUrl;
        return this;
    }

    public MCWXMiniProgramObject userName(String userName) {
        wxMiniProgramObject.userName = userName;
        return this;
    }

    public MCWXMiniProgramObject path(String path) {
        wxMiniProgramObject.path = path;
        return this;
    }

    public MCWXMiniProgramObject withShareTicket(boolean withShareTicket) {
        wxMiniProgramObject.withShareTicket = withShareTicket;
        return this;
    }

    /**
     * The int goes to the SDK unchecked; no range is enforced here.
     */
    public MCWXMiniProgramObject miniprogramType(int miniprogramType) {
        wxMiniProgramObject.miniprogramType = miniprogramType;
        return this;
    }

    @Override
    public MCWXMediaMessage createMediaMessage() {
        // Makes a fresh message on each call, and every one shares this builder's
        // WXMiniProgramObject.
        MCWXMediaMessage mediaMessage = new MCWXMediaMessage();
        mediaMessage.mediaObject(wxMiniProgramObject);
        return mediaMessage;
    }
}
