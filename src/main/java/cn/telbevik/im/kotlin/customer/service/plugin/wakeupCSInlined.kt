/*
 * Wakes the service on the calling thread, then resets ref_group_id to empty and fromSource to 1.
 */
package cn.telbevik.im.kotlin.customer.service.plugin

import cn.telbevik.im.kotlin.customer.service.plugin.net.CSApi

internal inline fun MCCustomerServicePlugin.wakeupCSInlined() {
    CSApi.wakeupCS()
    ref_group_id = ""
    fromSource = 1
}
