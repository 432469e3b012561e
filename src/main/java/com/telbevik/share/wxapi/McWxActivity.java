/*
 * Acts as the Activity that the WeChat SDK opens to deliver callbacks. Each incoming intent goes
 * to WechatHelper first and falls through to LoginUtils only when WechatHelper reports it
 * unhandled. Responses of type 2 are turned into a code-and-message map that settles the share
 * promise held in the static WeixinModule.p, and the activity then closes.
 */
package com.telbevik.share.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.telbevik.loginlibrary.utils.LoginUtils;
import com.telbevik.pop_mobile.WechatHelper;
import com.telbevik.share.R;
import com.telbevik.share.WeixinModule;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives WeChat callbacks, reports share results through the WXShare module's promise
 * (WeixinModule.p), and then finishes.
 */
public class McWxActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 微信分享结果反应
     */
    public static void resolveShareResult(int code) {
        // The map always holds "code"; "msg" is added only for 0, -2, -3 and -4, so a code such as
        // -1 resolves with the code alone.
        WritableMap map = Arguments.createMap();
        map.putInt("code", code);
        if (code == 0) {
            map.putString("msg", "分享成功");
        }
        if (code == -2) {
            map.putString("msg", "分享取消");
        }
        if (code == -3) {
            map.putString("msg", "分享失败");
        }
        if (code == -4) {
            map.putString("msg", "分享拒绝");
        }
        // A response with no pending share (an H5 share, a second response) has no promise.
        if (WeixinModule.p != null) {
            WeixinModule.p.resolve(map);
        }
        // Cleared unconditionally, so each pending promise is resolved at most once.
        WeixinModule.p = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxentry);
        // handleIntent returns false when it does not handle the intent, and only then does login
        // handling get a turn.
        if (!WechatHelper.getInstance().handleIntent(getIntent(), McWxActivity.this)) {
            LoginUtils.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent makes later getIntent calls return this one instead of the
        // launch intent.
        setIntent(intent);
        if (!WechatHelper.getInstance().handleIntent(intent, this)) {
            LoginUtils.handleIntent(intent, this);
        }
    }


    // 微信发送的请求将回调到onReq方法
    @Override
    public void onReq(BaseReq baseReq) {

    }

    // 发送到微信请求的响应结果
    @Override
    public void onResp(BaseResp baseResp) {
        // Only type-2 responses touch the share promise; every other type just closes the
        // activity.
        if (baseResp.getType() == 2) {
            resolveShareResult(baseResp.errCode);
        }
        // Runs for every response, so the activity never stays open after a callback.
        finish();
    }

}
