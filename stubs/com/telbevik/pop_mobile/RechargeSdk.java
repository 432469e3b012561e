/*
 * Stand-in for the Wangfujing recharge SDK (not served here; the project names it in
 * com.telbevik.pop_mobile): an outside payment service. Every recharge fails with code "0001"
 * and message "支付失败"; the cashier learns the order's state from the pay server.
 */
package com.telbevik.pop_mobile;

import android.app.Activity;

public class RechargeSdk {

    /** Present for the callers' check that the SDK is there. */
    public static RechargeSdk instance = new RechargeSdk();

    private RechargeCallback callback;

    public static RechargeSdk getInstance(Activity activity) {
        return instance;
    }

    public void setCallback(RechargeCallback callback) {
        this.callback = callback;
    }

    public void startRecharge(RechargeRequest request) {
        if (callback != null) {
            callback.onResult("0001", "支付失败");
        }
    }
}
