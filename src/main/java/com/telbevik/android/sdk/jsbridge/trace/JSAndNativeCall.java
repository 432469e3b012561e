/*
 * Callback contract that receives a web view together with a traced MethodBean record.
 */
package com.telbevik.android.sdk.jsbridge.trace;

import com.telbevik.android.sdk.jsbridge.MCWebView;

public interface JSAndNativeCall {
    void callBack(MCWebView mcWebView, MethodBean methodBean);
}
