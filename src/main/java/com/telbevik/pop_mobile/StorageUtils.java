/*
 * Static pass-throughs to Environment for the external storage's state string and its root
 * directory. The private constructor keeps the class from being instantiated.
 */
package com.telbevik.pop_mobile;

import android.os.Environment;

import java.io.File;

/**
 * External storage state and directory.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static String getStorageState() {
        return Environment.getExternalStorageState();
    }

    public static File getStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }
}
