/*
 * Notification kinds, IM and business, each paired with the integer code that getValue returns.
 */
package cn.telbevik.rtc.notification;

public enum  MCNotificationType {
    MCNotificationTypeIM(8),
    MCNotificationTypeBusiness(2);

    private final int value;

    MCNotificationType(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
