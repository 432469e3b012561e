package com.telbevik.pop_mobile;

import android.view.View;

import com.telbevik.loginlibrary.ifc.view.IMCBaseView;

/**
 * The login Activity as its password-login and forget-password pages use it.
 */
public interface LoginPageHost extends IMCBaseView {

    /**
     * A dialog with a confirm and a cancel button; onConfirm runs after the dialog closes.
     */
    void showDialog(String title, String message, String confirmText, String cancelText,
                    View.OnClickListener onConfirm, int confirmColor);

    /** The page after the current one. */
    void goNext();
}
