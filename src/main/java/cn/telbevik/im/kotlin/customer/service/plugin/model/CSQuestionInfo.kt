/*
 * Carries question text, match type and an optional id, tagged for CSBusinessData as CSAskQ.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model

data class CSQuestionInfo(val text: String, val match_type: String, val id: String? = null) : CSBusinessData(bType) {
    companion object {
        const val bType = "CSAskQ"
    }
}
