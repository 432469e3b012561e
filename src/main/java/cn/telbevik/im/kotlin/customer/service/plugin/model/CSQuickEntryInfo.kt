/*
 * Quick entry with icon, cnName and url; type and kfType default to 0.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model

data class CSQuickEntryInfo(val icon: String, val cnName: String, val url: String, val type: Int = 0, val kfType: Int = 0)
