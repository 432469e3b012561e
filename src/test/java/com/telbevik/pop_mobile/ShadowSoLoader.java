/*
 * Robolectric shadow of SoLoader. Its init overloads do nothing and its loadLibrary reports every
 * library as loaded, so React Native can start up without native code.
 */
package com.telbevik.pop_mobile;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The JS host's part under Robolectric: SoLoader.init throws there (no nativeLibraryDir) and no
 * .so can be loaded, so init does nothing and every loadLibrary succeeds.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    public static void init(Context context, boolean nativeExopackage) {
    }

    @Implementation
    public static void init(Context context, int flags) {
    }

    /**
     * Returning true tells callers the load succeeded, so they carry on.
     */
    @Implementation
    public static boolean loadLibrary(String shortName) {
        return true;
    }
}
