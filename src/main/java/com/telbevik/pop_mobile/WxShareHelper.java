/*
 * registerApp gives one app id to both the share library and WechatHelper. share shows a dialog on
 * the UI thread and routes the chosen scene to send, and shareNoPopWindow picks the scene from a
 * platform name. Both end in send, which fetches the thumbnail first and builds the message in
 * that callback. Each path that stops before reaching WeChat settles the result through
 * McWxActivity.resolveShareResult.
 */
package com.telbevik.pop_mobile;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.facebook.react.bridge.ReadableMap;
import com.telbevik.android.share.MCShareDialog;
import com.telbevik.android.share.util.Util;
import com.telbevik.android.share.weixin.MCWXMediaMessage;
import com.telbevik.android.share.weixin.MCWXShare;
import com.telbevik.share.wxapi.McWxActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat calls of the WXShare module (WeixinModule). A share sends a web page, or a mini
 * program when params name one (userName), with params' title, description and the picture at
 * imageUrl as thumbnail. WeChat's answer settles WeixinModule's promise through McWxActivity; a
 * share the SDK refuses, or a cancelled share sheet, settles it here.
 */
public final class WxShareHelper {

    private WxShareHelper() {
    }

    /** Registers appId for shares (MCWXShare) and for the app's WeChat API (pay, mini programs, callbacks). */
    public static void registerApp(Context context, String appId) {
        MCWXShare.init(context, appId);
        WechatHelper.init(context, appId);
    }

    public static boolean isWxAppInstalled(Activity activity) {
        // A null activity falls back to the context held in AppContextHolder.
        Context context = activity != null ? activity : AppContextHolder.context;
        // A separate api with no app id is enough for the install check, so this does not depend
        // on registerApp having run.
        return WXAPIFactory.createWXAPI(context, null, true).isWXAppInstalled();
    }

    /** Asks friend or Moments in the share sheet, then shares there. */
    public static void share(final Activity activity, final ReadableMap params) {
        // With no activity no dialog can be shown, so the result is settled as a send failure at
        // once.
        if (activity == null) {
            McWxActivity.resolveShareResult(BaseResp.ErrCode.ERR_SENT_FAILED);
            return;
        }
        // share may be called off the main thread, so the dialog is built and shown through
        // runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A one-element array lets both inner listeners share a mutable flag. Once an item
                // is chosen, onDismiss no longer reports a cancel for a share already under way.
                final boolean[] chosen = {false};
                new MCShareDialog(activity)
                        .onShareItemClickListener(new MCShareDialog.OnShareItemClickListener() {
                            @Override
                            public void onShareItemClick(int action) {
                                chosen[0] = true;
                                // Friend chat and Moments each map to a scene, and any other item
                                // settles the result as a user cancel.
                                if (action == WX) {
                                    send(params, SendMessageToWX.Req.WXSceneSession);
                                } else if (action == WX_MOMENT) {
                                    send(params, SendMessageToWX.Req.WXSceneTimeline);
                                } else {
                                    McWxActivity.resolveShareResult(BaseResp.ErrCode.ERR_USER_CANCEL);
                                }
                            }
                        })
                        .onDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // closed by back or a tap outside, with nothing chosen
                                if (!chosen[0]) {
                                    McWxActivity.resolveShareResult(BaseResp.ErrCode.ERR_USER_CANCEL);
                                }
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Shares to the scene platform names: "timeline" (Moments), "favorite", else a friend
     * ("session").
     */
    public static void shareNoPopWindow(Activity activity, ReadableMap params, String platform) {
        // A null platform or any other name, "session" included, falls back to a friend chat.
        // Because case is ignored, "Timeline" also selects Moments.
        int scene = SendMessageToWX.Req.WXSceneSession;
        if ("timeline".equalsIgnoreCase(platform)) {
            scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if ("favorite".equalsIgnoreCase(platform)) {
            scene = SendMessageToWX.Req.WXSceneFavorite;
        }
        send(params, scene);
    }

    /** Opens the mini program params name; extData goes with it. The SDK's answer. */
    public static boolean openApplet(Activity activity, ReadableMap params, String extData) {
        // activity serves only as the Context. The launch goes through WechatHelper's api, so it
        // returns false until registerApp has run.
        return WechatHelper.launchMiniProgram(activity, params, extData);
    }

    private static void send(final ReadableMap params, final int scene) {
        // The message is built and sent only inside this download callback, so the share waits for
        // the thumbnail fetch.
        Util.getHtmlByteArray(string(params, "imageUrl"), new Util.OnImageDownLoadListener() {
            @Override
            public void onDownload(byte[] thumb) {
                MCWXMediaMessage message;
                // A userName key alone makes the share a mini-program card, and webpageUrl is set
                // on both kinds of share.
                if (params.hasKey("userName")) {
                    message = MCWXShare.miniProgramObject()
                            .webpageUrl(string(params, "webpageUrl"))
                            .userName(params.getString("userName"))
                            .path(string(params, "path"))
                            .miniprogramType(params.hasKey("miniprogramType") ? params.getInt("miniprogramType") : 0)
                            .createMediaMessage();
                } else {
                    message = MCWXShare.webpageObject().webpageUrl(string(params, "webpageUrl")).createMediaMessage();
                }
                message.title(string(params, "title")).description(string(params, "description"));
                // A null thumb only leaves out the thumbnail, and the share still goes ahead.
                if (thumb != null) {
                    message.thumbData(thumb);
                }
                // The scene is applied just before sending. A false return settles the result as
                // ERR_SENT_FAILED.
                if (!message.createSendMessageReq().scene(scene).share()) {
                    McWxActivity.resolveShareResult(BaseResp.ErrCode.ERR_SENT_FAILED);
                }
            }
        });
    }

    private static String string(ReadableMap params, String key) {
        // Absent keys give null, so optional fields may be left out of params.
        return params.hasKey(key) ? params.getString(key) : null;
    }
}
