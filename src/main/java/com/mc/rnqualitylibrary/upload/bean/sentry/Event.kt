/*
 * Describes an error event for Gson serialization; each instance gets a random eventId, and level
 * defaults to fatal. contexts stays null until setContext runs, which delegates to contextsOf to
 * gather OS, app and device data from the given Context.
 */
package com.mc.rnqualitylibrary.upload.bean.sentry

import android.content.Context
import android.os.Build

import com.google.gson.annotations.SerializedName
import com.mc.rnqualitylibrary.utils.AppInfoUtils

import java.util.UUID

data class Event(
  // Upper-case UUID without dashes
  @SerializedName("event_id")
  var eventId: String = UUID.randomUUID().toString().replace("-", "").uppercase(),
  var  contexts: Contexts? = null,
  var  platform: String = "Android",
  var  level: String ="fatal",
  var  timestamp: String ="",
  var  extra: Extra? = null,
  var  exception: Exception? = null,
  var  tags:  Map<String, Any>? =null,
  var user: User? = null
) {
  fun setContext(context: Context) {
    this.contexts = contextsOf(context)
  }

}

/**
 * OS, app and device info read from this context.
 */
fun contextsOf(context: Context): Contexts {
  // The OS version is the numeric API level as text, e.g. "33", not a release name.
  val os: OS = OS("Android", Build.VERSION.SDK_INT.toString())
  val system: AppInfo = AppInfoUtils.getAppInfo(context)

  val info: DeviceInfo = DeviceInfo(Build.MODEL)

  return Contexts(os, system, info)
}
