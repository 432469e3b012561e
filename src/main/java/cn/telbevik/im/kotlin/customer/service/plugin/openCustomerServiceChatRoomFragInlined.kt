/*
 * Fetches a room id on the calling thread; callback runs only for a non-null response.
 */
package cn.telbevik.im.kotlin.customer.service.plugin

import cn.telbevik.im.kotlin.customer.service.plugin.net.CSApi

internal inline fun MCCustomerServicePlugin.openCustomerServiceChatRoomFragInlined(callback: (String) -> Unit) {

    val response = CSApi.getCSRoomId()
    if (response != null) {
        callback(response.room_id)
    }
}
