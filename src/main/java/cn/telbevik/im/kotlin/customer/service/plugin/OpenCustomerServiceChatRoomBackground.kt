/*
 * Fetches the customer service room id and passes it to call; a null result skips the call.
 */
package cn.telbevik.im.kotlin.customer.service.plugin

import cn.telbevik.im.kotlin.customer.service.plugin.net.CSApi

internal inline fun openCustomerServiceChatRoomBackground(crossinline call: (String) -> Unit) {

    val entity = CSApi.getCSRoomId() ?: return

    call.invoke(entity.room_id)
}
