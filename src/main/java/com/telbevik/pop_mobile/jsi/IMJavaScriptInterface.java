/*
 * Bridges calls from a web page in an MCWebView to the React Native side and to native features.
 * Each method tagged with MCJavascriptInterface is reachable from the page under its annotated
 * name. Some only forward a Bundle to React Native as a named event through eventEmitter. Others
 * answer the page through MCParameter.complete, either at once or later after startAsync, as with
 * photo picking and token refresh. Payment results arrive over the event bus only for instances
 * built on a PopWebViewActivity, and mainHandler moves toast and settings work onto the main
 * thread.
 */
package com.telbevik.pop_mobile.jsi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;

import cn.telbevik.rtc.mcpush.bean.MCNotificationInfo;

import com.facebook.react.bridge.Arguments;
import com.google.gson.Gson;
import com.telbevik.android.sdk.jsbridge.MCJavascriptInterface;
import com.telbevik.android.sdk.jsbridge.MCParameter;
import com.telbevik.android.sdk.jsbridge.MCWebView;
import com.telbevik.android.sdk.jsbridge.ui.bean.JsResponse;
import com.telbevik.loginlibrary.bean.AuthResultBean;
import com.telbevik.loginlibrary.ui.fragment.AuthLoginFragment;
import com.telbevik.loginlibrary.utils.GsonUtil;
import com.telbevik.loginlibrary.utils.MCAuth;
import com.telbevik.pop_mobile.ImagePicker;
import com.telbevik.pop_mobile.MainApplication;
import com.telbevik.pop_mobile.PayEvents;
import com.telbevik.pop_mobile.activity.PopWebViewActivity;
import com.telbevik.pop_mobile.jsi.bean.H5InvokeRNInfo;
import com.telbevik.pop_mobile.jsi.bean.LocalUserInfo;
import com.telbevik.pop_mobile.jsi.bean.PopupInfo;
import com.telbevik.pop_mobile.jsi.bean.UnreadMsgInfo;
import com.telbevik.pop_mobile.utils.IMUtils;
import com.telbevik.pop_mobile.utils.LogUtils;
import com.telbevik.pop_mobile.utils.RNEventEmitter;
import com.telbevik.pop_mobile.utils.ToastUtils;
import com.telbevik.react.storage.MCRNStorage;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * H5调用RN相关插件
 */
public class IMJavaScriptInterface {
    /**
     * Delivers the named events below to React Native; every forwarding method goes through this
     * instance.
     */
    public final RNEventEmitter eventEmitter;
    private final Context context;
    /**
     * Request code the picker is started with.
     */
    public static final int REQUEST_CODE = 2405;
    private static final String TAG = "IMJavaScriptInterface";
    private static final String EVENT_APP_SHOW_NOTIFICATION = "EventAppShowNotification";
    private static final String EVENT_GO_LOGIN = "EventGoLogin";
    private static final String EVENT_CALL_RN_METHOD = "EventCallRNMethod";
    private static final String EVENT_SHOW_APP_POPUP = "EventShowAppPopup";
    private static final String EVENT_UPDATE_DATA_CENTER_UNREAD_COUNT = "EventUpdateDataCenterUnreadCount";


    /**
     * Set by getPhoto just before the picker starts; calling it completes the page's pending
     * getPhoto call with either the path or an error.
     */
    public OnGetPhotoListener onGetPhotoListener;
    public Activity activity;
    public NewRechargeData newRechargeData;
    public String payOrderNo = "";
    /**
     * Bound to the main looper so posted work runs on the UI thread, whatever thread the bridge or
     * event bus calls from.
     */
    Handler mainHandler;

    public IMJavaScriptInterface(Activity act, RNEventEmitter eventEmitter, Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.eventEmitter = eventEmitter;
        this.context = context;
        this.activity = act;
        // Only instances inside a PopWebViewActivity subscribe to payment results, so
        // onEventThread never fires for other hosts.
        if (act instanceof PopWebViewActivity) {
            PayEvents.register(this);
        }
    }

    /**
     * Setup WebView javascript bridge
     */
    public static IMJavaScriptInterface setup(Activity activity, MCWebView webView, RNEventEmitter eventEmitter) {
        // The interface takes the WebView's own context for storage access, while the activity is
        // kept separately for the photo picker.
        IMJavaScriptInterface imJavaScriptInterface = new IMJavaScriptInterface(activity, eventEmitter, webView.getContext());
        webView.addJavascriptObject(imJavaScriptInterface, null);
        return imJavaScriptInterface;
    }

    /**
     * H5请求展示通知，转发给RN
     **/
    @MCJavascriptInterface(name = "appShowNotification")
    public void appShowNotification(MCParameter<MCNotificationInfo> mcParameter) {
        // A null payload is only logged; the page gets no completion.
        MCNotificationInfo mcNotificationInfo = mcParameter.args;
        if (mcNotificationInfo == null) {
            LogUtils.INSTANCE.d("H5传递过来的通知信息为空！");
            return;
        }
        String json = new Gson().toJson(mcNotificationInfo);
        LogUtils.INSTANCE.d("H5传递过来的通知信息为: " + json);
        Bundle bundle = new Bundle();
        bundle.putString("msgId", mcNotificationInfo.getMsgId());
        bundle.putString("groupId", mcNotificationInfo.getGroupId());
        bundle.putString("title", mcNotificationInfo.getTitle());
        bundle.putString("message", mcNotificationInfo.getMessage());
        bundle.putString("actionUrl", mcNotificationInfo.getActionUrl());
        // Each field is copied into the Bundle and the button label is fixed. The whole object is
        // also sent as JSON under mCNotificationInfo, which carries any fields not copied one by
        // one.
        bundle.putInt("badge", mcNotificationInfo.getBadge());
        bundle.putString("buttonName", "知道了");
        bundle.putString("mCNotificationInfo", new Gson().toJson(mcNotificationInfo));
        eventEmitter.sendEventToRN(EVENT_APP_SHOW_NOTIFICATION, Arguments.fromBundle(bundle));
    }

    /**
     * H5 请求RN方法的调用代理
     *
     * @param mcParameter H5传递给RN的参数
     **/
    @MCJavascriptInterface(name = "callRNMethod")
    public void callRNMethod(MCParameter<H5InvokeRNInfo> mcParameter) {
        H5InvokeRNInfo h5InvokeRNInfo = mcParameter.args;
        if (h5InvokeRNInfo == null) {
            LogUtils.INSTANCE.d("H5传递过来的通知信息为空！");
            return;
        }
        Bundle bundle = new Bundle();
        // Name and parameters are forwarded as strings without checks; nothing is run on this
        // side.
        bundle.putString("methodName", h5InvokeRNInfo.getMethodName());
        bundle.putString("methodParams", h5InvokeRNInfo.getMethodParams());
        eventEmitter.sendEventToRN(EVENT_CALL_RN_METHOD, Arguments.fromBundle(bundle));
    }

    /**
     * 主动获取推送中最近的一条聊天消息
     **/
    @MCJavascriptInterface(name = "checkCachedNotification")
    public void checkCachedNotification(MCParameter<String> mcParameter) {
        String params = mcParameter.args;
        LogUtils.INSTANCE.d("checkCachedNotification 参数: " + params);
        // 1. 从本地缓存中读取最近的消息
        String notificationInfoStr = MCRNStorage.getInstance(context).getItem("cachedNotification");
        JsResponse response = null;
        MCNotificationInfo notificationInfo = null;
        try {
            // 2. 反序列化消息体
            notificationInfo = new Gson().fromJson(notificationInfoStr, MCNotificationInfo.class);
        } catch (Exception e) {
            LogUtils.INSTANCE.e("序列化失败");
        } finally {
            // 3. 不管成功或者失败, 都要清除本地缓存消息
            MCRNStorage.getInstance(context).setItem("cachedNotification", "");
            // 4. 返回消息体给H5, 如果消息不对, 返回空对象
            response = JsResponse.success(notificationInfo);
            mcParameter.complete(response);
        }

    }

    public OnGetPhotoListener getOnGetPhotoListener() {
        return onGetPhotoListener;
    }

    public void setOnGetPhotoListener(OnGetPhotoListener onGetPhotoListener) {
        this.onGetPhotoListener = onGetPhotoListener;
    }

    @Keep
    public static class AspectRatio {
        private float x;
        private float y;

        public AspectRatio(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }

    /**
     * Parsed from the options string of getPhoto; a maxSize of 0 or a missing aspectRatio leaves
     * the builder's defaults.
     */
    @Keep
    public static class PhotoConfig {
        private AspectRatio aspectRatio;
        private int maxSize;
        private boolean cropping;

        public AspectRatio getAspectRatio() {
            return aspectRatio;
        }

        public int getMaxSize() {
            return maxSize;
        }

        public boolean isCropping() {
            return cropping;
        }

        public void setAspectRatio(AspectRatio aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        public void setCropping(boolean cropping) {
            this.cropping = cropping;
        }

        public void setMaxSize(int maxSize) {
            this.maxSize = maxSize;
        }
    }

    /**
     * mediaType must be gallery or camera; options is itself a JSON string for PhotoConfig, not a
     * nested object.
     */
    @Keep
    public static class GetPhotoBean {
        private String mediaType;
        private String options;

        public String getMediaType() {
            return mediaType;
        }

        public String getOptions() {
            return options;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public void setOptions(String options) {
            this.options = options;
        }
    }

    @MCJavascriptInterface(name = "getPhoto")
    public void getPhoto(MCParameter<GetPhotoBean> mcParameter) {
        GetPhotoBean getPhotoBean = mcParameter.args;
        if (getPhotoBean == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Marks the call as answered later, through the listener set below.
        mcParameter.startAsync();
        if (!"gallery".equals(getPhotoBean.getMediaType())
                && !"camera".equals(getPhotoBean.getMediaType())) {
            return;
        }


        ImagePicker.Builder builder = ImagePicker.instance.with(activity);
        builder.saveDir(activity.getExternalFilesDir("ImagePicker"));
        // No options leaves size and crop settings at the builder's defaults.
        if (!TextUtils.isEmpty(getPhotoBean.getOptions())) {
            PhotoConfig photoConfig = GsonUtil.fromJson(getPhotoBean.getOptions(), PhotoConfig.class);
            if (photoConfig != null) {
                // A maxSize of 0, including an absent field, keeps the builder default.
                if (photoConfig.getMaxSize() != 0) {
                    builder.maxSize(photoConfig.getMaxSize());
                }
                if (photoConfig.isCropping()) {
                    // Both ratio parts must be nonzero to crop with a ratio. For example, x 16 and
                    // y 9 give cropWithRatio(16, 9), while x 0 or a missing aspectRatio falls back
                    // to crop().
                    if (photoConfig.getAspectRatio() != null
                            && photoConfig.getAspectRatio().getX() != 0
                            && photoConfig.getAspectRatio().getY() != 0) {
                        builder.cropWithRatio(photoConfig.getAspectRatio().getX(),
                                photoConfig.getAspectRatio().getY());
                    } else {
                        builder.crop();
                    }
                }
            }
        }

        // The listener is replaced on every call before start, so only the latest getPhoto request
        // gets the result; an empty or null path becomes error -1.
        setOnGetPhotoListener(new OnGetPhotoListener() {
            @Override
            public void onGetPhoto(String photoPath) {
                if (!TextUtils.isEmpty(photoPath)) {
                    mcParameter.complete(JsResponse.success(photoPath));
                } else {
                    mcParameter.complete(JsResponse.error(new JsResponse.Error(-1, "未获取到图片")));
                }
            }
        });
        // Any mediaType other than gallery that reaches here is camera, since other values
        // returned earlier.
        if ("gallery".equals(getPhotoBean.getMediaType())) {
            builder.galleryOnly().start(REQUEST_CODE);
        } else {
            builder.cameraOnly().start(REQUEST_CODE);
        }
    }

    @MCJavascriptInterface(name = "isNotificationEnabled")
    public void isNotificationEnabled(MCParameter mcParameter) {
        // The answer is a map with one key, isOpen, holding the enabled flag.
        Boolean isEnabled = IMUtils.INSTANCE.isNotificationEnable(MainApplication.c());
        HashMap<String, Boolean> map = new HashMap<>();
        map.put("isOpen", isEnabled);
        mcParameter.complete(JsResponse.success(map));
    }


    @MCJavascriptInterface(name = "gotoSettings")
    public void gotoSettings() {
        // Opening settings is posted to the main thread; the page gets no result from this call.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IMUtils.INSTANCE.gotoSettings(MainApplication.c());
            }
        });
    }


    @MCJavascriptInterface(name = "finance.newRecharge")
    public void newRecharge(MCParameter<NewRechargeData> mcParameter) {
        try {
            // The payload is kept in a field of this instance, which is also passed to PayControl.
            newRechargeData = mcParameter.args;
            // channel arrives as a string and must parse as an int. A null payload, a missing or
            // non-numeric channel, or any exception thrown by PayControl.newRecharge is caught
            // below. It is reported to the page as error -1 with the exception's message.
            int channel = Integer.parseInt(newRechargeData.channel);
            PayControl.newRecharge(channel, newRechargeData.data, newRechargeData.orderId, this);
        } catch (Exception e) {
            mcParameter.complete(JsResponse.error(new JsResponse.Error(-1, e.getLocalizedMessage())));
        }
    }


    @MCJavascriptInterface(name = "goLogin")
    public void goLogin(MCParameter mcParameter) {
        // Only an event without payload is sent; the page's call is not completed.
        eventEmitter.sendEventToRN(EVENT_GO_LOGIN);
    }

    /**
     * POSTING runs this on whichever thread posted the event, which is why the toast is handed to
     * mainHandler.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventThread(PayEvents.PayResultEvent event) {
        int result = event.getResultCode();
        String msg = "支付失败！";
        // Codes map to messages: -2 is cancelled, -1 is failed and 0 is succeeded. Any other code,
        // say 3, keeps the default failure text.
        switch (result) {
            case -2:
                msg = "您取消了支付！";
                break;
            case -1:
                msg = "支付失败！";
                break;
            case 0:
                msg = "支付成功！";
                break;
        }
        final String finalMsg = msg;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(finalMsg);
            }
        });
        // Only a zero code triggers PayControl's success handling for this instance.
        if (result == 0) {//支付成功
            PayControl.dealPaySuccess(this);
        }
    }


    @Keep
    public static class NewRechargeData {
        /**
         * Filled from the page's payload; channel is a number in string form.
         */
        public String orderId;
        public String channel;
        public String data;
        public String ext;
    }


    @MCJavascriptInterface(name = "refreshAuthToken")
    public void refreshToken(MCParameter mcParameter) {
        // The call becomes asynchronous and is completed on every path below, including the early
        // error.
        mcParameter.startAsync();
        String cacheUserInfoString = MCRNStorage.getInstance(context).getItem(AppInfoImp.keyUserInfo);

        LocalUserInfo cacheUserInfo = new com.google.gson.Gson().fromJson(cacheUserInfoString, LocalUserInfo.class);
        LogUtils.INSTANCE.d("当前本地存储的用户信息: " + cacheUserInfoString);
        // 1. 本地是否存有ticket信息
        String ticket = cacheUserInfo == null || cacheUserInfo.getTicket() == null ? "" : cacheUserInfo.getTicket();
        if (ticket.isEmpty()) {
            LogUtils.INSTANCE.d("本地缓存未找到登录ticket信息");
            JsResponse response = JsResponse.error(new JsResponse.Error(-1, "本地缓存未找到登录ticket信息"));
            mcParameter.complete(response);
            return;
        }

        // 2. 调authLogin接口
        MCAuth.getInstance().authLogin(new AuthLoginFragment.AuthCallback() {
                                           @Override
                                           public void bindCallback(AuthResultBean authResultBean) {
                                               String user_token = null;
                                               if (authResultBean != null) {
                                                   user_token = authResultBean.getUser_token();
                                               }
                                               // A null result or an empty user_token ends the call
                                               // with error -1 and leaves storage untouched.
                                               if (TextUtils.isEmpty(user_token)) {
                                                   JsResponse response = JsResponse.error(new JsResponse.Error(-1, "刷新authToken失败"));
                                                   mcParameter.complete(response);
                                                   return;
                                               }
                                               // Only the auth token is replaced; the rest of the
                                               // stored user is written back unchanged under
                                               // keyUserInfo, and the page receives the updated
                                               // user object.
                                               cacheUserInfo.setAuthToken(user_token);
                                               MCRNStorage.getInstance(context).setItem(AppInfoImp.keyUserInfo, new Gson().toJson(cacheUserInfo));
                                               JsResponse response = JsResponse.success(cacheUserInfo);
                                               mcParameter.complete(response);
                                           }
                                       }
                , "binding", true);

    }

    @MCJavascriptInterface(name = "showAppPopup")
    public void showAppPopup(MCParameter<PopupInfo> mcParameter) {
        PopupInfo popupInfo = mcParameter.args;
        if (popupInfo == null) {
            LogUtils.INSTANCE.d("H5传递过来的通知信息为空！");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("msgId", popupInfo.getMsgId());
        bundle.putString("groupId", popupInfo.getGroupId());
        bundle.putString("title", popupInfo.getTitle());
        bundle.putString("message", popupInfo.getMessage());
        // Unlike appShowNotification, the button label comes from the page and a ts timestamp is
        // sent; no JSON copy of the whole object is added.
        bundle.putLong("ts", popupInfo.getTs());
        bundle.putString("actionUrl", popupInfo.getActionUrl());
        bundle.putInt("badge", popupInfo.getBadge());
        bundle.putString("buttonName", popupInfo.getButtonName());
        eventEmitter.sendEventToRN(EVENT_SHOW_APP_POPUP, Arguments.fromBundle(bundle));
    }

    @MCJavascriptInterface(name = "updateDataCenterUnreadCount")
    public void updateDataCenterUnreadCount(MCParameter<UnreadMsgInfo> mcParameter) {
        UnreadMsgInfo unreadMsgInfo = mcParameter.args;
        if (unreadMsgInfo == null) {
            LogUtils.INSTANCE.d("未读消息数量信息为空");
            return;
        }
        LogUtils.INSTANCE.d("未读消息数量信息: " + new Gson().toJson(unreadMsgInfo));
        Bundle bundle = new Bundle();
        // Count and ts go to React Native as they are; nothing here checks that ts is newer than
        // the last update.
        bundle.putInt("unreadCount", unreadMsgInfo.getUnreadCount());
        bundle.putLong("ts", unreadMsgInfo.getTs());
        eventEmitter.sendEventToRN(EVENT_UPDATE_DATA_CENTER_UNREAD_COUNT, Arguments.fromBundle(bundle));
    }
}
