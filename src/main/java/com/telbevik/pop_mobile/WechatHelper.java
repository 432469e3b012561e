/*
 * The IWXAPI lives in a static field, so the instance from getInstance and the static methods
 * share it. A second init replaces it for all callers. Pay checks, pay requests, mini-program
 * launches and callback intents all go through that one object.
 */
package com.telbevik.pop_mobile;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's one WeChat API, registered with the app id by init (NativeSupport.weixinShareInit);
 * pay, mini programs and the WeChat callback activities go through it. Before init every call
 * reports false or does nothing.
 */
public final class WechatHelper {
    private static final WechatHelper INSTANCE = new WechatHelper();
    private static IWXAPI api;

    private WechatHelper() {
    }

    public static WechatHelper getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appId) {
        // The third argument turns on the SDK's signature check, and the api is built on the
        // application context.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    /** WeChat is installed and new enough to pay. */
    public static boolean isWechatPaySupported() {
        // getWXAppSupportAPI reports the installed WeChat's API level. Below PAY_SUPPORTED_SDK_INT
        // this returns false even when WeChat is installed.
        return api != null && api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    public static boolean sendPayRequest(PayReq req) {
        return api != null && api.sendReq(req);
    }

    /** Opens the mini program param names (userName, path, miniprogramType); the SDK's answer. */
    public static boolean launchMiniProgram(Context context, ReadableMap param, String extData) {
        if (api == null) {
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = param.getString("userName");
        req.path = param.getString("path");
        req.miniprogramType = param.getInt("miniprogramType");
        // extData is passed through as given, null included.
        req.extData = extData;
        // True means the SDK accepted the launch request.
        return api.sendReq(req);
    }

    /** Hands a WeChat callback intent to handler; false when it is none or init has not run. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // Called with the intent that reached a WeChat callback activity. True means the SDK
        // recognised the intent and called handler.
        return api != null && api.handleIntent(intent, handler);
    }
}
