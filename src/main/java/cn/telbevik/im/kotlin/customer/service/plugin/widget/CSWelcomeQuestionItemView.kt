/*
 * Shows a customer-service welcome message as a title plus one clickable text row per suggested
 * question, and tapping a row sends that question through MCCustomerServicePlugin.sendBotQuestion.
 * onMessageInit finds the title and list views once, and updateMessageBody fills them for each
 * bound message. Rows are requested with type 1 from getTypedView, and genTypedView builds them.
 * Data ties the message type name to this view.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.telbevik.im.kotlin.customer.service.plugin.MCCustomerServicePlugin
import cn.telbevik.im.kotlin.customer.service.plugin.R
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSWelcomeInfo
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageItemView
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageLeftItemView
import cn.telbevik.rtc.sdk.database.entities.BusinessEntity
import cn.telbevik.rtc.sdk.database.entities.MessageEntity

class CSWelcomeQuestionItemView(context: Context) : MessageLeftItemView(context) {

    private lateinit var title: TextView
    private lateinit var questionList: LinearLayout

    private lateinit var welcomeInfo: CSWelcomeInfo

    override fun onMessageInit(attrs: AttributeSet?) {
        super.onMessageInit(attrs)

        // These lookups run after super.onMessageInit, so they expect messageBody to hold the
        // layout from getMessageMessageResId with both ids.
        title = messageBody.findViewById(R.id.title)
        questionList = messageBody.findViewById(R.id.question_list)
    }

    override fun updateMessageBody() {
        // The cast chain throws a ClassCastException if the bound message does not carry
        // CSWelcomeInfo business data.
        welcomeInfo = ((data as MessageItemView.MessageData).rawData.parsedContent as BusinessEntity).parsedData as CSWelcomeInfo

        title.text = welcomeInfo.message

        recycleView(questionList, 1)
        // A null or empty list hides the container, and forEach then does nothing.
        questionList.visibility = if (welcomeInfo.list.isNullOrEmpty()) View.GONE else View.VISIBLE
        welcomeInfo.list?.forEach {
            // The cast holds because genTypedView builds type 1 as a TextView.
            val view = getTypedView(1) as TextView
            view.text = it.text
            // The listener captures this iteration's item, so each row sends its own question.
            view.setOnClickListener { v ->
                MCCustomerServicePlugin.sendBotQuestion(it)
            }
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            questionList.addView(view, params)
        }
    }

    override fun genTypedView(type: Int): View {
        when (type) {
            // Type 1 is a clickable question row
            1 -> {
                return TextView(context).apply {
                    // 0xFF0DAF52 is too large for Int, so Kotlin types it as Long, and toInt keeps
                    // the same 32 bits.
                    setTextColor(0xFF0DAF52.toInt())
                    // The size is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled
                    // a second time.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.question_text_size).toFloat())
                    val margin = context.resources.getDimensionPixelSize(R.dimen.question_padding_tb).toInt()
                    setPadding(0, margin, 0, margin)
                    includeFontPadding = false
                }
            }
            else -> return super.genTypedView(type)
        }
    }

    override fun getMessageMessageResId(): Int {
        return R.layout.item_message_welcom_question_view
    }

    class Data(rawData: MessageEntity) : MessageItemView.MessageData(rawData) {
        companion object {
            val type = MCCustomerServicePlugin.businessId() + "_ServiceWelcomeQuestion"
        }

        override fun getTypeName(): String {
            return type
        }
    }
}
