/*
 * Immutable payload handed to push listeners; isOffline defaults to false.
 */
package cn.telbevik.rtc.push

data class PushInfo(
    val id: Int,
    val title: String,
    val message: String,
    val extra: String,
    val isOffline: Boolean = false
)
