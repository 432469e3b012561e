/*
 * Stand-in for the Umeng common SDK (not served here): the process check this project calls.
 */
package com.umeng.commonsdk.utils;

import android.content.Context;

import com.umeng.commonsdk.framework.UMFrUtils;

public final class UMUtils {
    private UMUtils() {
    }

    /** True in the process named like the package. */
    public static boolean isMainProgress(Context context) {
        return context.getPackageName().equals(UMFrUtils.getCurrentProcessName(context));
    }
}
