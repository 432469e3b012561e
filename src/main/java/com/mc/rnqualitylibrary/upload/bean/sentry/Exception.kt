/*
 * Describes one exception; threadId defaults to 99, and stacktrace stays null unless set.
 */
package com.mc.rnqualitylibrary.upload.bean.sentry

import com.google.gson.annotations.SerializedName

data class Exception(
  var value: String = "",
  @SerializedName("thread_id")
  var threadId: Int = 99,
  var type: String = "",
  var stacktrace: Stacktrace? = null,
)
