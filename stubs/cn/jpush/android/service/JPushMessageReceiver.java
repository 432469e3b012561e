/*
 * Stand-in for JPush (not served here): the receiver an app subclasses; the intents JPushInterface
 * sends are handed to its callbacks.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(JPushInterface.EXTRA_KIND);
        NotificationMessage message = (NotificationMessage) intent.getSerializableExtra(JPushInterface.EXTRA_MESSAGE);
        if (JPushInterface.KIND_REGISTRATION.equals(kind)) {
            onRegister(context, intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.KIND_ARRIVED.equals(kind)) {
            onNotifyMessageArrived(context, message);
        } else if (JPushInterface.KIND_OPENED.equals(kind)) {
            onNotifyMessageOpened(context, message);
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
