/*
 * Shows incoming chat notifications as an in-app FloatWindow popup while the app is in the
 * foreground, or as a system notification otherwise, and also offers a separate real-time popup
 * path. show filters IM messages through callbacks on MCNotificationManager, drops repeated msgIds
 * and moves onto the main thread before any UI work. Both popup paths share tagCount, lastTag and
 * statusBarHeight, so each new popup first destroys the one recorded in lastTag. System
 * notifications store their info in cachedNotificationInfos under the notification id, which the
 * broadcast PendingIntent carries as the "id" extra. One-time permission hints are gated by
 * SPUtils flags.
 */
package cn.telbevik.rtc.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Looper
import android.view.MotionEvent
import androidx.core.app.NotificationCompat
import cn.telbevik.im.kotlin.customer.service.plugin.AnalysisUtils
import cn.telbevik.im.kotlin.ui.impl.ui.ImageHelper
import cn.telbevik.im.kotlin.ui.impl.ui.UIUtil
import cn.telbevik.rtc.sdk.application
import cn.telbevik.rtc.sdk.utils.CommonUtils
import cn.telbevik.rtc.sdk.utils.SPUtils
import cn.telbevik.rtc.sdk.utils.xLogE
import com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder
import com.yhao.floatwindow.FloatWindow
import com.yhao.floatwindow.ViewStateListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object MessageNotificationUtil {

    /**
     * Counter behind popup tags, incremented once per popup and never reset, so tags stay unique
     * for the process lifetime.
     */
    private var tagCount = 0
    /**
     * -1 means not read yet; the first popup caches the real value.
     */
    private var statusBarHeight = -1
    /**
     * Empty until the first popup, so that call skips destroying a previous one.
     */
    private var lastTag: String = ""
    /**
     * Preference key: false means no popup has ever been shown, which triggers the permission
     * toast and a desktop-showing popup once.
     */
    private var KEY_WINDOW_ALERT = "KEY_WINDOW_ALERT"

    /**
     * For IM messages, the enable callback gets the groupId and foreground state and can veto
     * display; the title callback may replace the title, and a null result keeps the existing one.
     */
    fun show(data: MCNotificationInfo) {
        //客户消息
        if (data.messageIM) {
            // 提示过滤
            MCNotificationManager.notificationShowEnableCallback?.let {
                val isForeground = CommonUtils.isAppForeground()
                val enable = it.invoke(data.groupId, isForeground)
                if (!enable) {
                    return
                }
            }
            // 用户名称
            MCNotificationManager.titleByGidCallback?.let {
                it.invoke(data.groupId)?.let { title -> data.title = title }
            }
        }
        xLogE("show notify $data")
        // shownIds is read and written only on the main thread, either directly or inside the Main
        // coroutine. A second call with the same msgId does nothing, and ids are never removed
        // here.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (!shownIds.contains(data.msgId)) {
                shownIds.add(data.msgId)
                // Foreground state is checked at display time, so a message queued to Main follows
                // the state at that moment.
                if (CommonUtils.isAppForeground()) {
                    showAppNotify(data)
                } else {
                    showSysNotify(data)
                }
            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                if (!shownIds.contains(data.msgId)) {
                    shownIds.add(data.msgId)
                    if (CommonUtils.isAppForeground()) {
                        showAppNotify(data)
                    } else {
                        showSysNotify(data)
                    }
                }
            }
        }
    }

    /**
     * With a permission callback registered, the popup shows in mode 2 only when the callback
     * calls back with its Boolean. With no callback, the elvis branch shows it at once in mode 1.
     */
    fun showRealTimeNotify(data: MCNotificationInfo) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            MCNotificationManager.overlaysPermissionRequestCallback?.invoke(
                {
                    showRealTimeAppNotify(data, it, 2)
                }
            ) ?: run {
                showRealTimeAppNotify(data, false, 1)
            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                MCNotificationManager.overlaysPermissionRequestCallback?.invoke(
                    {
                        showRealTimeAppNotify(data, it, 2)
                    }
                ) ?: run {
                    showRealTimeAppNotify(data, false, 1)
                }
            }
        }
    }

    /**
     * FloatWindow.destroy may be called for tags that are already gone, so any Throwable is logged
     * rather than thrown.
     */
    private fun destroy(tag: String) {
        try {
            FloatWindow.destroy(tag)
        } catch (e: Throwable) {
            xLogE(e)
        }
    }

    /**
     * Looks up the platform dimen by name. The value serves both as the negative Y offset and as
     * the top padding, so the popup covers the status bar while its content sits below it.
     */
    private fun getStatusBarHeight(): Int {
        val resources = application().resources
        //获取状态栏高度的资源id
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showAppNotify(info: MCNotificationInfo) {
        // Keeps a single live popup: the previous one is removed before a new one is built.
        if (lastTag.isNotEmpty()) {
            destroy(lastTag)
        }

        // Tags are consecutive counter values as strings, for example "0", "1", "2", so each popup
        // has its own FloatWindow key.
        val tag = (tagCount ++).toString()
        val notifyView = MessageNotificationWidget(application())
        notifyView.setData(info)

        if (statusBarHeight == -1) {
            statusBarHeight = getStatusBarHeight()
        }

        // On the very first popup the flag is false, so the toast shows, the flag is saved as true
        // and this popup gets setDesktopShow(true). Every later popup gets false.
        var disableAnim = SPUtils.getValue(KEY_WINDOW_ALERT, false)
        if (!disableAnim) {
            UIUtil.showToast("为了您能及时收到聊天消息，请您留意开启通知相关权限")
            SPUtils.setValue(KEY_WINDOW_ALERT, true)
        }
        // Height -2 equals the WRAP_CONTENT layout value. The negative Y shifts the window up by
        // the status bar height.
        FloatWindow.with(application())
            .setTag(tag)
            .setView(notifyView)
            .setWidth(0, 1f)
            .setHeight(-2)
            .setX(0)
            .setY(- statusBarHeight)
            .setMoveType(1)
            .setDesktopShow(!disableAnim)
            .setViewStateListener(viewStateListener(tag))
            .build()

        // lastTag is recorded only after show, so the next popup destroys this one.
        FloatWindow.get(tag).show()
        lastTag = tag

        // 3秒后关闭
        notifyView.postDelayed({ FloatWindow.destroy(tag) }, 3000)

        // 点击跳转
        notifyView.setOnClickListener {
            // Passes true to handleNotifyClick, then removes the popup so one tap cannot act
            // twice.
            MCNotificationManager.handleNotifyClick(info, true)
            FloatWindow.destroy(tag)
        }

        // 上滑关闭
        var downY = 0f
        // Swipe-up dismissal example: DOWN at rawY 500, MOVE to 460 gives dy 40 and translationY
        // -40; a downward drag clamps to 0. On UP, dy above 25dp in pixels destroys the popup and
        // consumes the event. Otherwise false lets the view's own touch handling run, so taps
        // still reach the click listener.
        notifyView.setOnTouchListener { _, ev ->
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downY = ev.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    var dy = downY - ev.rawY
                    if (dy > 0) { // 上滑
                        notifyView.translationY = - dy
                    } else { // 下滑
                        notifyView.translationY = 0f
                    }
                }

                MotionEvent.ACTION_UP -> {
                    var dy = downY - ev.rawY
                    if (dy > UIUtil.dip2px(25f)) {
                        FloatWindow.destroy(tag)
                        return@setOnTouchListener true
                    }
                }
            }

            return@setOnTouchListener false
        }

        // Padding matches the negative Y offset from setY.
        notifyView.addTopPadding(statusBarHeight)


        // Exposure is reported only for IM messages, with the notification type as a parameter.
        if (info.messageIM) {
            AnalysisUtils.uploadExposure(
                4635,
                "https://seller-im.example/push",
                "n.4635.9627.0",
                MCAnalysisParamBuilder().param("conversation_type", "${info.notificationType}")
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showRealTimeAppNotify(info: MCNotificationInfo, pass: Boolean, mode: Int) {
        if (lastTag.isNotEmpty()) {
            destroy(lastTag)
        }

        val tag = (tagCount ++).toString()
        val notifyView = MessageNotificationRealTimeWidget(application())
        notifyView.setData(info)

        if (statusBarHeight == -1) {
            statusBarHeight = getStatusBarHeight()
        }

        val disableAnim = SPUtils.getValue(KEY_WINDOW_ALERT, false)
        var animated = pass
        if (mode == 1) {
            animated = !disableAnim
        }
        if (!disableAnim) {
            UIUtil.showToast("为了您能及时收到聊天消息，请您留意开启通知相关权限")
            SPUtils.setValue(KEY_WINDOW_ALERT, true)
        }

        FloatWindow.with(application())
            .setTag(tag)
            .setView(notifyView)
            .setWidth(0, 1f)
            .setHeight(-2)
            .setX(0)
            .setY(-statusBarHeight)
            .setMoveType(1)
            .setDesktopShow(animated)
            .setViewStateListener(viewStateListener(tag))
            .build()

        FloatWindow.get(tag).show()
        lastTag = tag

        // 10秒后关闭
        notifyView.postDelayed({ FloatWindow.destroy(tag) }, 10000)

        // 点击跳转
        notifyView.setOnClickListener {
            // Routes to the real-time click handler instead of handleNotifyClick.
            MCNotificationManager.handleRTNotifyClick(info)
            FloatWindow.destroy(tag)
        }

        // 上滑关闭
        var downY = 0f
        notifyView.setOnTouchListener { _, ev ->
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downY = ev.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    var dy = downY - ev.rawY
                    if (dy > 0) { // 上滑
                        notifyView.translationY = - dy
                    } else { // 下滑
                        notifyView.translationY = 0f
                    }
                }

                MotionEvent.ACTION_UP -> {
                    var dy = downY - ev.rawY
                    if (dy > UIUtil.dip2px(25f)) {
                        FloatWindow.destroy(tag)
                        return@setOnTouchListener true
                    }
                }
            }

            return@setOnTouchListener false
        }

        // 实时通知打开监听
        MCNotificationManager.handleRTNotifyShow(info)
    }

    /**
     * Only onHide acts. Every other state change is ignored.
     */
    private fun viewStateListener(tag: String): ViewStateListener {
        return object : ViewStateListener {
            override fun onShow() {
            }

            override fun onDismiss() {
            }

            override fun onMoveAnimStart() {
            }

            override fun onMoveAnimEnd() {
            }

            override fun onBackToDesktop() {
            }

            /**
             * A hidden popup is destroyed by its own tag, so it does not stay registered in
             * FloatWindow.
             */
            override fun onHide() {
                destroy(tag)
            }

            override fun onPositionUpdate(x: Int, y: Int) {
            }
        }
    }

    // 通知标记
    private var notifyCount = 0
    /**
     * Ensures the channel is created at most once per process.
     */
    private var notifyChannelCreate = false
    /**
     * Message ids already displayed, shared by both show branches.
     */
    private val shownIds = mutableSetOf<String>()
    private var notifyId = "rtc_notify_id"
    private var notifyName = "聊天消息通知"
    /**
     * Keyed by the same number used as notification id, request code and "id" extra. Entries are
     * added here but never removed.
     */
    internal var cachedNotificationInfos = mutableMapOf<Int, MCNotificationInfo>()
    private var KEY_NOTIFY_ALERT = "KEY_NOTIFY_ALERT"

    /**
     * All work runs in the bitmap-load callback. A null bitmap falls back to the placeholder
     * avatar resource.
     */
    private fun showSysNotify(info: MCNotificationInfo) {
        ImageHelper.loadBitmap(info.avatar) { bitmap ->
            val icon = bitmap ?: BitmapFactory.decodeResource(application().resources, MCNotificationManager.placeholderAvatar)
            val notificationManager = application().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The first notification uses 0 for the cache key, request code, extra and notify id;
            // notifyCount becomes 1 only at notify. Distinct request codes keep each PendingIntent
            // separate, so their extras are not merged.
            cachedNotificationInfos[notifyCount] = info
            // Android 12 and later require an explicit mutability flag, hence FLAG_IMMUTABLE on
            // that branch.
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(application(), notifyCount, Intent(application(), NotificationReceiver::class.java).apply {
                    putExtra("id", notifyCount)
                }, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
            } else {
                PendingIntent.getBroadcast(application(), notifyCount, Intent(application(), NotificationReceiver::class.java).apply {
                    putExtra("id", notifyCount)
                }, PendingIntent.FLAG_ONE_SHOT)
            }
            // Android O and later need a channel, created with high importance before the first
            // build.
            val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!notifyChannelCreate) {
                    val notificationChannel = NotificationChannel(
                        notifyId,
                        notifyName,
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    notificationManager.createNotificationChannel(notificationChannel)
                    notifyChannelCreate = true
                }
                Notification.Builder(application(), notifyId)
                    .setChannelId(notifyId)
                    .setContentTitle(info.title)
                    .setContentText(info.message)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(icon)
                    .setSmallIcon(MCNotificationManager.appIconRes)
                    .build()
            } else {
                // Before O the channel id has no effect, so sound, vibration and lights come from
                // DEFAULT_ALL.
                NotificationCompat.Builder(application(), notifyId)
                    .setContentTitle(info.title)
                    .setContentText(info.message)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setLargeIcon(icon)
                    .setSmallIcon(MCNotificationManager.appIconRes)
                    .setContentIntent(pendingIntent)
                    .build()
            }
            // Assignment replaces any flags the builder set with FLAG_AUTO_CANCEL alone, so both
            // branches cancel on tap.
            notification.flags = Notification.FLAG_AUTO_CANCEL
            notificationManager.notify(notifyCount ++, notification)
            try {
                // One-time check: if the channel's importance now reads DEFAULT, the toast shows
                // and the channel's settings screen is opened. A missing channel yields -1 and
                // never matches.
                if (!SPUtils.getValue(KEY_NOTIFY_ALERT, false)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val channel = notificationManager.getNotificationChannel(notifyId)
                        if (channel?.importance ?: -1 == NotificationManager.IMPORTANCE_DEFAULT) {
                            UIUtil.showToast("为了您能及时收到聊天消息，请您留意开启通知相关权限")
                            SPUtils.setValue(KEY_NOTIFY_ALERT, true)
                            val intent = Intent(
                                "android.settings.CHANNEL_NOTIFICATION_SETTINGS")
                            intent.putExtra("android.provider.extra.APP_PACKAGE", application().packageName)
                            intent.putExtra("android.provider.extra.CHANNEL_ID", notifyId)
                            // Without a current activity nothing opens, yet the flag is already
                            // saved and the hint never repeats.
                            CommonUtils.getCurrentActivity()?.startActivity(intent)
                        }
                    }
                }
            } catch (t: Throwable) {
                // Any failure in the hint is only logged, after the notification has already been
                // posted.
                xLogE(t)
            }
        }
    }
}
