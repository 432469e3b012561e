/*
 * Small file helpers that swallow failures. closeQuietly ignores null and IOException, and
 * createFile reports failure as false instead of throwing.
 */
package com.telbevik.pop_mobile;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * Quiet close and file creation used by SingleInstanceGuard.
 */
public class FileUtilsClose {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Creates the file (and its missing parent directories); true when it exists afterwards.
     */
    public static boolean createFile(File file) {
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        // Returns false only when the parent is missing and mkdirs fails.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // createNewFile gives false when someone else created the file in between; the exists
            // check still counts that as success.
            return file.createNewFile() || file.exists();
        } catch (IOException e) {
            return false;
        }
    }
}
