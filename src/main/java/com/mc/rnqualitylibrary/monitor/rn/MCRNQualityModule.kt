/*
 * Exposes a React Native bridge module through which JavaScript reports custom page views and
 * pushes user, tag, version and route data into native code. Page views are not stored; they are
 * posted as CustomPVEvent on the default EventBus. The other two methods parse JSON into the
 * companion's static fields, which are shared by every instance for the whole process and are only
 * ever merged or overwritten, never cleared.
 */
package com.mc.rnqualitylibrary.monitor.rn

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mc.rnqualitylibrary.eventbus.CustomPVEvent
import com.mc.rnqualitylibrary.upload.bean.sentry.User
import com.mc.rnqualitylibrary.utils.LogHelper
import org.greenrobot.eventbus.EventBus

class MCRNQualityModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    // JavaScript finds the module under this exact name, so changing it breaks every JS caller.
    return "MCRNQualityModule";
  }


  class RouteMapType : TypeToken<Map<String?, String?>?>()
  data class CustomTag(var tag: MutableMap<String, Any>? = null)

  @ReactMethod
  fun logCustomPV(customPath: String) {
    LogHelper.d("logCustomPV", customPath)
    val customPV = CustomPVEvent(customPath)
    EventBus.getDefault().post(customPV)
  }

  @ReactMethod
  fun setCustomInfo(
    customInfoJson: String
  ) {
    userInfo =
      Gson().fromJson(customInfoJson, User::class.java)

    val versionCustomTag = Gson().fromJson(customInfoJson, CustomTag::class.java)
    val versionInfo = Gson().fromJson(customInfoJson, VersionInfo::class.java)

    // Keys "type" and "length" become "custom_type" and "custom_length", and null values are
    // skipped. For example, {"tag":{"type":"a","x":null}} stores only
    // customTags["custom_type"]="a"; tags from earlier calls stay unless the same key arrives
    // again.
    versionCustomTag?.tag?.keys?.forEach {
      val key: String = if (it == "type" || it == "length") {
        "custom_$it"
      } else {
        it
      }
      versionCustomTag.tag!![it]?.let { value -> customTags[key] = value }
    }

    // Both fields are replaced on every call, so a JSON string without "version" or "jsVersion"
    // resets that field to null.
    version = versionInfo.version
    jsVersion = versionInfo.jsVersion


    LogHelper.d("CustomInfo", userInfo.toString())
  }


  @ReactMethod
  fun setRouteInfo(
    routeMapJson: String
  ) {
    val type = RouteMapType().type
    // putAll merges the new routes with the existing ones, and a repeated key keeps its latest
    // value.
    routeMap.putAll(Gson().fromJson<Map<String, String>>(routeMapJson, type))
    LogHelper.d("RouteInfo", routeMap.toString())
  }

  data class VersionInfo(
    var version: String? = null,
    var jsVersion: String? = null
  )

  companion object {
    var userInfo: User? = null
    var version: String? = null
    var jsVersion: String? = null
    var routeMap = HashMap<String, String>()
    var customTags = HashMap<String, Any>()
  }
}
