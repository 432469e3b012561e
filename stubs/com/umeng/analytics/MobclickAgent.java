package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics agent (Umeng is not served by any registry here). It collects
 * and sends nothing; it keeps the switches the app set.
 */
public final class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static boolean catchUncaughtExceptions;
    public static PageMode pageCollectionMode;

    private MobclickAgent() {
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
        catchUncaughtExceptions = enable;
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageCollectionMode = mode;
    }
}
