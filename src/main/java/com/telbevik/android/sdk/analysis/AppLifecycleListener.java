/*
 * Callbacks for when the app is entered and when it is exited.
 */
package com.telbevik.android.sdk.analysis;

interface AppLifecycleListener {
    void onAppEnter();

    void onAppExit();
}
