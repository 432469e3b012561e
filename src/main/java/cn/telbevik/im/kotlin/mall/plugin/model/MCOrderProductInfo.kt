/*
 * Picture, name and format of one product line in an order.
 */
package cn.telbevik.im.kotlin.mall.plugin.model

data class MCOrderProductInfo(val pic: String, val name: String, val format: String)
