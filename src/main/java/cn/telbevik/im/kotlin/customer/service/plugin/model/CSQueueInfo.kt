/*
 * Holds a queue change notice's cid, message and action, and passes its bType constant to
 * CSBusinessData.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model

data class CSQueueInfo(val cid: String, val message: String, val action: String) : CSBusinessData(bType) {
    companion object {
        const val bType = "CSQueueChangedNotice"
    }
}
