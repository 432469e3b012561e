package com.telbevik.pop_mobile.jsi.bean

/**
 * The app's running environment as the H5 pages read it (getAppInfo); statusBarHeight is in dp.
 */
data class AppInfo(
    var deviceId: String = "",
    var deviceName: String = "",
    var appVersion: String = "",
    var osVersion: String = "",
    var os: String = "",
    var net: String = "",
    var appkey_version: String = "",
    var imei: String = "",
    var sn: String = "",
    var statusBarHeight: Int = 0,
    var jsVersion: String = ""
)
