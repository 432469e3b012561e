/*
 * Stand-in for the UnionPay (云闪付) payment SDK (not served here): an outside payment service.
 * startPay opens UPPayResultActivity, which answers the caller at once (request code 10) with
 * pay_result "cancel"; the cashier learns the order's state from the pay server.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    public static final String VERSION = "stand-in";

    /**
     * Ignores all arguments; the UnionPay SDK starts paying order tn.
     */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, UPPayResultActivity.class), 10);
        return 0;
    }
}
