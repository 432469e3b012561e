/*
 * Opens the customer-service chat room and wakes the customer service once, when the activity is
 * first created.
 */
package cn.telbevik.im.kotlin.customer.service.plugin

import android.os.Bundle

import cn.telbevik.im.kotlin.ui.impl.ui.ChatRoomActivity

/**
 * The customer-service chat room; opening it wakes the customer service for the room with the
 * source it was opened from.
 */
class CSChatRoomActivity : ChatRoomActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when the activity is rebuilt from saved state, so a rotation does not wake it
        // again.
        if (savedInstanceState == null) {
            MCCustomerServicePlugin.wakeupCS()
        }
    }
}
