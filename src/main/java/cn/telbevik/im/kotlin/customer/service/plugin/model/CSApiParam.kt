/*
 * Bundles seven read-only values, strings and integer codes, into one immutable data class.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model

data class CSApiParam(
        val tickets: String,
        val group_source: Int,
        val group_id: String,
        val business_info: String,
        val source: Int,
        val version: String,
        val ref_group_id: String
)
