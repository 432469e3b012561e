package com.tencent.mars;

import android.content.Context;
import android.os.Handler;

import com.tencent.mars.stn.StnLogic;

/**
 * Stand-in for Tencent Mars (a customised build that no registry serves): starts and stops the
 * long link that {@link StnLogic} carries over plain TCP.
 */
public class Mars {
    private static Context context;

    /**
     * The handler is ignored here, while real Mars passes it on to its platform layer.
     */
    public static void init(Context ctx, Handler handler) {
        context = ctx;
    }

    public static void onCreate(boolean isFirstStartup) {
        StnLogic.start();
    }

    public static void onDestroy() {
        StnLogic.stop();
    }
}
