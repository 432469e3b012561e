package cn.telbevik.rtc.sdk.database.entities

/**
 * Notification text plus an optional icon, url and popup buttons.
 */
data class NotificationMsgBody(
    val title: String,
    val content: String,
    val icon: String?,
    val url: String?,
    val button: List<NotificationPopupButton>?
)
