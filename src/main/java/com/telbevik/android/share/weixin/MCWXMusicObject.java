/*
 * Builds a music share: four chained setters store URL strings on one SDK WXMusicObject, and
 * createMediaMessage wraps that object in a new MCWXMediaMessage.
 */
package com.telbevik.android.share.weixin;

import com.tencent.mm.opensdk.modelmsg.WXMusicObject;

public class MCWXMusicObject implements IMCWXMediaMessageFactory {
    private WXMusicObject wxMusicObject = new WXMusicObject();

    /**
     * Each setter stores the string as given, null included; nothing is checked before the SDK
     * sees it.
     */
    public MCWXMusicObject musicUrl(String musicUrl) {
        wxMusicObject.musicUrl = musicUrl;
        return this;
    }

    public MCWXMusicObject musicLowBandUrl(String musicLowBandUrl) {
        wxMusicObject.musicLowBandUrl = musicLowBandUrl;
        return this;
    }

    public MCWXMusicObject musicDataUrl(String musicDataUrl) {
        wxMusicObject.musicDataUrl = musicDataUrl;
        return this;
    }

    public MCWXMusicObject musicLowBandDataUrl(String musicLowBandDataUrl) {
        wxMusicObject.musicLowBandDataUrl = musicLowBandDataUrl;
        return this;
    }

    @Override
    public MCWXMediaMessage createMediaMessage() {
        // All messages built from one builder share its WXMusicObject.
        MCWXMediaMessage mediaMessage = new MCWXMediaMessage();
        mediaMessage.mediaObject(wxMusicObject);
        return mediaMessage;
    }
}
