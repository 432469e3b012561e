/*
 * Parameter fields of a tip's tracking data, held as bytes and strings.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.net

internal data class TrackParam(
    val kf_type: Byte,
    val click_position: Byte,
    val click_result: Byte,
    val content: String,
    val imgroup_id: String
)
