package com.telbevik.pop_mobile;

/**
 * Base of BaseTask, the callback of the local update dialog.
 */
public abstract class BaseComponent extends GlobalDialogViewCallBack {
}
