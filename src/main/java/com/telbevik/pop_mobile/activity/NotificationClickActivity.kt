/*
 * Handles a tap on a notification. The activity reads the notification JSON from its launch intent
 * and sends it to RN and H5 straight away if the app is in the foreground. Otherwise it defers
 * delivery with a ForegroundNotificationCallback. Either way it then finishes itself.
 */
package com.telbevik.pop_mobile.activity

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.telbevik.rtc.mcpush.bean.MCNotificationInfo

import com.google.gson.Gson
import com.telbevik.pop_mobile.reactnative.MCReactJavaIMModule
import com.telbevik.pop_mobile.reactnative.RNTWebViewManager
import cn.telbevik.rtc.sdk.utils.CommonUtils
import com.telbevik.react.bridge.utils.LogUtils

class NotificationClickActivity : AppCompatActivity() {

    fun handleNotificationClick() {
        LogUtils.d("用户点开了通知")
        val notification = intent.getStringExtra("notification")
        // Both the raw JSON string and the parsed object are kept, because RN receives the string
        // while H5 receives the parsed info.
        val notificationInfo = Gson().fromJson(notification, MCNotificationInfo::class.java)
        com.telbevik.pop_mobile.utils.LogUtils.d("向RN和H5发送事件")
        if (CommonUtils.isAppForeground()) {
            //当前App在前台
            MCReactJavaIMModule.sendEventToRN("EventClickNotification", notification)
            RNTWebViewManager.sendNotificationToH5(notificationInfo)
        } else {
            //当前App在后台
            CommonUtils.registerAppForeground(ForegroundNotificationCallback(notification, notificationInfo))
        }
        finish()
        LogUtils.d("App已经从后台拉起，关闭当前Activity")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this))
        handleNotificationClick()
    }
}
