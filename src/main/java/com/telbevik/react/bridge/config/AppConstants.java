/*
 * Holds app-wide static values: a mutable debug-build flag and a data key name.
 */
package com.telbevik.react.bridge.config;

public class AppConstants {
    public static boolean APP_DEBUG; // 标识是否是debug包
    public static final String MC_DATA = "MCData";
}
