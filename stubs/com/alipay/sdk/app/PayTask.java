/*
 * Stand-in for the Alipay SDK's pay task (com.alipay.sdk.app, not served here): Alipay is an
 * outside payment service. Every payment ends as the user cancelling it (resultStatus 6001), so
 * the cashier learns the order's state from the pay server.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Present for the callers' check that the SDK is there. */
    public static final Object h = new Object();

    public PayTask(Activity activity) {
    }

    /** Answers the order string orderInfo; isShowLoading is ignored. */
    public String pay(String orderInfo, boolean isShowLoading) {
        // The Alipay SDK blocks while Alipay handles the payment; this returns at once and opens
        // nothing.
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
