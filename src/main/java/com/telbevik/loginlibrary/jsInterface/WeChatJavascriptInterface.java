/*
 * Exposes one script-callable method, named login for scripts, in an MCWebView and forwards each
 * call's MCParameter unchanged to a native WeChatInterface. setup registers it under "wx".
 */
package com.telbevik.loginlibrary.jsInterface;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.telbevik.android.sdk.jsbridge.MCJavascriptInterface;
import com.telbevik.android.sdk.jsbridge.MCParameter;
import com.telbevik.android.sdk.jsbridge.MCWebView;

@Keep
public class WeChatJavascriptInterface {

    private WeChatInterface mWeChatInterface;

    public WeChatJavascriptInterface(WeChatInterface weChatInterface) {
        mWeChatInterface = weChatInterface;
    }

    public static void setup(@NonNull MCWebView webView, @NonNull WeChatInterface weChatInterface) {
        webView.addJavascriptObject(new WeChatJavascriptInterface(weChatInterface), "wx");
    }

    /**
     * Scripts use the name login, while the Java method and the handler both use getWechatCode.
     */
    @MCJavascriptInterface(name = "login")
    public void getWechatCode(MCParameter mcParameter) {
        // The bridge returns nothing itself, so any reply to the page has to go through
        // mcParameter.
        mWeChatInterface.getWechatCode(mcParameter);
    }


    public interface WeChatInterface {
        void getWechatCode(MCParameter mcParameter);
    }


}
