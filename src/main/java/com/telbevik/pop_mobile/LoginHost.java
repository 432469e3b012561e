package com.telbevik.pop_mobile;

import android.view.View;

import com.telbevik.loginlibrary.ifc.view.IMCBaseView;

/**
 * The login Activity as its SMS, verify, bind and change-password pages use it.
 */
public interface LoginHost extends IMCBaseView {

    /**
     * A dialog with a confirm and a cancel button; onConfirm runs after the dialog closes.
     */
    void showConfirmDialog(String title, String message, String confirmText, String cancelText,
                           View.OnClickListener onConfirm, int confirmColor);

    /** Closes the login pages. */
    void finishLogin();

    /** Back from the current page. */
    void onBack();
}
