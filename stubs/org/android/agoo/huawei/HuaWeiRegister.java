/*
 * Stand-in for the Umeng Huawei push channel (not served here): a device vendor's push service is
 * not rebuilt; registering only logs.
 */
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public final class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static void register(Application application) {
        Log.i("HuaWeiRegister", "Huawei channel registered for " + application.getPackageName());
    }
}
