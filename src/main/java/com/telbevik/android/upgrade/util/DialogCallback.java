/*
 * Adapts RestartDialogViewCallBack to two abstract methods. Its close click calls onCancel and its
 * confirm click calls onConfirm, so a subclass implements only those.
 */
package com.telbevik.android.upgrade.util;

import com.telbevik.pop_mobile.RestartDialogViewCallBack;

/**
 * Callback of the restart dialog in the names JSBundleUtils gives it: close is cancel, the
 * button is confirm.
 */
public abstract class DialogCallback extends RestartDialogViewCallBack {

    public abstract void onCancel();

    public abstract void onConfirm();

    @Override
    public void onCloseClick() {
        onCancel();
    }

    @Override
    public void onConfirmClick() {
        onConfirm();
    }
}
