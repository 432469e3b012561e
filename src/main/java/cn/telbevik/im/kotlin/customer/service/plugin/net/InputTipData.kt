/*
 * Carries an open flag and a list of input tips.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.net

internal data class InputTipData(val is_open: Byte, val tips_list: List<TipInfo>)
