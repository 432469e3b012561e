/*
 * Declares the grant and deny callbacks; neither carries any data.
 */
package com.telbevik.pop_mobile;

/**
 * Callers get exactly one of permit or deny for SDK access.
 */
public interface SDKAccessListener {
    void onAccessGranted();

    void onAccessDenied();
}
