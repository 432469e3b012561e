/*
 * Holds immutable device, app and ticket strings. provider defaults to 2 and platform to 1 when
 * not given.
 */
package cn.telbevik.rtc.mcpush.bean

data class BindPushParam(
    val type: String,
    val tickets: String,
    val appId: String,
    val deviceId: String,
    val deviceName: String,
    val appVersion: String,
    val osVersion: String,
    val provider: Int = 2,
    val platform: Int = 1
)
