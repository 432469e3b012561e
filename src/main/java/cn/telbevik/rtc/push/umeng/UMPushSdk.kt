/*
 * Bridges the Umeng push SDK to the listeners held in RtcPushSdk, reading keys from the app
 * manifest's meta-data. preInit fills PushConstants with the app key and secret before handing off
 * to PushHelper, and init runs PushHelper.init off the main thread. registerChannel registers each
 * vendor channel whose manifest keys are present. The message callbacks turn each UMessage into a
 * PushInfo and pass it to the arrival or click listeners. notifyIds links an arrival's
 * notification id to the later open of the same message.
 */
package cn.telbevik.rtc.push.umeng

import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import cn.telbevik.rtc.push.PushInfo
import cn.telbevik.rtc.push.RtcPushSdk
import cn.telbevik.rtc.push.utils.isNotNullNorEmpty
import cn.telbevik.rtc.push.utils.xLogE
import com.telbevik.pop_mobile.MethodInvoker
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.entity.UMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.android.agoo.honor.HonorRegister
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.mezu.MeizuRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar
import org.json.JSONObject

object UMPushSdk {

    var deviceToken: String? = null
    /**
     * Keyed by msg_id and written when a notification arrives, so an open of that message can
     * reuse its id.
     */
    private val notifyIds = mutableMapOf<String, Int>()

    fun init() {
        UMConfigure.setLogEnabled(true);
        // Off the main thread PushHelper.init runs right away; on the main thread it moves to a
        // coroutine so it does not block that thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            PushHelper.init(RtcPushSdk.context)
        } else { // 在主线程中则切换到协程中执行
            GlobalScope.launch {
                PushHelper.init(RtcPushSdk.context)
            }
        }
    }

    fun preInit() {
        PushConstants.APP_KEY = getMetaData(MetaDataKey.NOTI_APP_KEY)
        PushConstants.MESSAGE_SECRET = getMetaData(MetaDataKey.NOTI_APP_SECRET)
        // Throws if either value is null or empty, so both keys must be in the manifest before
        // PushHelper.preInit can run.
        if (PushConstants.APP_KEY.isNullOrEmpty() || (PushConstants.APP_KEY == "") || (PushConstants.MESSAGE_SECRET == "") || PushConstants.MESSAGE_SECRET.isNullOrEmpty()) {
            throw RuntimeException("Both NOTI_APP_KEY and NOTI_APP_SECRET must be in manifest file")
        }
        PushHelper.preInit(RtcPushSdk.context)
    }

    fun registerChannel() {
        // Vendor channels are only registered from the main process; any other process returns
        // here.
        if (!PushHelper.isMainProcess(RtcPushSdk.context)) return
        // 初始化小米通道
        PushConstants.MI_KEY = getMetaData(MetaDataKey.NOTI_XIAOMI_APPKEY)
        PushConstants.MI_ID = getMetaData(MetaDataKey.NOTI_XIAOMI_APPID)
        if (PushConstants.MI_KEY.isNotNullNorEmpty() && PushConstants.MI_ID.isNotNullNorEmpty()) {
            MiPushRegistar.register(RtcPushSdk.context, PushConstants.MI_ID, PushConstants.MI_KEY)
        }
        // 初始化OPPO通道
        PushConstants.OPPO_KEY = getMetaData(MetaDataKey.NOTI_OPPO_APPKEY)
        PushConstants.OPPO_SECRET = getMetaData(MetaDataKey.NOTI_OPPO_APPSECRET)
        if (PushConstants.OPPO_KEY.isNotNullNorEmpty() && PushConstants.OPPO_SECRET.isNotNullNorEmpty()) {
            OppoRegister.register(RtcPushSdk.context, PushConstants.OPPO_KEY, PushConstants.OPPO_SECRET)
        }
        // 初始化VIVO通道
        VivoRegister.register(RtcPushSdk.context)
        // 初始化魅族通道
        PushConstants.MEIZU_ID = getMetaData(MetaDataKey.NOTI_MEI_ZU_ID)
        PushConstants.MEIZU_KEY = getMetaData(MetaDataKey.NOTI_MEI_ZU_KEY)
        if (PushConstants.MEIZU_ID.isNotNullNorEmpty() && PushConstants.MEIZU_KEY.isNotNullNorEmpty()) {
            MeizuRegister.register(RtcPushSdk.context, PushConstants.MEIZU_ID, PushConstants.MEIZU_KEY)
        }
        // 初始化华为通道
        if (getMetaData("com.huawei.hms.client.appid").isNotNullNorEmpty()) {
            // Assumes the application context is an Application instance, otherwise the cast
            // throws.
            HuaWeiRegister.register(RtcPushSdk.context.applicationContext as Application)
        }
        // 初始化荣耀通道
        if (hasMetaData("com.hihonor.push.app_id")) {
            HonorRegister.register(RtcPushSdk.context)
        }
    }

    fun onNotifyMessageArrived(id: Int, msg: UMessage) {
        xLogE("onNotifyMessageArrived ${msg.getRaw()}")
        val pushInfo = createPushInfo(id, msg)
        if (null != pushInfo) {
            synchronized(RtcPushSdk.pushListeners) {
                // Written inside the pushListeners lock, and a later arrival with the same msg_id
                // overwrites the earlier id.
                notifyIds[msg.msg_id] = id
                RtcPushSdk.pushListeners.forEach {
                    it.invoke(pushInfo)
                }
            }
        }
    }

    fun onNotifyMessageOpened(msg: UMessage) {
        xLogE("onNotifyMessageOpened ${msg.getRaw()}")
        // 取消息到达时保存的通知id，取不到时用默认值0
        val id = notifyIds[msg.msg_id]?:0
        val pushInfo = createPushInfo(id, msg)
        if (null != pushInfo) {
            synchronized(RtcPushSdk.pushClickListeners) {
                RtcPushSdk.pushClickListeners.forEach {
                    it.invoke(pushInfo)
                }
            }
        }
    }

    fun onOfflineNotifyMessageOpened(title: String, message: String, extra: String) {
        xLogE("onOfflineNotifyMessageOpened $title>>$message>>$extra")
        // 离线消息点击时拿不到通知id，使用0
        val pushInfo = PushInfo(0, title, message, extra, true)
        synchronized(RtcPushSdk.pushClickListeners) {
            RtcPushSdk.pushClickListeners.forEach {
                it.invoke(pushInfo)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun hasMetaData(key: String): Boolean {
        val info = MethodInvoker.getApplicationInfo(RtcPushSdk.context.packageManager, RtcPushSdk.context.packageName, PackageManager.GET_META_DATA)
        // Any non-null value counts, whatever its type.
        val value = info.metaData.get(key)
        return value != null
    }

    @Suppress("DEPRECATION")
    private fun getMetaData(key: MetaDataKey): String? {
        return getMetaData(key.name)
    }

    @Suppress("DEPRECATION")
    private fun getMetaData(key: String): String? {
        val info = MethodInvoker.getApplicationInfo(RtcPushSdk.context.packageManager, RtcPushSdk.context.packageName, PackageManager.GET_META_DATA)
        // 去掉值中的NOTI_前缀
        return info.metaData.getString(key)?.replace("NOTI_", "")
    }

    private fun createPushInfo(id: Int, msg: UMessage?): PushInfo? {
        return msg?.run {
            // A null message gives null; a missing title or text becomes ""; extra is parsed as
            // JSON and written back out, so text that is not valid JSON throws.
            PushInfo(id, title ?: "", text ?: "", extra?.let { JSONObject(it).toString() } ?: "", false)
        }
    }
}
