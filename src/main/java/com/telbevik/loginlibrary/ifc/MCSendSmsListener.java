/*
 * Callback whose single onSuccess method takes no arguments or result.
 */
package com.telbevik.loginlibrary.ifc;

public interface MCSendSmsListener {
    void onSuccess();
}
