/*
 * Writes one info log line per indicator; a null cmd prints as empty, while a null msg prints as
 * the text null.
 */
package cn.telbevik.rtc.sdk.utils

/**
 * Reports an IM health indicator (login, request, open room) with its outcome to the SDK's log.
 */
object IndicatorReportUtils {
    fun report(key: IndicatorKey, success: Boolean, msg: String?, cmd: String? = null) {
        xLogI("indicator ${key.key} success=$success cmd=${cmd ?: ""} $msg")
    }
}
