/*
 * Pairs a required message with a nullable CSQuestionInfo list, and passes bType to
 * CSBusinessData.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model

data class CSWelcomeInfo(val message: String, val list: List<CSQuestionInfo>?) : CSBusinessData(bType) {
    companion object {
        const val bType = "CSQList"
    }
}
