/*
 * Sets the list item view's data property to the given question entry info, which cannot be null.
 */
package cn.telbevik.im.kotlin.customer.service.plugin

import cn.telbevik.im.kotlin.customer.service.plugin.model.CSQuestionEntryInfo
import cn.telbevik.im.kotlin.customer.service.plugin.widget.QuestionEntryListItemView

internal fun applyQuestionEntryInfo(view: QuestionEntryListItemView, info: CSQuestionEntryInfo) {
    view.data = info
}
