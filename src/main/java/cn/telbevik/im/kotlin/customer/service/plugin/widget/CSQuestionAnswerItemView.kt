/*
 * Renders a customer-service bot answer as a left-side chat message: HTML answer text with
 * tappable links, an optional useful/useless rating row, and a list of suggested follow-up
 * questions. onMessageInit binds the child views from the layout, onInit wires the link movement
 * and rating taps, and updateMessageBody reads the CSAnswerInfo from the message on each bind.
 * Link taps go to MCCustomerServicePlugin.csUrlClicked, rating taps to commitUseful, and question
 * taps to sendBotQuestion.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView

import cn.telbevik.im.kotlin.customer.service.plugin.MCCustomerServicePlugin
import cn.telbevik.im.kotlin.customer.service.plugin.R
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSAnswerInfo
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageItemView
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageLeftItemView
import cn.telbevik.rtc.sdk.database.entities.BusinessEntity
import cn.telbevik.rtc.sdk.database.entities.MessageEntity

/**
 * <p>机器人回答问题</p>
 */
class CSQuestionAnswerItemView(context: Context) : MessageLeftItemView(context) {

    /**
     * getTypeName returns the companion's shared value, so every Data instance reports the same
     * type name.
     */
    class Data(rawData: MessageEntity) : MessageItemView.MessageData(rawData) {

        override fun getTypeName(): String {
            return type
        }

        companion object {
            /**
             * Built once, when the companion is first used, from the plugin business id plus a
             * fixed suffix.
             */
            val type: String = "${MCCustomerServicePlugin.businessId()}_ServiceQuestionAnswer"
        }
    }


    /**
     * These lateinit views are assigned in onMessageInit; reading one before that throws.
     */
    private lateinit var answer: TextView
    private lateinit var rateArea: LinearLayout
    private lateinit var useful: TextView
    private lateinit var useless: TextView
    private lateinit var message: TextView
    private lateinit var questionList: LinearLayout
    /**
     * Assigned in updateMessageBody; the rating click reads it, so a tap before the first bind
     * throws.
     */
    private lateinit var answerInfo: CSAnswerInfo

    /**
     * Html.fromHtml turns the answer into styled text, and the result is copied into a mutable
     * builder so its link spans can be swapped.
     */
    private fun getClickableHtml(html: String, yf: (String) -> Unit): CharSequence {
        val spannedHtml: CharSequence = Html.fromHtml(html)
        val clickableHtmlBuilder = SpannableStringBuilder(spannedHtml)
        // Each link parsed from the HTML gets its own ClickableSpan and colour span over the same
        // range. The original URLSpan is removed so the new span handles the tap.
        val urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length, URLSpan::class.java)
        for (span in urls) {
            setLinkClickable(clickableHtmlBuilder, span, yf)
            clickableHtmlBuilder.removeSpan(span)
        }
        return clickableHtmlBuilder
    }

    private fun setLinkClickable(clickableHtmlBuilder: SpannableStringBuilder,
                                 urlSpan: URLSpan, yf: (String) -> Unit) {
        // Range and flags are read before the URLSpan is removed, so the new spans cover exactly
        // the old link text.
        val start: Int = clickableHtmlBuilder.getSpanStart(urlSpan)
        val end: Int = clickableHtmlBuilder.getSpanEnd(urlSpan)
        val flags: Int = clickableHtmlBuilder.getSpanFlags(urlSpan)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) { // 这里单击事件
                yf.invoke(urlSpan.url)
            }

            // Keeps the default link drawing from super but turns off the underline; the colour
            // comes from the ForegroundColorSpan added below.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        // 根据开始结束和flags
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags)
        // Exclusive-exclusive bounds keep text inserted at either edge from taking the link
        // colour.
        clickableHtmlBuilder.setSpan(ForegroundColorSpan(0xFF0DAF52L.toInt()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    // type 1 is the text view used for each suggested question
    override fun genTypedView(viewType: Int): View {
        // Any other view type falls through to the parent.
        return if (viewType == 1) {
            TextView(context).apply {
                setTextColor(0xFF0DAF52L.toInt())
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.question_text_size).toFloat())
                includeFontPadding = false
                val vPadding = context.resources.getDimensionPixelSize(R.dimen.question_padding_tb)
                setPadding(0, vPadding, 0, vPadding)
            }
        } else {
            super.genTypedView(viewType)
        }
    }


    override fun onInit(set: AttributeSet?) {
        super.onInit(set)
        // Without LinkMovementMethod the TextView never delivers taps to the ClickableSpan
        // onClick.
        answer.movementMethod = LinkMovementMethod.getInstance()
        // A rating is accepted only while is_finish is 0: useful sends a copy with is_finish 1,
        // useless with 2. The local answerInfo is not changed; only the button selection updates
        // at once.
        val click = { useful: Boolean ->
            if (answerInfo.is_finish == 0) {
                this.useful.isSelected = useful
                this.useless.isSelected = !useful
                MCCustomerServicePlugin.commitUseful((data.rawData as MessageEntity), answerInfo.copy(is_finish =
                if (useful)
                    1
                else
                    2))
            }
        }
        useful.setOnClickListener {
            click(true)
        }
        useless.setOnClickListener {
            click(false)
        }
    }

    override fun onMessageInit(set: AttributeSet?) {
        super.onMessageInit(set)
        answer = messageBody.findViewById(R.id.answer)
        rateArea = messageBody.findViewById(R.id.rate_area)
        useless = messageBody.findViewById(R.id.useless)
        useful = messageBody.findViewById(R.id.useful)
        message = messageBody.findViewById(R.id.message)
        questionList = messageBody.findViewById(R.id.question_list)
    }

    override fun getMessageMessageResId(): Int {
        return R.layout.item_message_question_answer_view
    }

    override fun updateMessageBody() {
        // Each cast and !! throws if the message, its parsed content or its parsed data is missing
        // or of another type.
        answerInfo = ((data!!.rawData as MessageEntity).parsedContent!! as BusinessEntity).parsedData!! as CSAnswerInfo
        answer.text = getClickableHtml(answerInfo.answer) { obj ->
            if (null != MCCustomerServicePlugin.csUrlClicked)
                MCCustomerServicePlugin.csUrlClicked!!.invoke(obj)
        }
        // The rating row appears only for auto answers, and its selection mirrors the stored
        // is_finish: 1 selects useful, 2 selects useless, 0 selects neither.
        if (answerInfo.autoAnswer) {
            rateArea.visibility = View.VISIBLE
            this.useless.text = answerInfo.uselessText
            this.useless.isSelected = answerInfo.is_finish == 2
            this.useful.text = answerInfo.usefulText
            this.useful.isSelected = answerInfo.is_finish == 1
        } else {
            rateArea.visibility = View.GONE
        }
        message.text = answerInfo.message
        // The intro message and the question list share one rule: both show only when the list is
        // non-null and non-empty.
        message.visibility = if (answerInfo.list != null && answerInfo.list!!.isNotEmpty()) View.VISIBLE else View.GONE
        // Runs on every bind before the question rows are added again.
        recycleView(questionList, 1)
        questionList.visibility = if (answerInfo.list != null && answerInfo.list!!.isNotEmpty()) View.VISIBLE else View.GONE
        answerInfo.list?.forEach { question ->
            val tv = getTypedView(1) as TextView
            tv.text = question.text
            tv.setOnClickListener {
                // The whole question object is sent, not just the text shown.
                MCCustomerServicePlugin.sendBotQuestion(question)
            }
            questionList.addView(tv, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        }

    }
}
