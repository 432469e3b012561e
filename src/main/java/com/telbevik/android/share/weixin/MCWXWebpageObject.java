/*
 * Web page share builder: webpageUrl stores the link on one SDK WXWebpageObject, and
 * createMediaMessage wraps it in a new MCWXMediaMessage that then takes the title, description and
 * thumbnail.
 */
package com.telbevik.android.share.weixin;

import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class MCWXWebpageObject implements IMCWXMediaMessageFactory {
    private WXWebpageObject wxWebpageObject = new WXWebpageObject();

    public MCWXWebpageObject webpageUrl(String webpageUrl) {
        wxWebpageObject.webpageUrl = webpageUrl;
        return this;
    }

    @Override
    public MCWXMediaMessage createMediaMessage() {
        // The new message shares this builder's WXWebpageObject.
        MCWXMediaMessage mediaMessage = new MCWXMediaMessage();
        mediaMessage.mediaObject(wxWebpageObject);
        return mediaMessage;
    }
}
