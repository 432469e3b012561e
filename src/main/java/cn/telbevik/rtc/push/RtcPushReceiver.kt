/*
 * Relays three JPush receiver callbacks to RtcPushSdk: notification opened, notification arrived
 * and registration. Only the message or registration id is passed on, possibly null, and the
 * Context is dropped.
 */
package cn.telbevik.rtc.push

import android.content.Context
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

class RtcPushReceiver : JPushMessageReceiver() {

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        RtcPushSdk.onNotifyMessageOpened(message)
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
        RtcPushSdk.onNotifyMessageArrived(message)
    }

    override fun onRegister(context: Context?, registrationId: String?) {
        RtcPushSdk.onRegister(registrationId)
    }
}
