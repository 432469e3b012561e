/*
 * Holds the process-wide WeChat API and hands out share builders. init must run before any
 * request's share(), because MCSendMessageToWXReq.share reads wxApi directly; calling init again
 * replaces it.
 */
package com.telbevik.android.share.weixin;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MCWXShare {
    /**
     * Package-private so MCSendMessageToWXReq can send through it; it stays null until init runs.
     */
    static IWXAPI wxApi;

    /**
     * 创建微信API并注册应用
     */
    public static void init(Context context, String wxAppId) {
        wxApi = WXAPIFactory.createWXAPI(context, wxAppId, true);
        wxApi.registerApp(wxAppId);
    }

    /**
     * Each factory method returns a new builder, so no two calls share one.
     */
    public static MCWXTextObject textObject() {
        return new MCWXTextObject();
    }

    public static MCWXImageObject imageObject() {
        return new MCWXImageObject();
    }

    public static MCWXMusicObject musicObject() {
        return new MCWXMusicObject();
    }

    public static MCWXVideoObject videoObject() {
        return new MCWXVideoObject();
    }

    public static MCWXWebpageObject webpageObject() {
        return new MCWXWebpageObject();
    }

    public static MCWXMiniProgramObject miniProgramObject() {
        return new MCWXMiniProgramObject();
    }

}
