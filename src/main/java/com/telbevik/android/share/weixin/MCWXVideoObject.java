/*
 * Video share builder: two setters put the normal and low-bandwidth video URLs on one SDK
 * WXVideoObject, which createMediaMessage wraps in a new MCWXMediaMessage.
 */
package com.telbevik.android.share.weixin;

import com.tencent.mm.opensdk.modelmsg.WXVideoObject;

public class MCWXVideoObject implements IMCWXMediaMessageFactory {
    private WXVideoObject wxVideoObject = new WXVideoObject();

    public MCWXVideoObject videoUrl(String videoUrl) {
        wxVideoObject.videoUrl = videoUrl;
        return this;
    }

    public MCWXVideoObject videoLowBandUrl(String videoLowBandUrl) {
        wxVideoObject.videoLowBandUrl = videoLowBandUrl;
        return this;
    }

    @Override
    public MCWXMediaMessage createMediaMessage() {
        // Setter calls made later also change messages already built, because the video object is
        // shared, not copied.
        MCWXMediaMessage mediaMessage = new MCWXMediaMessage();
        mediaMessage.mediaObject(wxVideoObject);
        return mediaMessage;
    }
}
