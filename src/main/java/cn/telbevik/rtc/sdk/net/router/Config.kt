/*
 * Keeps a shared cache of server settings and an offset between the local and server clocks, both
 * filled over the long link. When the auth status listener reports 1, it sends a timesync task and
 * a listSetting task. Setting-change pushes merge single settings into the cache. After each full
 * load or push, every registered listener is called with no arguments, so listeners must read
 * values back through getSetting.
 */
package cn.telbevik.rtc.sdk.net.router

import cn.telbevik.rtc.sdk.net.MarsCallback
import cn.telbevik.rtc.sdk.net.PushCmd
import cn.telbevik.rtc.sdk.net.wrapper.ProtoTaskWrapper
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolCommon
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate
import com.velsatro.rtc.ims.common.proto.client.ProtocolResult
import com.velsatro.rtc.ims.connector.common.proto.client.ProtocolTimestamp
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object Config : LongLinkBaseRouter() {
    /**
     * Local time minus server time. It starts at 0, so serverTime equals the local clock until
     * timesync answers; with local 10_000 and server 9_000 it becomes 1_000.
     */
    private var timeDiff: Long = 0

    /**
     * Keyed by the setting's key string; getSetting looks up ConfigKey.name, so enum names must
     * match server keys exactly.
     */
    private val configsMap = ConcurrentHashMap<String, ProtocolCommon.Setting>()
    /**
     * Copy-on-write lets a listener register or unregister while notifyConfigListeners is
     * iterating.
     */
    private val configListeners = CopyOnWriteArrayList<() -> Unit>()

    val serverTime: Long
        get() = System.currentTimeMillis() - timeDiff


    init {
        MarsCallback.addAuthStatusListener {
            if (it == 1) {
                loadServerTime()
                loadSettings()
            }
        }

        // Merges only the changed keys; keys absent from the push keep their cached values.
        MarsCallback.addPushCallback(PushCmd.settingChange) {
            val settingsChange = ProtocolOperate.SettingsChange.parseFrom(it)
            for (setting in settingsChange.settingsList) {
                configsMap[setting.key] = setting
            }
            notifyConfigListeners()
            settingsChange
        }
    }

    private fun loadServerTime() {
        sendTask(object : ProtoTaskWrapper<ProtocolTimestamp.Request,
                ProtocolTimestamp.Request.Builder,
                ProtocolTimestamp.Response,
                ProtocolTimestamp.Response.Builder>(ProtocolTimestamp.Request.newBuilder(),
                ProtocolTimestamp.Response.newBuilder()) {
            override fun getCmd(): String = "timesync"

            override fun fillData(req: ProtocolTimestamp.Request.Builder) {
                req.timestamp = serverTime
            }

            override fun parseData(response: ProtocolTimestamp.Response?) {
                // A null response resets the offset to 0, making serverTime the plain local clock.
                timeDiff = response?.let { System.currentTimeMillis() - it.timestamp } ?: 0
            }

            // On error the previous offset stays in place.
            override fun errorData(result: ProtocolResult.Result) {

            }
        })
    }

    private fun loadSettings() {
        sendTask(object : ProtoTaskWrapper<ProtocolOperate.ListSettingsRequest,
                ProtocolOperate.ListSettingsRequest.Builder,
                ProtocolOperate.ListSettingsResponse,
                ProtocolOperate.ListSettingsResponse.Builder>(ProtocolOperate.ListSettingsRequest.newBuilder(),
                ProtocolOperate.ListSettingsResponse.newBuilder()) {
            override fun getCmd(): String = "listSetting"

            override fun fillData(req: ProtocolOperate.ListSettingsRequest.Builder) {
                req.timestamp = serverTime
            }

            override fun parseData(response: ProtocolOperate.ListSettingsResponse?) {
                if (response == null) return
                // A full list replaces the cache, so keys the server no longer lists disappear.
                configsMap.clear()
                response.settingsList?.forEach {
                    configsMap[it.key] = it
                }
                notifyConfigListeners()
            }

            override fun errorData(result: ProtocolResult.Result) {

            }
        })
    }

    private fun notifyConfigListeners() {
        configListeners.forEach { it.invoke() }
    }

    fun getSetting(key: ConfigKey): ProtocolCommon.Setting? {
        return configsMap[key.name]
    }

    fun registerConfigListener(call: () -> Unit) {
        configListeners.add(call)
    }

    /**
     * Pass the same lambda object that was registered, since a newly written lambda is a different
     * object and removes nothing.
     */
    fun unregisterConfigListener(call: () -> Unit) {
        configListeners.remove(call)
    }

}
