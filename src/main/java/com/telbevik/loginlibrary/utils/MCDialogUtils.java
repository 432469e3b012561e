package com.telbevik.loginlibrary.utils;

import android.app.Activity;

import com.telbevik.loginlibrary.ui.activity.LoginActivity;

public class MCDialogUtils {

    public static void showLoading() {
        LoginActivity.showLoadingDialog();
    }

    public static void hideLoading() {
        LoginActivity.dismissLoading();
    }

    /**
     * Returns true if this activity is neither finishing nor destroyed.
     *
     * @return true if this activity instance is valid.
     */
    public static boolean isValidContext(Activity activity) {
        return !activity.isDestroyed() && !activity.isFinishing();
    }
}
