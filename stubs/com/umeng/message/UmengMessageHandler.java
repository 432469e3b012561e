/*
 * Stand-in for the Umeng push SDK (not served here): the message handler. A notification message
 * is shown as a system notification (from getNotification) under a new id, kept in field "b";
 * tapping or swiping it reaches the click handler through UmengNotificationReceiver.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.umeng.message.entity.UMessage;

import java.util.concurrent.atomic.AtomicInteger;

public class UmengMessageHandler {
    private static final String CHANNEL_ID = "upush_default";
    private static final AtomicInteger nextId = new AtomicInteger();

    /** The id of the notification last shown by this handler. */
    private int b;

    public void handleMessage(Context context, UMessage message) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(message.display_type)) {
            dealWithCustomMessage(context, message);
        } else {
            dealWithNotificationMessage(context, message);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage message) {
    }

    public void dealWithNotificationMessage(Context context, UMessage message) {
        int id = nextId.incrementAndGet();
        Notification notification = getNotification(context, message);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
        b = id;
    }

    public Notification getNotification(Context context, UMessage message) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_HIGH));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        return builder.setContentTitle(message.title)
                .setContentText(message.text)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setAutoCancel(true)
                .setContentIntent(receiverIntent(context, message, UmengNotificationReceiver.ACTION_CLICK))
                .setDeleteIntent(receiverIntent(context, message, UmengNotificationReceiver.ACTION_DISMISS))
                .build();
    }

    private static PendingIntent receiverIntent(Context context, UMessage message, String action) {
        Intent intent = new Intent(context, UmengNotificationReceiver.class)
                .setAction(action)
                .putExtra(UmengNotificationReceiver.EXTRA_BODY, message.getRaw().toString());
        return PendingIntent.getBroadcast(context, message.msg_id.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
