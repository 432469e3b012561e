/*
 * Declares the two click hooks of the restart dialog and leaves both to subclasses.
 */
package com.telbevik.pop_mobile;

/**
 * Buttons of the restart dialog (RestartAppDialogView).
 */
public abstract class RestartDialogViewCallBack extends GlobalDialogViewCallBack {

    public abstract void onCloseClick();

    public abstract void onConfirmClick();
}
