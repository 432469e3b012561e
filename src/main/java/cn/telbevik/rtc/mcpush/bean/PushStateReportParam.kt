/*
 * Holds the fields of one push-state report; platform defaults to 1 when not given.
 */
package cn.telbevik.rtc.mcpush.bean

internal data class PushStateReportParam(val msgId:String,val token:String,val actionType:Byte,val isOffline:Byte,val platform: Byte = 1.toByte())
