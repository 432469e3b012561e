package com.telbevik.pop_mobile;

/**
 * Base of the callbacks handed to GlobalDialogActivity; each dialog view casts it to the kind it
 * calls (AppUpgradeDialogViewCallBack, BaseTask, RestartDialogViewCallBack, PermissionCallBack,
 * PermissionDialogCallBack).
 */
public abstract class GlobalDialogViewCallBack {
}
