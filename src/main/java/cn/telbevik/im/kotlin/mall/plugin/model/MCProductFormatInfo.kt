/*
 * Pairs a product's total format text with an optional per-unit format.
 */
package cn.telbevik.im.kotlin.mall.plugin.model

data class MCProductFormatInfo(
    val totalFormat: String,
    val unitFormat: String?
)
