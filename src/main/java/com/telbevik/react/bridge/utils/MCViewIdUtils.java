/*
 * Returns a new random UUID in its standard 36-character string form.
 */
package com.telbevik.react.bridge.utils;

import java.util.UUID;

public class MCViewIdUtils {
    public static String getUuid() {
        return UUID.randomUUID().toString();
    }
}
