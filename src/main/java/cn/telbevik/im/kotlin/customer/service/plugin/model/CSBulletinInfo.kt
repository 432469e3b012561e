/*
 * Pairs a title with a url; both are required non-null strings.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model

data class CSBulletinInfo(val title: String, val url: String)
