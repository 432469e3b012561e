/*
 * Returns the Activity itself as its Context; nothing is wrapped or unwrapped.
 */
package com.telbevik.pop_mobile;

import android.app.Activity;
import android.content.Context;

public final class ContextHelper {

    private ContextHelper() {
    }

    /**
     * The context an RN page runs in: the Activity itself, which callers cast back to Activity.
     */
    public static Context getBaseContext(Activity activity) {
        return activity;
    }
}
