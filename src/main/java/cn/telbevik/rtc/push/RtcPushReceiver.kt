package cn.telbevik.rtc.push

import android.content.Context
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

class RtcPushReceiver : JPushMessageReceiver() {

    /**
     * Context is ignored; the opened notification, possibly null, is passed straight to
     * RtcPushSdk.
     */
    override fun onNotifyMessageOpened(p0: Context?, p1: NotificationMessage?) {
        RtcPushSdk.onNotifyMessageOpened(p1)
    }

    /**
     * Arrived notifications go to RtcPushSdk unchanged, including a null message.
     */
    override fun onNotifyMessageArrived(p0: Context?, p1: NotificationMessage?) {
        RtcPushSdk.onNotifyMessageArrived(p1)
    }

    /**
     * The registration id from JPush is forwarded as is and may be null.
     */
    override fun onRegister(p0: Context?, p1: String?) {
        RtcPushSdk.onRegister(p1)
    }
}
