/*
 * Stand-in for the Umeng Honor push channel (not served here): a device vendor's push service is
 * not rebuilt; registering only logs.
 */
package org.android.agoo.honor;

import android.content.Context;
import android.util.Log;

public final class HonorRegister {
    private HonorRegister() {
    }

    public static void register(Context context) {
        Log.i("HonorRegister", "Honor channel registered for " + context.getPackageName());
    }
}
