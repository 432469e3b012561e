/*
 * Wraps one non-null room_id string, with data-class equality and copy.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model

data class CSRoomInfo(val room_id: String)
