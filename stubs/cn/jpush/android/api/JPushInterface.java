/*
 * Stand-in for JPush (cn.jiguang.sdk:jpush, not served here). init() registers the device (a
 * registration id made once and kept in the app's preferences) and tells the app's
 * JPushMessageReceiver; deliver() plays the push link: the receiver hears the arrival and a
 * notification is shown whose tap the receiver hears as opened. reportNotificationOpened keeps
 * the reports that would go to the JPush server.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class JPushInterface {
    public static final String ACTION_RECEIVER_MESSAGE = "cn.jpush.android.intent.RECEIVER_MESSAGE";
    public static final String EXTRA_KIND = "kind";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    public static final String EXTRA_MESSAGE = "message";
    public static final String KIND_REGISTRATION = "registration";
    public static final String KIND_ARRIVED = "arrived";
    public static final String KIND_OPENED = "opened";

    /** "msgId:channel" of each opened report. */
    public static final List<String> openedReports = new CopyOnWriteArrayList<>();

    private JPushInterface() {
    }

    /**
     * Registration here is a local broadcast sent at once; the real SDK registers with the JPush
     * server in the background.
     */
    public static void init(Context context) {
        Intent intent = receiverIntent(context, KIND_REGISTRATION).putExtra(EXTRA_REGISTRATION_ID, getRegistrationID(context));
        context.sendBroadcast(intent);
    }

    /**
     * An id is always returned at once here, made from a random UUID cut to 18 characters. Real
     * JPush returns an empty string until the device has registered.
     */
    public static String getRegistrationID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String id = sp.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            sp.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    public static void deliver(Context context, NotificationMessage message) {
        context.sendBroadcast(receiverIntent(context, KIND_ARRIVED).putExtra(EXTRA_MESSAGE, message));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm.getNotificationChannel("jpush") == null) {
            nm.createNotificationChannel(new NotificationChannel("jpush", "Push", NotificationManager.IMPORTANCE_HIGH));
        }
        PendingIntent opened = PendingIntent.getBroadcast(context, message.notificationId,
                receiverIntent(context, KIND_OPENED).putExtra(EXTRA_MESSAGE, message),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int icon = context.getApplicationInfo().icon;
        nm.notify(message.notificationId, new Notification.Builder(context, "jpush")
                .setContentTitle(message.notificationTitle)
                .setContentText(message.notificationContent)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setAutoCancel(true)
                .setContentIntent(opened)
                .build());
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        openedReports.add(msgId + ":" + whichPushSDK);
    }

    private static Intent receiverIntent(Context context, String kind) {
        return new Intent(ACTION_RECEIVER_MESSAGE).setPackage(context.getPackageName()).putExtra(EXTRA_KIND, kind);
    }
}
