package com.telbevik.pop_mobile;

/**
 * Result of the runtime permission request of global dialog type 5.
 */
public abstract class PermissionCallBack extends GlobalDialogViewCallBack implements PermissionHelper.PermissionListener2 {
}
