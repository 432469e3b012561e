/*
 * Holds a system notice whose message and content may both be null, and passes its bType to
 * CSBusinessData.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model

data class CSSystemInfo(val message: String?, val content: String?) : CSBusinessData(bType) {
    companion object {
        const val bType = "CSSysNotice"
    }
}
