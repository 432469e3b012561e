/*
 * Stand-in for the Umeng vivo push channel (not served here): a device vendor's push service is
 * not rebuilt; registering only logs.
 */
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public final class VivoRegister {
    private VivoRegister() {
    }

    public static void register(Context context) {
        Log.i("VivoRegister", "vivo channel registered for " + context.getPackageName());
    }
}
