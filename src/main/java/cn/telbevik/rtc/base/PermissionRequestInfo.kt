/*
 * Pairs a permission name with whether to request it when it is not granted.
 */
package cn.telbevik.rtc.base

internal data class PermissionRequestInfo(
    val permission: String,
    val requestIfNotGranted: Boolean
)
