/*
 * App identity fields Gson writes under snake_case keys; every parameter has a default, including
 * build 1.
 */
package com.mc.rnqualitylibrary.upload.bean.sentry

import com.google.gson.annotations.SerializedName

data class AppInfo(
  @SerializedName("app_identifier") var appIdentifier: String = "",
  @SerializedName("app_name") var appName: String = "",
  @SerializedName("app_version") var appVersion: String = "",
  @SerializedName("app_build") var appBuild: Int = 1,
)
