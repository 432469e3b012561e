/*
 * Lets the page ask the app to open a route. navigateTo takes the RouterParameter from the bridge
 * call and hands it, together with the web view's context, to a caller-supplied JsRouter. The web
 * view is held weakly and the router strongly, and setup builds one instance and registers it. If
 * the web view has been collected, the router is null or the arguments are missing, the call
 * returns without doing anything.
 */
package com.telbevik.android.sdk.jsbridge.ui.jsinterface;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.telbevik.android.sdk.jsbridge.MCJavascriptInterface;
import com.telbevik.android.sdk.jsbridge.MCParameter;
import com.telbevik.android.sdk.jsbridge.MCWebView;
import com.telbevik.android.sdk.jsbridge.ui.bean.RouterParameter;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;

@Keep
public class MCRouterJsInterface {
    public interface JsRouter{
        void navigateTo(@NonNull Context context, @NonNull RouterParameter args);
    }

    private WeakReference<WebView> webViewWeakReference;
    private JsRouter jsRouter;

    /**
     * Unlike setup, the constructor accepts any WebView and also a null router, and a null router
     * makes navigateTo do nothing.
     */
    public MCRouterJsInterface(@NonNull WebView webView, JsRouter jsRouter) {
        this.webViewWeakReference = new WeakReference<>(webView);
        this.jsRouter = jsRouter;
    }

    @MCJavascriptInterface(name = "navigateTo")
    public void navigateTo(final MCParameter<RouterParameter> p) {
        final WebView webView = webViewWeakReference.get();
        if (webView == null){
            return;
        }

        if (jsRouter != null){
            final RouterParameter routerParameter = p.args;
            if (routerParameter == null){
                return;
            }

            // The router runs later through post on the web view, so navigateTo returns before the
            // navigation happens and the router gets the context the web view has at that moment.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    jsRouter.navigateTo(webView.getContext(), routerParameter);
                }
            });
        }
    }

    public static void setup(@NonNull MCWebView webView, @NonNull JsRouter jsRouter){
        webView.addJavascriptObject(new MCRouterJsInterface(webView, jsRouter), null);
    }
}
