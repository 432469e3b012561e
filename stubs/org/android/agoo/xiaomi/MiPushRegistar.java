/*
 * Stand-in for the Umeng Xiaomi push channel (not served here): a device vendor's push service is
 * not rebuilt; registering only logs.
 */
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public final class MiPushRegistar {
    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey) {
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) return;
        Log.i("MiPushRegistar", "Xiaomi channel registered for " + context.getPackageName());
    }
}
