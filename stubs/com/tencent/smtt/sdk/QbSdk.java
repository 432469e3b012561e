/* Stand-in for Tencent X5 (TBS, not served here): on Android's own WebView. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * No X5 core is downloaded or loaded: the web views run on the system WebView, which is ready at
 * once. The callback hears that the core is set up and that the X5 view is not in use (false).
 */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        // The callbacks are posted, so they still arrive after this call returns, as they would
        // after a real core load.
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }
}
