/*
 * Bundles OS, app and device records; contextsOf builds it for Event.contexts.
 */
package com.mc.rnqualitylibrary.upload.bean.sentry

data class Contexts(
    val os: OS,
    val app:AppInfo,
    val device: DeviceInfo
)
