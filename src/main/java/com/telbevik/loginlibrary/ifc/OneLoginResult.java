/*
 * Callback with a single no-argument onResult method and no return value.
 */
package com.telbevik.loginlibrary.ifc;

public interface OneLoginResult {
    void onResult();
}
