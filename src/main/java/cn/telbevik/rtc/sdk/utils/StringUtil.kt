/*
 * The helpers map blank or empty strings to null for ?: chaining; blank also covers
 * whitespace-only.
 */
package cn.telbevik.rtc.sdk.utils

fun String?.isNullOrBlankReturnNull(): String? = if (isNullOrBlank()) null else this

fun String?.isNullOrEmptyReturnNull(): String? = if (isNullOrEmpty()) null else this

/**
 * The server's "uploadLog" setting: which days of log to upload, under which trace id.
 */
data class UploadLog(val traceId: String, val fromDate: String, val toDate: String)
