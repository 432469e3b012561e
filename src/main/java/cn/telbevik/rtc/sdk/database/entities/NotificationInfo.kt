package cn.telbevik.rtc.sdk.database.entities

/**
 * Notification payload: a message body, optional string extras and an optional style code.
 */
data class NotificationInfo(
    val msgBody: NotificationMsgBody,
    val extras: Map<String, String>?,
    val style: Int?
)
