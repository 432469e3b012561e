package cn.telbevik.rtc.sdk.database.entities

/**
 * One popup button, holding its display name and its url.
 */
data class NotificationPopupButton(
    val url: String,
    val name: String
)
