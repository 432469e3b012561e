/*
 * Defines a single callback that handles one file and may throw IOException.
 */
package com.telbevik.pop_mobile;

import java.io.File;
import java.io.IOException;

public interface FileProcessor {
    void process(File file) throws IOException;
}
