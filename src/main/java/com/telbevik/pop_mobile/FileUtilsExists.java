/*
 * An exists check that tolerates null: a null file gives false instead of throwing.
 */
package com.telbevik.pop_mobile;

import java.io.File;

/**
 * File checks used by SingleInstanceGuard.
 */
public class FileUtilsExists {
    public static boolean exists(File file) {
        return file != null && file.exists();
    }
}
