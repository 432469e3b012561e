/*
 * Shows each incoming chat message either as a floating in-app banner, when the app is in the
 * foreground, or as a system notification otherwise. A banner replaces the previous one by
 * destroying its tag, then closes itself after 3 seconds, on a tap, or when dragged upward far
 * enough. On the system path, notification permission is checked or requested first, and the
 * avatar is loaded asynchronously. Each message is stored in notificationInfos under a
 * per-notification id that also travels in the PendingIntent to NotificationReceiver, which
 * removes the entry on tap. One-time permission hints are guarded by flags stored through SPUtils.
 */
package com.telbevik.pop_mobile.notification_im

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.os.Build
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationCompat
import cn.telbevik.im.kotlin.ui.impl.ui.ImageHelper
import cn.telbevik.rtc.base.UIUtil
import cn.telbevik.rtc.mcpush.bean.MCNotificationInfo
import cn.telbevik.rtc.mcpush.utils.SPUtils
import com.telbevik.baseservice.base.ConfigBase
import com.telbevik.baseservice.permisson.PermissionMeta
import com.telbevik.pop_mobile.MainApplication
import com.telbevik.pop_mobile.PermissionHelper
import com.telbevik.pop_mobile.R
import cn.telbevik.rtc.sdk.utils.CommonUtils
import com.telbevik.pop_mobile.utils.IMUtils
import com.yhao.floatwindow.FloatWindow
import com.yhao.floatwindow.ViewStateListener
import kotlin.jvm.internal.Ref

object MessageNotificationUtil {

    /**
     * Source of banner tags, post-incremented so successive banners get "0", "1", "2" and so on.
     */
    private var notifyIdCounter = 0
    /**
     * Tag of the most recent banner, or empty before the first one; it lets a new banner destroy
     * the old one first.
     */
    private var currentTag = ""
    private var channelCreated = false
    private var channelId = "rtc_notify_id"
    private var channelName = "聊天消息通知"
    /**
     * Keyed by the system notification id; filled just before notify and emptied by
     * NotificationReceiver when that notification is tapped.
     */
    var notificationInfos: MutableMap<Int, MCNotificationInfo> = LinkedHashMap()
    /**
     * -1 means not yet measured; it is filled lazily on the first banner and reused afterwards.
     */
    private var statusBarHeight = -1
    /**
     * Next system notification id, used as the notify id, the PendingIntent request code and the
     * "id" extra.
     */
    private var notificationId = 0

    /**
     * Flag that stores whether the banner permission hint has already been shown.
     */
    private var windowAlertKey = "KEY_WINDOW_ALERT"
    private var notifyAlertKey = "KEY_NOTIFY_ALERT"
    private val activeTags = mutableSetOf<String>()

    /**
     * The foreground check alone picks the path; the banner path never asks for notification
     * permission.
     */
    fun showNotification(data: MCNotificationInfo) {
        if (CommonUtils.isAppForeground()) {
            showFloatWindow(data)
        } else {
            notifyOrRequestPermission(data)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showFloatWindow(data: MCNotificationInfo) {
        if (currentTag.isNotEmpty()) {
            dismissFloatWindowByTag(currentTag)
        }
        // The counter is read before it is incremented, so with the counter at 0 the tag is "0"
        // and the counter becomes 1.
        val tag = (notifyIdCounter++).toString()
        val context = MainApplication.getInstance()

        val item = MessageNotificationWidget(context)
        item.setData(data)
        if (statusBarHeight == -1) {
            statusBarHeight = getStatusBarHeight()
        }
        // The flag is read before it is set, so only the very first banner shows the hint and gets
        // setDesktopShow(true); later banners pass false.
        val alerted = SPUtils.INSTANCE.getValue(windowAlertKey, false)
        if (!alerted) {
            UIUtil.showToast("为了您能及时收到聊天消息，请您留意开启通知相关权限")
            SPUtils.INSTANCE.setValue(windowAlertKey, true)
        }
        // The negative Y places the window over the status bar, and the top padding added at the
        // end shifts the content back below it.
        FloatWindow.with(MainApplication.getInstance())
            .setTag(tag)
            .setView(item)
            .setWidth(0, 1f)
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setX(0)
            .setY(-statusBarHeight)
            .setMoveType(1)
            .setDesktopShow(!alerted)
            .setViewStateListener(createFloatWindowListener(tag))
            .build()
        FloatWindow.get(tag).show()
        currentTag = tag
        // The timeout is bound to this banner's own tag, so it cannot close a newer banner that
        // has replaced this one.
        item.postDelayed(Runnable {
            onFloatWindowTimeout(tag)
        }, 3000)
        item.setOnClickListener(View.OnClickListener {
            onFloatWindowClick(tag, it)
        })
        // Holds the ACTION_DOWN rawY across this banner's touch events so MOVE and UP can measure
        // the drag distance.
        val startY = Ref.FloatRef()
        item.setOnTouchListener(View.OnTouchListener { view, event ->
            handleFloatWindowTouch(startY, item, tag, view, event)
        })
        item.addNotifyRootTopPadding(statusBarHeight)
    }

    /**
     * If permission is denied, nothing is shown and the message is dropped.
     */
    private fun notifyOrRequestPermission(data: MCNotificationInfo) {
        val isPermission =
            IMUtils.isNotificationEnable(MainApplication.getInstance())
        if (!isPermission) {
            val permissionMeta = PermissionMeta(
                0,
                Manifest.permission.POST_NOTIFICATIONS,
                ConfigBase.getAppShowName() + "需申请您的通知权限以便您可以收到通知消息。拒绝或取消授权不影响使用其他服务",
                "通知权限"
            )
            // The permission name plus "im" serves as a separate key for this request.
            PermissionHelper.requestPermission(
                CommonUtils.getCurrentActivity(),
                "示例商户应用",
                Manifest.permission.POST_NOTIFICATIONS + "im",
                permissionMeta,
                object : PermissionHelper.PermissionListener2 {
                    override fun onDenied() {}
                    override fun onGranted() {
                        showSystemNotify(data)
                    }
                })
        } else {
            showSystemNotify(data)
        }
    }

    /**
     * Reads the platform's status_bar_height dimen from the "android" package, in pixels.
     */
    private fun getStatusBarHeight(): Int {
        val resources: Resources = MainApplication.getInstance().getResources()
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

    private fun showSystemNotify(data: MCNotificationInfo){
        // The callback runs after loading; a null bitmap falls back to the app's default image.
        ImageHelper.loadBitmap(data.avatar, {
            var bitmap = it
            if(it == null){
                bitmap = BitmapFactory.decodeResource(MainApplication.getInstance().resources, R.mipmap.ic_default)
            }

            val notificationManager = MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The entry is stored under the id before it is incremented, so the tap on this
            // notification finds the same key.
            notificationInfos[notificationId] = data

            // On Android 12 and later a PendingIntent must declare its mutability, hence
            // FLAG_IMMUTABLE. Using notificationId as the request code keeps each PendingIntent
            // distinct, because extras alone do not distinguish them and an earlier intent's id
            // would otherwise be reused.
            val pendingIntent = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                PendingIntent.getBroadcast(
                    MainApplication.getInstance(),
                    notificationId,
                    Intent(
                        MainApplication.getInstance(),
                        NotificationReceiver::class.java
                    ).apply {
                        putExtra("id", notificationId)
                    },
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )
            }else{
                PendingIntent.getBroadcast(
                    MainApplication.getInstance(),
                    notificationId,
                    Intent(
                        MainApplication.getInstance(),
                        NotificationReceiver::class.java
                    ).apply {
                        putExtra("id", notificationId)
                    },
                    PendingIntent.FLAG_ONE_SHOT
                )
            }

            val build: Notification
            // Android 8 and later require a channel. Recreating an existing channel id does not
            // reset an importance the user has changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!channelCreated) {
                    val channel = NotificationChannel(
                        channelId, channelName,
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    notificationManager.createNotificationChannel(channel)

                }

                build = Notification.Builder(MainApplication.getInstance(), channelId)
                    .setChannelId(channelId)
                    .setContentTitle(data.title)
                    .setContentText(data.message)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(bitmap)
                    .setSmallIcon(com.telbevik.loginlibrary.R.drawable.ic_default)
                    .build()
            } else {
                // Before channels existed, DEFAULT_ALL turns on the default sound, vibration and
                // lights for each notification.
                build = NotificationCompat.Builder(MainApplication.getInstance(), channelId)
                    .setContentTitle(data.title)
                    .setContentText(data.message)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setSmallIcon(com.telbevik.loginlibrary.R.drawable.ic_default)
                    .setLargeIcon(bitmap)
                    .setContentIntent(pendingIntent)
                    .build()
            }
            // Plain assignment replaces any flags the builders set, leaving only auto-cancel, so a
            // tap clears the notification.
            build.flags = Notification.FLAG_AUTO_CANCEL

            // For example, the first notification is posted with id 0 and carries extra 0, after
            // which the counter becomes 1.
            notificationManager.notify(notificationId++, build)
            try{
                // The channel is created with HIGH importance; finding it at DEFAULT means it was
                // lowered. In that case the hint is shown once and the channel's settings screen
                // opens.
                val alerted = SPUtils.INSTANCE.getValue(notifyAlertKey, false)
                if(!alerted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    val notificationChannel = notificationManager.getNotificationChannel(channelId)
                    // A missing channel yields -1, which never matches, so no hint is shown.
                    val importance: Int = notificationChannel?.importance ?: -1
                    if(importance == NotificationManager.IMPORTANCE_DEFAULT){
                        UIUtil.showToast("为了您能及时收到聊天消息，请您留意开启通知相关权限")
                        SPUtils.INSTANCE.setValue(notifyAlertKey, true)
                        val intent: Intent = Intent()
                        intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, MainApplication.getInstance().packageName)
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
                        // With no current activity the settings screen is skipped, but the flag
                        // has already been saved.
                        CommonUtils.getCurrentActivity()?.startActivity(intent)
                    }
                }
            }catch (e: Throwable){


            }


        })
    }

    /**
     * Only onHide acts, destroying the window with the same tag; the other callbacks do nothing.
     */
    fun createFloatWindowListener(tag: String): ViewStateListener {
        return object : ViewStateListener {
            override fun onShow() {

            }

            override fun onHide() {
                dismissFloatWindowByTag(tag)
            }

            override fun onMoveAnimStart() {
            }

            override fun onMoveAnimEnd() {

            }

            override fun onPositionUpdate(x: Int, y: Int) {

            }

            override fun onBackToDesktop() {
            }

            override fun onDismiss() {
            }
        }
    }


    private fun onFloatWindowClick(tag: String, v: View?) {
        FloatWindow.destroy(tag)
    }


    private fun onFloatWindowTimeout(tag: String) {
        FloatWindow.destroy(tag)
    }

    /**
     * Any Throwable from destroy is swallowed, so callers can dismiss a tag without checking that
     * it still exists.
     */
    fun dismissFloatWindowByTag(tag: String) {
        try {
            FloatWindow.destroy(tag)
        } catch (e: Throwable) {

        }
    }

    // Dragging up moves the banner; releasing after more than 25dp dismisses it
    private fun handleFloatWindowTouch(
        startY: Ref.FloatRef,
        item: MessageNotificationWidget,
        tag: String,
        v: View?,
        event: MotionEvent
    ): Boolean {
        // Example: DOWN at rawY 800, then MOVE to 760, gives y=40 and translation -40. A MOVE to
        // 820 gives y=-20 and translation 0, so the banner cannot be pulled down. An UP more than
        // 25dp above the start destroys the banner and consumes the event.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> startY.element = event.rawY
            MotionEvent.ACTION_MOVE -> {
                val y = startY.element - event.rawY
                if (y > 0) {
                    item.setTranslationY(-y)
                } else {
                    item.setTranslationY(0f)
                }
            }
            MotionEvent.ACTION_UP -> {
                val y = startY.element - event.rawY
                if (y > UIUtil.dip2px(25f)) {
                    FloatWindow.destroy(tag)
                    return true
                }
            }
        }
        // Returning false leaves the event unconsumed, so the click listener still fires on an
        // ordinary tap.
        return false
    }
}
