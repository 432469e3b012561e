/*
 * Holds a quick tag's cn_name, url and track strings, all required and non-null.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model

data class QuickTagInfo(val cn_name: String, val url: String, val track: String)
