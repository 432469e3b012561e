package com.mc.rnqualitylibrary.monitor.rn

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telbevik.pop_mobile.n41
import com.telbevik.pop_mobile.p51
import com.telbevik.pop_mobile.w51
import com.telbevik.pop_mobile.zk2

class MCRNQualityModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    return "MCRNQualityModule";
  }


  class RouteMapType : TypeToken<Map<String?, String?>?>()
  data class CustomTag(var tag: MutableMap<String, Any>? = null)

  @ReactMethod
  fun logCustomPV(customPath: String) {
    w51.a("logCustomPV", customPath)
    val customPV = n41(customPath)
    zk2.c().k(customPV)
  }

  @ReactMethod
  fun setCustomInfo(
    customInfoJson: String
  ) {
    userInfo =
      Gson().fromJson(customInfoJson, p51::class.java)

    val versionCustomTag = Gson().fromJson(customInfoJson, CustomTag::class.java)
    // The same JSON is parsed three times; fields absent from it become null, so version and
    // jsVersion are cleared.
    val versionInfo = Gson().fromJson(customInfoJson, VersionInfo::class.java)

    versionCustomTag?.tag?.keys?.forEach {
      // Keys "type" and "length" are stored as "custom_type" and "custom_length" so they do not
      // collide with those names.
      val key: String = if (it == "type" || it == "length") {
        "custom_$it"
      } else {
        it
      }
      // Values land in a shared companion map and are only ever added or overwritten, so tags from
      // earlier calls persist.
      customTags[key] = versionCustomTag.tag!![it] as Any
    }

    version = versionInfo.version
    jsVersion = versionInfo.jsVersion


    w51.a("CustomInfo", userInfo.toString())
  }


  @ReactMethod
  fun setRouteInfo(
    routeMapJson: String
  ) {
    val type = RouteMapType().type
    // Merges into the existing map: new keys are added, matching keys overwritten, none removed.
    routeMap.putAll(Gson().fromJson<Map<String, String>>(routeMapJson, type))
    w51.a("RouteInfo", routeMap.toString())
  }

  data class VersionInfo(
    var version: String? = null,
    var jsVersion: String? = null
  )

  /**
   * Process-wide state shared by all module instances and written from the bridge methods without
   * synchronization.
   */
  companion object {
    var userInfo: p51? = null
    var version: String? = null
    var jsVersion: String? = null
    var routeMap = HashMap<String, String>()
    var customTags = HashMap<String, Any>()
  }
}
