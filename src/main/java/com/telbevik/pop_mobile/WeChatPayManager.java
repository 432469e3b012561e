/*
 * Singleton holder of an IWXAPI for payments. registerApp has to run first: while api is still
 * null, checkAvailable reports WeChat as missing and sendPayRequest returns false.
 */
package com.telbevik.pop_mobile;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat API of the pay screens, registered with the WeChat app id of the open cashier's
 * config (PayConfig wx_id); WeChat answers through wxapi.WXPayEntryActivity.
 */
public class WeChatPayManager {
    private static final WeChatPayManager INSTANCE = new WeChatPayManager();
    private IWXAPI api;

    public static WeChatPayManager getInstance() {
        return INSTANCE;
    }

    public void registerApp(Context context) {
        // The app id comes from the first cashier config key. Calling registerApp again replaces
        // api with one built for that id.
        String appId = PayConfig.getWxId(PayConfig.getFirstConfigKey());
        // The third argument turns on the SDK's signature check.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    /**
     * False, with a toast, when WeChat is not installed.
     */
    public boolean checkAvailable(Context context) {
        if (api == null || !api.isWXAppInstalled()) {
            PayToast.show(context, "请先安装微信");
            return false;
        }
        return true;
    }

    public boolean sendPayRequest(PayReq req) {
        // True only means the SDK accepted the request, not that the payment went through.
        return api != null && api.sendReq(req);
    }
}
