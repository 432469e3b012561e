/*
 * Stand-in for Tencent's MSE pay (微企付) SDK (not served here): an outside payment service.
 * Every payment ends as cancelled (retCode -2); the cashier learns the order's state from the pay
 * server.
 */
package com.tencent.msepay.sdk.openapi;

import android.app.Activity;

import java.util.HashMap;

public class MSEPayAPIFactory {

    /** Present for the callers' check that the SDK is there. */
    public static final int a = 1;

    /**
     * The activity and appId go unused, so no payment screen opens.
     */
    public static MSEPayAPI createMSEPayAPI(Activity activity, String appId) {
        return new MSEPayAPI();
    }

    public static class MSEPayAPI {
        public void start(String data, MSEPayCallback callback) {
            HashMap<String, Object> result = new HashMap<>();
            result.put("retMsg", "cancel");
            // The callback runs inside start, before start returns.
            callback.onReceiveResult(-2, result);
        }
    }
}
