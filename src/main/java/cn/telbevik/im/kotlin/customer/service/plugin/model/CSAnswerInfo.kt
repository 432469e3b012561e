/*
 * Carries answer text, an optional CSQuestionInfo list and flags, tagged CSAskQListNew; autoAnswer
 * alone stays mutable after construction.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model

data class CSAnswerInfo(
        val message: String?,
        val list: List<CSQuestionInfo>?,
        val answer: String,
        val is_finish: Int,
        val usefulText: String,
        val uselessText: String,
        var autoAnswer: Boolean) : CSBusinessData(bType) {
    companion object {
        const val bType = "CSAskQListNew"
    }
}
