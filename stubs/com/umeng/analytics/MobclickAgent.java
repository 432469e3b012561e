/*
 * Stand-in for the Umeng analytics SDK (not served here): the settings this project calls. It only
 * keeps them; there is no analytics upload.
 */
package com.umeng.analytics;

public final class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    private static volatile boolean catchUncaughtExceptions = true;
    private static volatile PageMode pageMode = PageMode.AUTO;

    private MobclickAgent() {
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
        // The setting is only stored and no crash handler is installed, unlike Umeng, which
        // captures crashes.
        catchUncaughtExceptions = enable;
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static boolean isCatchUncaughtExceptions() {
        return catchUncaughtExceptions;
    }

    public static PageMode getPageCollectionMode() {
        return pageMode;
    }
}
