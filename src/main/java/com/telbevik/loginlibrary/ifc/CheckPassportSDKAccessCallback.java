/*
 * Callback with one method for a permitted outcome and one for denied.
 */
package com.telbevik.loginlibrary.ifc;

public interface CheckPassportSDKAccessCallback {
    void onPermit();

    void onDeny();
}
