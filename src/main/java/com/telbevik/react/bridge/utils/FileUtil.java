/*
 * Removes a directory tree depth-first, emptying each folder before deleting it, since File.delete
 * fails on a directory that still has entries.
 */
package com.telbevik.react.bridge.utils;

import java.io.File;

public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Deletes the folder with everything under it; returns whether it is gone.
     */
    public static boolean deleteDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        // listFiles gives null for a plain file, which is then just deleted. The result is also
        // true when nothing existed, and failed child deletions show up only as false here.
        return dir.delete() || !dir.exists();
    }
}
