/*
 * Holds the fields of a push binding request; provider and platform take default values when
 * callers omit them.
 */
package cn.telbevik.rtc.notification

data class BindPushParam(
    val type: String,
    val tickets: String,
    val appId: String,
    val deviceId: String,
    val deviceName: String,
    val appVersion: String,
    val osVersion: String,
    val provider: Int = 2,
    val platform: Int = 1,
)
