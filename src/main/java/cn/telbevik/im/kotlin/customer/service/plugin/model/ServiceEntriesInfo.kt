/*
 * Holds an optional list of quick entries, null when absent.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model

data class ServiceEntriesInfo(val entranceList: List<CSQuickEntryInfo>? = null)
