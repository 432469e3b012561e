/*
 * Tracking data for a tip: an spm string plus its parameters.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.net

internal data class TrackInfo(val spm: String, val params: TrackParam)
