/*
 * Pushes named events from native code to JavaScript through a ReactContext's device event
 * emitter, and logs each event name and payload first. The three overloads differ only in what
 * they send: no payload (null), a string, or a WritableMap.
 */
package com.telbevik.pop_mobile.utils

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

class RNEventEmitter(val reactContext: ReactContext) {
    /**
     * 发送事件给RN
     */
    fun sendEventToRN(eventName: String) {
        LogUtils.d("发送给RN的事件：" + eventName)
        // The safe call skips the emit if getJSModule returns null.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit(eventName, null)
    }

    /**
     * 发送事件给RN，携带字符串数据
     */
    fun sendEventToRN(eventName: String, data: String) {
        LogUtils.d("发送给RN的事件：$eventName  携带的信息：${data.toString()}")
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit(eventName, data)
    }

    /**
     * 发送事件给RN，携带WritableMap数据
     */
    fun sendEventToRN(eventName: String, data: WritableMap) {
        LogUtils.d("发送给RN的事件：$eventName  携带的信息：${data.toString()}")
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit(eventName, data)
    }
}
