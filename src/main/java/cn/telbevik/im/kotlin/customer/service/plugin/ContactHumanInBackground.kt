/*
 * Calls CSApi.contactHuman on the caller's thread and ignores any returned value.
 */
package cn.telbevik.im.kotlin.customer.service.plugin

import cn.telbevik.im.kotlin.customer.service.plugin.net.CSApi

internal fun contactHumanInBackground() {
    CSApi.contactHuman()
}
