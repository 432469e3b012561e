/*
 * Registers an authorize bridge method on an MCWebView. The handler calls startAsync on its
 * parameter, then answers with an error if the weakly held web view has been collected.
 * JsAuthorizer declares no methods.
 */
package com.telbevik.android.sdk.jsbridge.ui.jsinterface;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.telbevik.android.sdk.jsbridge.MCJavascriptInterface;
import com.telbevik.android.sdk.jsbridge.MCParameter;
import com.telbevik.android.sdk.jsbridge.MCWebView;
import com.telbevik.android.sdk.jsbridge.ui.bean.AuthorizeBean;
import com.telbevik.android.sdk.jsbridge.ui.bean.JsResponse;

import java.lang.ref.WeakReference;

@Keep
public class MCAuthorizeJsInterface {
    public interface JsAuthorizer{

    }

    /**
     * Weak so that the bridge object does not keep the web view alive.
     */
    private WeakReference<MCWebView> webViewWeakReference;
    private JsAuthorizer jsAuthorize;

    public MCAuthorizeJsInterface(@NonNull MCWebView webView,
                                  @NonNull JsAuthorizer jsAuthorizer){
        webViewWeakReference = new WeakReference<>(webView);
    }

    public static void setup(@NonNull MCWebView webView,
                             @NonNull JsAuthorizer jsAuthorizer){
        webView.addJavascriptObject(new MCAuthorizeJsInterface(webView, jsAuthorizer), null);
    }

    @MCJavascriptInterface(name = "authorize")
    public void authorize(final MCParameter<AuthorizeBean> p){
        // startAsync comes before any check, so the error below is sent through complete after it.
        p.startAsync();

        MCWebView mcWebView = webViewWeakReference.get();
        // A collected web view ends the call with an error response.
        if (mcWebView == null){
            p.complete(JsResponse.error(new JsResponse.Error(0, "")));
            return;
        }
    }
}
