/*
 * Deletes a tree depth first, since a folder that still holds files can't be deleted. listFiles is
 * null for a plain file, which ends the recursion.
 */
package com.telbevik.android.sdk.jsbridge;

import java.io.File;

class Util {

    /** Deletes a file, or a folder with all it holds. */
    static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
