/*
 * dismiss only forwards to the abstract onDismiss, so both names end in the same subclass code.
 */
package com.telbevik.pop_mobile;

/**
 * Closes the global dialog: GlobalDialogActivity implements onDismiss; the dialog views call
 * dismiss or onDismiss.
 */
public abstract class GlobalDialogCallBack {

    public abstract void onDismiss();

    public void dismiss() {
        onDismiss();
    }
}
