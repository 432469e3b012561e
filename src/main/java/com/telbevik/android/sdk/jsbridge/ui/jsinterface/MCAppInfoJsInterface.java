/*
 * Passes three info requests from the page to a caller-supplied AppInfoProvider and returns each
 * JsResponse unchanged through p.complete. setup wraps the provider in a new instance and
 * registers it on the web view. The provider is held strongly for as long as this object lives.
 */
package com.telbevik.android.sdk.jsbridge.ui.jsinterface;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.telbevik.android.sdk.jsbridge.MCJavascriptInterface;
import com.telbevik.android.sdk.jsbridge.MCParameter;
import com.telbevik.android.sdk.jsbridge.MCWebView;
import com.telbevik.android.sdk.jsbridge.ui.bean.JsResponse;

@Keep
public class MCAppInfoJsInterface {
    /**
     * Each method must return a non-null response, which goes straight to the page, and none of
     * them receives the request arguments.
     */
    public interface AppInfoProvider{
        @NonNull JsResponse getBaseInfo();
        @NonNull JsResponse getAppInfo();
        @NonNull JsResponse getUserInfo();
    }

    private AppInfoProvider appInfoInterface;
    public MCAppInfoJsInterface(@NonNull AppInfoProvider appInfoInterface){
        this.appInfoInterface = appInfoInterface;
    }

    public static void setup(@NonNull MCWebView webView, @NonNull AppInfoProvider appInfoProvider){
        webView.addJavascriptObject(new MCAppInfoJsInterface(appInfoProvider), null);
    }

    @MCJavascriptInterface(name = "getBaseInfo")
    public void getBaseInfo(final MCParameter p){
        // Completes at once without startAsync, on whatever thread the bridge uses for the call.
        p.complete(appInfoInterface.getBaseInfo());
    }

    @MCJavascriptInterface(name = "getAppInfo")
    public void getAppInfo(final MCParameter p){
        p.complete(appInfoInterface.getAppInfo());
    }

    @MCJavascriptInterface(name = "getUserInfo")
    public void getUserInfo(final MCParameter p){
        p.complete(appInfoInterface.getUserInfo());
    }
}
