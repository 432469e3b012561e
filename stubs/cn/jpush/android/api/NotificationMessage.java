/*
 * Stand-in for JPush (cn.jiguang.sdk:jpush, not served here): one notification message as the
 * receiver gets it.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    /** JSON object text. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{" + msgId + ", " + notificationId + ", " + notificationTitle + ", "
                + notificationContent + ", " + notificationExtras + "}";
    }
}
