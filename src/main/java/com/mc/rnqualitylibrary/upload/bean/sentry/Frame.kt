/*
 * One stack frame; colno defaults to 1, lineno to 0.
 */
package com.mc.rnqualitylibrary.upload.bean.sentry

data class Frame(
  val colno: Int = 1,
  val filename: String,
  val function: String,
  val lineno: Int = 0
)
