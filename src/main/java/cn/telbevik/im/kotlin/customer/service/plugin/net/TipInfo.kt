/*
 * One input tip: its match type, input text and tracking data.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.net

internal data class TipInfo(val match_type: String, val input_text: String, val track: TrackInfo)
