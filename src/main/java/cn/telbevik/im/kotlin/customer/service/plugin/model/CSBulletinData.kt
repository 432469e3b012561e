/*
 * Wraps a nullable list of CSBulletinInfo entries, so callers must handle null.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model

data class CSBulletinData(val noticeItemList: List<CSBulletinInfo>?)
