/*
 * A FrameLayout that holds one full-size MCWebView and carries calls both ways. setReactContext
 * attaches the JS interfaces through which pages reach native code and send RN events. The public
 * methods turn RN commands and notifications into callJsMethod calls with JSON payloads. The React
 * host's resume, pause and destroy reach the web view through the lifecycle methods. photoSetting
 * stays null until setReactContext has run, so that call must come first.
 */
package com.telbevik.pop_mobile;

import android.content.Context;
import android.widget.FrameLayout;

import cn.telbevik.rtc.mcpush.bean.MCNotificationInfo;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.telbevik.android.sdk.jsbridge.MCWebView;
import com.telbevik.android.sdk.jsbridge.ui.bean.HeaderParameter;
import com.telbevik.android.sdk.jsbridge.ui.jsinterface.MCAppInfoJsInterface;
import com.telbevik.android.sdk.jsbridge.ui.jsinterface.MCRouterJsInterface;
import com.telbevik.pop_mobile.jsi.AppInfoImp;
import com.telbevik.pop_mobile.jsi.IMJavaScriptInterface;
import com.telbevik.pop_mobile.jsi.JsRouterImp;
import com.telbevik.pop_mobile.reactnative.MCReactJavaIMModule;
import com.telbevik.pop_mobile.utils.RNEventEmitter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The IM H5 pages inside an RN screen (view RNTWebview): a bridge web view whose pages reach the
 * app through IMJavaScriptInterface, AppInfoImp and JsRouterImp, and which RN drives through
 * IMModule (H5 methods, notifications, chat pages, back key, visibility).
 */
public class IMWebViewGroup extends FrameLayout implements LifecycleEventListener,
        MCReactJavaIMModule.IMWebViewVisibleCallback {
    /**
     * Random for each instance, so in practice no two groups share an id.
     */
    public final String viewId = UUID.randomUUID().toString();
    /** The bridge object of the H5 calls; its photo listener gets the picked photo. */
    public IMJavaScriptInterface photoSetting;
    private final MCWebView webView;
    private HeaderParameter headerParameter;

    public IMWebViewGroup(Context context) {
        super(context);
        webView = new MCWebView(context);
        // MATCH_PARENT both ways, so the web view fills the group.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Attaches the H5 interfaces; their RN events go to this context. */
    public void setReactContext(ReactContext reactContext) {
        // One emitter is shared by the JS interface and the router, so both send events to the
        // same React context.
        RNEventEmitter eventEmitter = new RNEventEmitter(reactContext);
        // Captures the current Activity at call time, which is null when no Activity is attached.
        photoSetting = IMJavaScriptInterface.setup(reactContext.getCurrentActivity(), webView, eventEmitter);
        MCAppInfoJsInterface.setup(webView, new AppInfoImp(reactContext.getCurrentActivity()));
        MCRouterJsInterface.setup(webView, new JsRouterImp(eventEmitter));
    }

    /** Type 0: no native header, the page shows its own. */
    public void setHeaderParameter(HeaderParameter headerParameter) {
        this.headerParameter = headerParameter;
    }

    public MCWebView getWebView() {
        return webView;
    }

    /** RN calls an H5 method: {methodName, methodParams (a JSON object's text)}. */
    public void callH5Method(ReadableMap params) throws JSONException {
        // A missing or empty methodParams sends {}. Otherwise the text must parse as a JSON
        // object, or a JSONException reaches the caller. Example: {methodName:"refresh"} calls
        // refresh with {}.
        String methodParams = params.hasKey("methodParams") ? params.getString("methodParams") : null;
        webView.callJsMethod(params.getString("methodName"),
                methodParams == null || methodParams.isEmpty() ? new JSONObject() : new JSONObject(methodParams));
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    /** The user tapped the app popup of this message. */
    public void onPopupClicked(MCNotificationInfo info) {
        // A null info becomes JSONObject.NULL, so the page still receives the call.
        webView.callJsMethod("onAppPopupClicked", toJson(info));
    }

    /** A notification the page should know of (a tapped system notification). */
    public void sendNotification(MCNotificationInfo info) {
        webView.callJsMethod("onReceiveNotification", toJson(info));
    }

    public void toChatGroup(String groupId, String groupName, ReadableMap params) throws JSONException {
        JSONObject data = new JSONObject().put("groupId", groupId).put("groupName", groupName)
                .put("params", params == null ? new JSONObject() : new JSONObject(params.toHashMap()));
        webView.callJsMethod("toChatGroup", data);
    }

    public void toOfficialKFChat(String imkid, String params) {
        try {
            // put with a literal key and string values cannot fail, so the checked exception is
            // rethrown unchecked.
            webView.callJsMethod("toOfficialKFChat", new JSONObject().put("imkid", imkid).put("params", params));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // Visibility changes become one of two JS events, each sent with an empty object.
        webView.callJsMethod(visible ? "onIMWebViewShow" : "onIMWebViewHide", new JSONObject());
    }

    @Override
    public void onHostResume() {
        // Forwards the host's resume and pause to the web view.
        webView.onResume();
    }

    @Override
    public void onHostPause() {
        webView.onPause();
    }

    @Override
    public void onHostDestroy() {
        webView.destroy();
    }

    private static Object toJson(MCNotificationInfo info) {
        if (info == null) {
            return JSONObject.NULL;
        }
        try {
            // Gson writes the bean as text, and JSONObject parses it again so callJsMethod gets an
            // object. A parse failure becomes IllegalStateException.
            return new JSONObject(new Gson().toJson(info));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
