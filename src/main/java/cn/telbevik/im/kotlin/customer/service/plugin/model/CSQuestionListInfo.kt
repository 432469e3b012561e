/*
 * Pairs a related answer text with an optional list of CSQuestionInfo entries.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model

data class CSQuestionListInfo(val answer_rel_text: String, val list: List<CSQuestionInfo>?)
