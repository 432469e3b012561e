/*
 * Deprecated callback with two openFileChooser overloads, each taking a ValueCallback and an
 * accept type. The second also takes a capture string, and each is marked for its own API level.
 */
package com.telbevik.android.sdk.jsbridge;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;

import com.tencent.smtt.sdk.ValueCallback;

@Deprecated
interface FileChooser {
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    void openFileChooser(ValueCallback uploadMsg, String acceptType);

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);
}
