/*
 * Cancels the queue on the calling thread, with no thread switch.
 */
package cn.telbevik.im.kotlin.customer.service.plugin

import cn.telbevik.im.kotlin.customer.service.plugin.net.CSApi

internal inline fun MCCustomerServicePlugin.queueCancelInlined() {
    CSApi.cancelQueue()
}
