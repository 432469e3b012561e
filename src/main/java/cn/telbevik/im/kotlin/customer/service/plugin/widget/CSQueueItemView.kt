/*
 * Renders a customer-service queue message as a system-style line. The text view handles two taps:
 * a tap on the line asks MCCustomerServicePlugin for the queue state, and a tap on the appended
 * action span cancels the queue. Rows of this kind are told apart by a type name built from the
 * plugin's business id.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import cn.telbevik.im.kotlin.customer.service.plugin.MCCustomerServicePlugin
import cn.telbevik.im.kotlin.customer.service.plugin.R
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSQueueInfo
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListBaseData
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView
import cn.telbevik.rtc.sdk.database.entities.BusinessEntity
import cn.telbevik.rtc.sdk.database.entities.MessageEntity

/**
 * A queue notice of the customer service: the notice text (a tap asks for the queue state again)
 * followed by its action, which cancels the queue.
 */
class CSQueueItemView(context: Context) : ListItemBaseView<CSQueueItemView.Data>(context) {
    private lateinit var message: TextView

    class Data(messageModel: MessageEntity) : ListBaseData<MessageEntity>(messageModel) {
        companion object {
            /**
             * Built once, on first use, from the business id; an id of cs gives cs_Queue.
             */
            val type = "${MCCustomerServicePlugin.businessId()}_Queue"
        }

        override fun getTypeName(): String = type
    }

    override fun getInflateResId(): Int = R.layout.item_message_sys_info_view

    override fun onInit(attrs: AttributeSet?) {
        super.onInit(attrs)
        message = findViewById(R.id.sys_info_message)
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        message.movementMethod = LinkMovementMethod.getInstance()
        message.setOnClickListener { MCCustomerServicePlugin.checkQueueState() }
    }

    override fun updateView(data: Data?) {
        // Any null along the chain returns early and leaves the text as it is.
        val queueInfo = (data?.rawData?.parsedContent as BusinessEntity?)?.parsedData as CSQueueInfo? ?: return
        val text = SpannableStringBuilder(queueInfo.message)
        // The span starts where the message ends: a 10-character message and a 4-character action
        // give the range 10 to 14.
        val start = text.length
        text.append(queueInfo.action)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                MCCustomerServicePlugin.queueCancel()
            }
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(ForegroundColorSpan(Color.parseColor("#0DAF52")), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        message.text = text
    }
}
