/*
 * Exposes one script-callable method, getBusinessInfo, to pages in an MCWebView and forwards each
 * call, with its MCParameter unchanged, to a native BusinessInfoInterface given by the caller.
 * setup builds the bridge object and registers it in one step.
 */
package com.telbevik.loginlibrary.jsInterface;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.telbevik.android.sdk.jsbridge.MCJavascriptInterface;
import com.telbevik.android.sdk.jsbridge.MCParameter;
import com.telbevik.android.sdk.jsbridge.MCWebView;

@Keep
public class BusinessInfoJavascriptInterface {

    private BusinessInfoInterface mBusinessInfoInterface;

    public BusinessInfoJavascriptInterface(BusinessInfoInterface businessInfoInterface) {
        mBusinessInfoInterface = businessInfoInterface;
    }

    public static void setup(@NonNull MCWebView webView, @NonNull BusinessInfoInterface businessInfoInterface) {
        // Passes null as the second argument, where the WeChat bridge passes "wx".
        webView.addJavascriptObject(new BusinessInfoJavascriptInterface(businessInfoInterface), null);
    }

    @MCJavascriptInterface(name = "getBusinessInfo")
    public void getBusinessInfo(MCParameter mcParameter) {
        // The handler must be non-null; an instance built with null would throw
        // NullPointerException here on the first script call.
        mBusinessInfoInterface.getBusinessInfoCode(mcParameter);
    }

    public interface BusinessInfoInterface {
        void getBusinessInfoCode(MCParameter mcParameter);
    }
}
