/*
 * Runs the app's update flow. beginUpgrade asks the update server, then either shows an app update
 * or fetches a hot-fix zip. Dialogs are started through GlobalDialogActivity with a type number,
 * and their callbacks drive the next step. APKs and zips go to an update folder and must pass a
 * JSBundleUtils check before they are installed. Downloads run on their own threads and report
 * back through the main handler, while pendingApk and appContext carry an install across the trip
 * to the install setting.
 */
package com.telbevik.android.upgrade

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.misalia.update.MCUpdate
import com.misalia.update.utils.MCAppUtils
import com.telbevik.android.upgrade.activity.GlobalDialogActivity
import com.telbevik.android.upgrade.bean.DialogParams
import com.telbevik.android.upgrade.bean.UpgradeInfo
import com.telbevik.android.upgrade.util.JSBundleUtils
import com.telbevik.android.upgrade.widget.AppUpgradeDialogView
import com.telbevik.android.upgrade.widget.UpgradeBaseDialogView
import com.telbevik.pop_mobile.BaseTask
import com.telbevik.pop_mobile.PermissionCallBack
import com.telbevik.pop_mobile.PermissionDialogCallBack
import com.telbevik.pop_mobile.ToastUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.File

/**
 * App upgrade and hot-fix through the global dialogs: asks the update server (MCUpdate's), offers
 * an app update (type 2 when the APK of that build is already here, else type 4: app market or
 * download in the app), asks for the notification permission that shows the download progress
 * (type 5, or type 1 where it is a setting), for installing unknown apps (type 6), and installs a
 * hot-fix zip through JSBundleUtils, which offers the restart (type 3).
 */
class Upgrade private constructor() {

    companion object {
        /**
         * by lazy is synchronized by default, so all callers share the one instance.
         */
        private val upgrade by lazy { Upgrade() }

        fun getInstance(): Upgrade = upgrade

        const val REQUEST_INSTALL_SETTINGS = 10086
        private const val TAG = "MCUpgrade"
        private const val CHANNEL = "mc_upgrade"
        /**
         * One notification id, so every progress update replaces the same notification and a
         * failure can cancel it.
         */
        private const val NOTIFICATION_ID = 10086
    }

    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())
    /**
     * install writes appContext and pendingApk when it has to wait for the install permission, and
     * onActivityResult reads them; they live as long as the singleton.
     */
    private var appContext: Context? = null
    private var pendingApk: File? = null
    private var hotFixReceiver: BroadcastReceiver? = null

    /**
     * Asks the update server with this build and the local hot-fix version: an app update is
     * offered; a hot-fix is installed when it is the remote version that the caller names.
     */
    fun beginUpgrade(context: Context, remoteHotFixVersion: String?) {
        val app = context.applicationContext.also { appContext = it }
        val params = JSONObject()
            .put("device_id", MCAppUtils.getDeviceId(app))
            .put("build_id", MCAppUtils.getAppVersionCode(app))
            .put("upgrade_type", 1)
            .put("hotfix_build_id", JSBundleUtils.getInstance().getHotFixVersion())
        // The checks run in order. A ret other than 1 only logs, and an update with an address
        // wins over a hot-fix. A hot-fix needs an address and an id equal to remoteHotFixVersion,
        // so a server id 12 with a caller passing 11 does nothing.
        MCUpdate.post(params, { body ->
            val response = Gson().fromJson(body, UpgradeResponse::class.java)
            val update = response?.data?.update
            val hotFix = response?.data?.hotfix
            if (response?.ret != 1) {
                Log.e(TAG, body)
            } else if (update != null && update.url.isNotBlank()) {
                // Posted to the main handler so the dialog starts from the main thread, whatever
                // thread the answer came on.
                main.post { showUpgrade(app, update) }
            } else if (hotFix != null && !hotFix.url.isNullOrBlank() && hotFix.hotfix_build_id == remoteHotFixVersion) {
                downloadHotFix(app, hotFix)
            }
        }, { Log.e(TAG, it) })
    }

    /** Type 2 when the APK of this build is already downloaded and whole, else type 4. */
    fun showUpgrade(context: Context, info: UpgradeInfo) {
        // The file is named by build id, so an APK downloaded earlier for this build is found
        // again and needs no download.
        val apk = apkFile(context, info)
        val params = DialogParams()
        params.upgradeInfo = info
        params.applicationId = context.packageName
        params.appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        params.setCompleteJumpAppMarket(true)
        if (JSBundleUtils.getInstance().isAppMd5Valid(apk, info)) {
            GlobalDialogActivity.startDialogWithParams(context, 2, object : BaseTask() {
                override fun onStart() = install(context, apk)

                override fun onStop() {}
            }, params)
        } else {
            GlobalDialogActivity.startDialogWithParams(context, 4, object : AppUpgradeDialogViewCallBack() {
                override fun onClose(app: UpgradeInfo) {}

                override fun onUpgrade(app: UpgradeInfo, dialog: UpgradeBaseDialogView) = downloadApk(context, app, dialog)

                override fun onUpgrade(newest: UpgradeInfo, ignoreRollback: Boolean) = downloadApk(context, newest, null)

                override fun onUpgrade(newest: HotFixBean) = downloadHotFix(context, newest)
            }, params)
        }
    }

    /**
     * Falls back to the internal files folder when external storage isn't available; build 305
     * gives update/apk/305.apk.
     */
    private fun apkFile(context: Context, info: UpgradeInfo) =
        File(context.getExternalFilesDir("update") ?: File(context.filesDir, "update"), "apk/${info.build_id}.apk")

    /** A whole APK is installed at once; else the notification permission is asked, then it downloads. */
    private fun downloadApk(context: Context, info: UpgradeInfo, dialog: UpgradeBaseDialogView?) {
        val apk = apkFile(context, info)
        // A file that passes the check is installed without asking for the notification permission
        // or downloading.
        if (JSBundleUtils.getInstance().isAppMd5Valid(apk, info)) return install(context, apk)
        withNotificationPermission(context) {
            // Each new percent moves both the dialog, when there is one, and the notification; the
            // overload without a dialog passes null.
            download(info.url, apk, { percent ->
                dialog?.setDialogType(percent)
                notifyProgress(context, percent)
            }) { ok ->
                if (ok && JSBundleUtils.getInstance().isAppMd5Valid(apk, info)) {
                    dialog?.setCloseEnabled(true)
                    (dialog as? AppUpgradeDialogView)?.showInstallButton()
                    install(context, apk)
                } else {
                    NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
                    ToastUtils.show(context, context.getString(R.string.download_failed))
                }
            }
        }
    }

    private fun withNotificationPermission(context: Context, then: () -> Unit) {
        // When notifications are already on, the flow continues at once without a dialog.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) return then()
        val params = DialogParams()
        params.appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        // From API 33, showing notifications is a runtime permission, asked through dialog type 5;
        // below that it is a setting reached from dialog type 1. Granted and denied continue the
        // same way. In the settings case, then() runs right after the settings screen opens, not
        // on return.
        if (Build.VERSION.SDK_INT >= 33) {
            GlobalDialogActivity.startDialogWithParams(context, 5, object : PermissionCallBack() {
                override fun onGranted() = then()

                override fun onDenied() = then()
            }, params)
        } else {
            GlobalDialogActivity.startDialog(context, 1, object : PermissionDialogCallBack() {
                override fun onConfirm(view: View) {
                    view.context.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName))
                    then()
                }

                override fun onCancel(view: View) = then()
            })
        }
    }

    private fun notifyProgress(context: Context, percent: Int) {
        val manager = NotificationManagerCompat.from(context)
        // No notification is shown while they are off. Creating the channel again each time
        // changes nothing once it exists.
        if (!manager.areNotificationsEnabled()) return
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(context.getString(R.string.upgrade_channel)).build()
        )
        manager.notify(NOTIFICATION_ID, NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(context.getString(R.string.downloading))
            .setProgress(100, percent, false)
            .setOngoing(percent < 100)
            .setAutoCancel(true)
            .build())
    }

    /** Downloads url to file; progress (0 to 100) and the end are told on the main thread. */
    private fun download(url: String, file: File, progress: ((Int) -> Unit)?, done: (Boolean) -> Unit) {
        Thread {
            val ok = try {
                // use closes the response whether the body is read or an exception is thrown.
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    // A failed status or a missing body returns false before the file is opened,
                    // so an existing file is left as it was.
                    if (!response.isSuccessful || body == null) return@use false
                    file.parentFile?.mkdirs()
                    // contentLength is -1 when the server gives no length; percent then stays 0.
                    val total = body.contentLength()
                    var read = 0L
                    var shown = -1
                    file.outputStream().use { out ->
                        val input = body.byteStream()
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            read += n
                            // read is a Long, so read * 100 can't overflow; 1,000,000 of 4,000,000
                            // bytes gives 25.
                            val percent = if (total > 0) (read * 100 / total).toInt() else 0
                            // Progress is posted only when the whole percent changes, so there are
                            // at most about a hundred posts instead of one per 8 KiB read.
                            if (progress != null && percent != shown) {
                                shown = percent
                                main.post { progress(percent) }
                            }
                        }
                    }
                    true
                }
            } catch (e: Exception) {
                Log.e(TAG, "download $url", e)
                false
            }
            // done goes through the same main handler after every progress post, so it runs after
            // the last progress update.
            main.post { done(ok) }
        }.start()
    }

    /** Installs at once when the app may install apps; else asks for it first (type 6). */
    fun install(context: Context, apk: File) {
        appContext = context.applicationContext
        // From API 26 the app needs the install-unknown-apps permission. Without it, the APK is
        // kept in pendingApk and dialog type 6 is shown.
        if (Build.VERSION.SDK_INT >= 26 && !context.packageManager.canRequestPackageInstalls()) {
            pendingApk = apk
            GlobalDialogActivity.startDialog(context, 6, null)
        } else {
            MCAppUtils.installApk(context, apk)
        }
    }

    /**
     * The result arrives at the activity's onActivityResult with REQUEST_INSTALL_SETTINGS. The
     * kept APK is installed only if that result is passed on to onActivityResult here.
     */
    fun openInstallSettings(activity: Activity) {
        activity.startActivityForResult(
            Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.packageName)),
            REQUEST_INSTALL_SETTINGS
        )
    }

    /** Coming back from the install setting, the APK that waited for it is installed. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val apk = pendingApk
        val context = appContext
        // Only RESULT_OK with a kept APK and a context goes on. pendingApk is cleared first, and
        // install checks the permission again, keeping the APK and showing type 6 anew if it is
        // still off.
        if (requestCode == REQUEST_INSTALL_SETTINGS && resultCode == Activity.RESULT_OK && apk != null && context != null) {
            pendingApk = null
            install(context, apk)
        }
    }

    private fun downloadHotFix(context: Context, hotFix: HotFixBean) {
        // The zip is named by hot-fix id, in the same update folder as the APKs.
        val zip = File(context.getExternalFilesDir("update") ?: File(context.filesDir, "update"), "zip/${hotFix.hotfix_build_id}.zip")
        download(hotFix.url!!, zip, null) { ok ->
            val bundles = JSBundleUtils.getInstance()
            if (ok && bundles.isHotFixMd5Valid(zip, hotFix)) {
                // done runs on the main thread, so unpacking is moved to a new thread.
                Thread { bundles.handleHotFixZip(false, zip, hotFix) }.start()
            } else {
                Log.e(TAG, "hot-fix ${hotFix.hotfix_build_id} not installed")
            }
        }
    }

    /** While registered, a hot-fix applied elsewhere (McHotFixUpdateSuccess) offers the restart. */
    fun registerReceiver(context: Context) {
        // Unregistering first keeps repeated calls from stacking receivers.
        unregisterReceiver(context)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The broadcast's contents are not read; the restart dialog gets an empty
                // description.
                JSBundleUtils.getInstance().showRestartDialog(HotFixBean(description = ""))
            }
        }
        hotFixReceiver = receiver
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to it.
        ContextCompat.registerReceiver(context.applicationContext, receiver, IntentFilter(MCUpdate.ACTION_HOTFIX_SUCCESS),
            ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun unregisterReceiver(context: Context) {
        // Uses the application context, the one the receiver was registered with.
        hotFixReceiver?.let { context.applicationContext.unregisterReceiver(it) }
        hotFixReceiver = null
    }
}
