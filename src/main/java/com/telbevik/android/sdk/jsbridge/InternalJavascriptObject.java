/*
 * Bridge methods page script uses for setup and control, each bound to a name by
 * MCJavascriptInterface and delegating to MCWebView. They cover startup queue dispatch, closing
 * the page, returning a value, checking for a native method and toggling the dialog block.
 */
package com.telbevik.android.sdk.jsbridge;

import android.text.TextUtils;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
class InternalJavascriptObject {

    private MCWebView mMCWebView;

    public InternalJavascriptObject(MCWebView mcWebView) {
        mMCWebView = mcWebView;
    }

    @MCJavascriptInterface(name = "bridgeInit")
    public void init() {
        mMCWebView.dispatchStartupQueue();
    }

    //接收close page请求
    @MCJavascriptInterface(name = "closePage")
    public String closePage(MCParameter msg) throws JSONException {
        return mMCWebView.closePage(msg.args);
    }

    //接收返回值
    @MCJavascriptInterface(name = "returnValue")
    public void returnValue(MCParameter<JSONObject> msg) throws JSONException {
        mMCWebView.returnValue(msg.args);
    }

    @MCJavascriptInterface(name = "hasNativeMethod")
    public boolean hasNativeMethod(MCParameter<JSONObject> msg) throws JSONException {
        // Null args or an empty name answer false, while a missing name key makes getString throw
        // JSONException.
        if (msg.args == null) return false;
        JSONObject arg = msg.args;
        String name = arg.getString("name");
        if (TextUtils.isEmpty(name)) return false;
        return mMCWebView.hasNativeMethod(name);
    }

    @MCJavascriptInterface(name = "disableJavascriptDialogBlock")
    public void disableJavascriptDialogBlock(MCParameter<JSONObject> msg) throws JSONException {
        final JSONObject args = msg.args;
        // Missing args throw, and getBoolean also throws when disable is absent or cannot be read
        // as a boolean.
        if (args == null) throw new JSONException("忽略没有参数");
        mMCWebView.disableJavascriptDialogBlock(args.getBoolean("disable"));
    }
}
