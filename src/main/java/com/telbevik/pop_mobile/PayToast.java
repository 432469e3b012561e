/*
 * Shows a pay message through MCToastUtil, always passing the fixed argument 2.
 */
package com.telbevik.pop_mobile;

import android.content.Context;

import com.telbevik.uikit.alert.MCToastUtil;

/**
 * Toasts of the pay-app launchers.
 */
public class PayToast {
    public static void show(Context context, String msg) {
        MCToastUtil.showToast(context, msg, 2);
    }
}
