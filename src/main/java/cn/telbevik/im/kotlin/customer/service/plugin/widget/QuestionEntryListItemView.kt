/*
 * Renders a customer-service card from one CSQuestionEntryInfo: a rotating set of recommended
 * questions and a row of quick-entry shortcuts. updateView resets the question cursor, wires the
 * next button and builds the entry row. renderQuestions shows a window of up to six questions
 * starting at questionIndex and advances it, so each next tap continues where the last batch
 * ended. Child widgets come from getTypedView and are recycled with recycleView before each
 * rebuild. Every tap reports a click through uploadClick, then either sends the question to the
 * bot or runs the entry's action.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.telbevik.im.kotlin.customer.service.plugin.MCCustomerServicePlugin
import cn.telbevik.im.kotlin.customer.service.plugin.R
import cn.telbevik.im.kotlin.customer.service.plugin.handleAction
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSQuestionEntryInfo
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSQuestionListInfo
import cn.telbevik.im.kotlin.customer.service.plugin.uploadClick
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView
import cn.telbevik.rtc.sdk.utils.xLogE

import com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder

class QuestionEntryListItemView(context: Context) :
    ListItemBaseView<CSQuestionEntryInfo>(context) {
    private lateinit var questionContainer: LinearLayout
    private lateinit var message: TextView
    private lateinit var next: TextView
    private lateinit var questionList: LinearLayout
    private lateinit var quickEntries: LinearLayout

    override fun getInflateResId(): Int = R.layout.item_question_entry_list

    override fun onInit(attrs: AttributeSet?) {
        super.onInit(attrs)
        questionContainer = findViewById(R.id.question_container)
        message = findViewById(R.id.message)
        next = findViewById(R.id.next)
        questionList = findViewById(R.id.question_list)
        quickEntries = findViewById(R.id.quick_entries)
    }

    /**
     * Index of the next question to show; it persists between next taps and is reset whenever
     * updateView gets a non-empty list.
     */
    private var questionIndex = 0

    /**
     * Builds a new widget for the two item classes this view requests and returns null for any
     * other class.
     */
    override fun genTypedView(viewType: Class<out View>): View? {
        return when {
            viewType == QuestionItemWidget::class.java -> {
                QuestionItemWidget(context, null)
            }
            viewType == QuickEntryItemWidget::class.java -> {
                QuickEntryItemWidget(context, null)
            }
            else -> null
        }
    }

    override fun updateView(param: CSQuestionEntryInfo?) {
        val questions = param?.recommends
        if (questions != null && questions.list?.isNotEmpty() == true) {
            // New data restarts the rotation at the first question.
            questionIndex = 0
            message.text = questions.answer_rel_text
            // Each tap renders the next batch from wherever questionIndex was left.
            next.setOnClickListener {
                uploadClick("n.4727.9859.0")
                renderQuestions(questions)
            }
            renderQuestions(questions)
        }
        // The question list and its container are shown only when there is at least one question,
        // so a null param hides both.
        val questionVisibility = if (questions?.list?.isNotEmpty() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        questionList.visibility = questionVisibility
        val containerVisibility = if (questions?.list?.isNotEmpty() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        questionContainer.visibility = containerVisibility

        val entries = param?.serviceEntrance?.entranceList
        if (entries != null && entries.isNotEmpty()) {
            // The entry row is rebuilt from scratch on every update that has entries; with no
            // entries its old children stay and the row is only hidden below.
            recycleView(quickEntries)
            var pos = 0
            entries.forEach { entry ->
                val entryWidget =
                    getTypedView(QuickEntryItemWidget::class.java)!! as QuickEntryItemWidget
                entryWidget.data = entry
                entryWidget.setOnClickListener {
                    xLogE(entry)
                    uploadClick(
                        "n.4727.9860.0", MCAnalysisParamBuilder().param(
                            "content", entry.cnName
                        ).param(
                            "imgroup_id", MCCustomerServicePlugin.csRoomId
                        ).param(
                            "kf_type", MCCustomerServicePlugin.openedChatRoomParam?.groupType
                                ?: 0
                        ).param(
                            "click_position", pos++
                        )
                    )
                    // The click is reported before the entry's url is handed to handleAction.
                    handleAction(entry.url)
                }
                quickEntries.addView(entryWidget)
            }
        }
        quickEntries.visibility =
            if (entries == null || entries.isEmpty()) View.GONE else View.VISIBLE

    }

    // Shows the next batch of up to six questions, wrapping around to the start of the list.
    private fun renderQuestions(questions: CSQuestionListInfo) {
        questionList.apply {
            recycleView(this)
            // Fills up to six slots. With eight questions and index 0, the first render shows 0–5
            // and leaves index 6; the next shows 6 and 7, wraps, then shows 0–3 and leaves index
            // 4.
            for (i in 0 until 6) {
                // Requires a non-empty list, which updateView checks before any call.
                val cur = questions.list!![questionIndex++]
                getTypedView(QuestionItemWidget::class.java)!!.apply {
                    data = cur.text
                    setOnClickListener {
                        xLogE(cur)
                        uploadClick(
                            "n.4727.9858.0",
                            MCAnalysisParamBuilder().param("content", cur.text)
                        )
                        MCCustomerServicePlugin.sendBotQuestion(cur)
                    }
                }.apply(this::addView)
                if (questionIndex >= questions.list!!.size) {
                    questionIndex = 0
                    // A list shorter than six is shown once in full and the index is left at 0, so
                    // every tap shows the same questions.
                    if (questions.list!!.size < 6) {
                        return
                    }
                }
            }
        }
    }
}
