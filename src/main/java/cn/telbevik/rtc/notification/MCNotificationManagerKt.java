/*
 * Holds two shared constants: an in-app click notification code and a push page URL.
 */
package cn.telbevik.rtc.notification;

public final class MCNotificationManagerKt {
    public static final int NOTIFY_CLICK_IN_APP = 4635;
    public static final String pageUrl = "https://seller-im.grocer.example/push";
}
