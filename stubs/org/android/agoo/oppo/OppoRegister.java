/*
 * Stand-in for the Umeng OPPO push channel (not served here): a device vendor's push service is
 * not rebuilt; registering only logs.
 */
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public final class OppoRegister {
    private OppoRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) return;
        Log.i("OppoRegister", "OPPO channel registered for " + context.getPackageName());
    }
}
