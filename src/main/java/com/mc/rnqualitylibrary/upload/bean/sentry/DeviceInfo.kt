/*
 * Holds only the device model, which contextsOf fills from Build.MODEL.
 */
package com.mc.rnqualitylibrary.upload.bean.sentry

data class DeviceInfo(val model: String)
