/*
 * Carries one message string, tagged for CSBusinessData with the constant type CSAttributedText.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model

data class CSHtmlInfo(val message: String) : CSBusinessData(bType) {
    companion object {
        const val bType = "CSAttributedText"
    }
}
