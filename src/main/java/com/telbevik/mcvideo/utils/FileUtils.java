/*
 * Static helpers for deleting, reading and sizing files, each handling a missing file in its own
 * way.
 */
package com.telbevik.mcvideo.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers for the recorded videos, their first frames and GIFs.
 */
public class FileUtils {

    /**
     * Removes the file if it is there; a missing file is no error.
     */
    public static void delete(File file) {
        if (file != null && file.exists()) {
            // The boolean that delete returns is ignored, so a removal that fails passes without
            // notice.
            file.delete();
        }
    }

    /**
     * The whole content of the file, or an empty array when it can't be read.
     */
    public static byte[] getBytes(File file) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the stream even when a read fails partway through.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Any read error, a missing file included, throws away the bytes already read, so an
            // empty file and an unreadable one give the same result.
            return new byte[0];
        }
        return out.toByteArray();
    }

    /**
     * Size in bytes, 0 for a missing file.
     */
    public static long getFileSize(File file) {
        // File.length reports 0 for a file that does not exist, which is where the 0 comes from; a
        // null argument throws.
        return file.length();
    }
}
