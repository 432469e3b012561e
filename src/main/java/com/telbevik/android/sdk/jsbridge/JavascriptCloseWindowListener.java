/*
 * Callback with a single onClose method that returns a boolean to its caller.
 */
package com.telbevik.android.sdk.jsbridge;

interface JavascriptCloseWindowListener {

    boolean onClose();
}
