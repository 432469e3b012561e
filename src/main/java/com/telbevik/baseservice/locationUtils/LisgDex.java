/*
 * Provides one lazily created, process-wide LisgDex through getInstance, using double-checked
 * locking on the class.
 */
package com.telbevik.baseservice.locationUtils;

import android.content.Context;

public class LisgDex {

    public static LisgDex getInstance() {
        if (instance == null) {
            synchronized (LisgDex.class) {
                if (instance == null) {
                    instance = new LisgDex();
                }
            }
        }
        return instance;
    }

    /**
     * volatile so a thread skipping the lock never sees a partly constructed instance.
     */
    public static volatile LisgDex instance;

    public void setDemo(Context context) {

    }
}
