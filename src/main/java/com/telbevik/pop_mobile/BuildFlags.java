/*
 * A switch whose only method returns the constant false.
 */
package com.telbevik.pop_mobile;

/**
 * Build switch read by ConfigBundle.Field; off in this build.
 */
public class BuildFlags {
    public static boolean isEnabled() {
        return false;
    }
}
