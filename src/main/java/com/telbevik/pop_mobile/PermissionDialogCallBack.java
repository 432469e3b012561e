/*
 * Turns the dialog's agree and not-use clicks into the abstract onConfirm and onCancel, passing
 * the clicked view through, so subclasses implement only those two.
 */
package com.telbevik.pop_mobile;

import android.view.View;

/**
 * Buttons of RequestPermissionDialogView: it calls onAgreeClick and onNotUseClick, which are the
 * confirm and cancel that GlobalDialogActivity and Upgrade implement.
 */
public abstract class PermissionDialogCallBack extends GlobalDialogViewCallBack {

    public abstract void onConfirm(View view);

    public abstract void onCancel(View view);

    public void onAgreeClick(View view) {
        onConfirm(view);
    }

    public void onNotUseClick(View view) {
        onCancel(view);
    }
}
