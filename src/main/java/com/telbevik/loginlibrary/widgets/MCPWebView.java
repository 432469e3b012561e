/*
 * Behaves as MCWebView does, except that each script passed to evaluateJavascriptOnMainThread is
 * first logged through MCLogUtils under the tag "MCPWebView" and then handed to the superclass
 * unchanged.
 */
package com.telbevik.loginlibrary.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.telbevik.android.sdk.jsbridge.MCWebView;
import com.telbevik.loginlibrary.utils.MCLogUtils;

public class MCPWebView extends MCWebView {

    public MCPWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MCPWebView(Context context) {
        super(context);
    }

    @Override
    public void evaluateJavascriptOnMainThread(String script) {
        MCLogUtils.e("MCPWebView", script);
        super.evaluateJavascriptOnMainThread(script);
    }
}
