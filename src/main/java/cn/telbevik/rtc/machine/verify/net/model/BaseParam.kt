/*
 * Wraps a request payload with signing fields. create fills them in place and returns the same
 * instance.
 */
package cn.telbevik.rtc.machine.verify.net.model

import cn.telbevik.rtc.machine.verify.MachineVerifySdk
import cn.telbevik.rtc.machine.verify.net.MCSignUtils

import com.google.gson.Gson

data class BaseParam<T>(@Transient val param: T) {
    private var app_key: String? = null
    private var timestamp: Long = 0L
    private var device_json: String = ""
    private var param_json: String? = null
    private var sign: String? = null
    private val verify_sdk_platform = "android"
    private val device_type = 1

    fun create(url: String): BaseParam<T> {
        app_key = MachineVerifySdk.getAppKey()
        device_json = MCSignUtils.getDeviceJson()
        param_json = Gson().toJson(param)
        timestamp = System.currentTimeMillis() / 1000
        // Set last because it signs param_json and the timestamp, which is in whole seconds (for
        // example, 5999 ms gives 5).
        sign = MCSignUtils.getSign(url, param_json, timestamp)
        return this
    }
}
