/*
 * Renders a customer-service rating message as a list item with a title, five stars, a
 * description, selectable tag labels and a commit button. updateView reads the CSRateInfo carried
 * by the message and shows one of three states: a finished rating, a pending selection, or an
 * empty prompt. The pending selection is kept in the plugin's rateInfos and rateTags maps, keyed
 * by the message uuid, so it outlives view reuse. Star clicks write to rateInfos, tag clicks write
 * to rateTags, and commit sends both through commitRate; rateInfo must be bound by updateView
 * before any click arrives.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.telbevik.im.kotlin.customer.service.plugin.MCCustomerServicePlugin
import cn.telbevik.im.kotlin.customer.service.plugin.R
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSRateInfo
import cn.telbevik.im.kotlin.ui.impl.ui.UIUtil
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListBaseData
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView
import cn.telbevik.rtc.sdk.database.entities.BusinessEntity
import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import cn.telbevik.rtc.sdk.database.entities.MsgSendStatus

class CSServiceRateItemView(context: Context) : ListItemBaseView<CSServiceRateItemView.Data>(context) {
    /**
     * Set only in updateView; every click handler reads it, so the view must be bound before it is
     * interacted with.
     */
    private lateinit var rateInfo: CSRateInfo

    class Data(entity: MessageEntity) : ListBaseData<MessageEntity>(entity) {
        companion object {
            /**
             * Each instance reports the same type name, built from the plugin business id followed
             * by "_ServiceRate".
             */
            val type = "${MCCustomerServicePlugin.businessId()}_ServiceRate"
        }

        override fun getTypeName(): String {
            return type
        }
    }

    override fun getInflateResId(): Int {
        return R.layout.item_message_service_rate_view
    }

    override fun genTypedView(type: Int): View {
        return when (type) {
            // Type 1 is a selectable tag label; clicking toggles it in the pending tag set
            1 -> {
                TextView(context).apply {
                    // d is 5dp in pixels, giving 5dp horizontal and about 2.5dp vertical padding
                    // after integer halving.
                    val d = UIUtil.dip2px(5f)
                    setTextColor(0xFF999999L.toInt())
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    setIncludeFontPadding(false)
                    setPadding(d, d / 2, d, d / 2)
                    setOnClickListener {
                        // Once the rating is finished, clicking a tag does nothing.
                        if (rateInfo.current.is_finish != 1) {
                            // The tag set for this uuid is created on first use and stored in the
                            // map, so later clicks and rebinds see the same set.
                            val rateTag = MCCustomerServicePlugin.rateTags[(getData()!!.getRawData() as MessageEntity).uuid] ?: run {
                                mutableSetOf<String>().apply {
                                    MCCustomerServicePlugin.rateTags[(getData()!!.getRawData() as MessageEntity).uuid] = this
                                }
                            }
                            (it as TextView).text.toString().let { text ->
                                if (rateTag.contains(text)) {
                                    rateTag.remove(text)
                                } else {
                                    rateTag.add(text)
                                }
                            }
                            // Tags are shown unfinished only after a score is stored in rateInfos
                            // for this uuid, which is where the redraw takes its score.
                            showTags(rateTag, MCCustomerServicePlugin.rateInfos[(getData()!!.getRawData() as MessageEntity).uuid]!!.score)
                        }
                    }
                }
            }
            else -> super.genTypedView(type)
        }
    }

    private lateinit var title: TextView
    private lateinit var rateDesc: TextView
    private lateinit var rate1: ImageView
    private lateinit var rate2: ImageView
    private lateinit var rate3: ImageView
    private lateinit var rate4: ImageView
    private lateinit var rate5: ImageView
    private lateinit var comments: WrappedLineLayout
    private lateinit var commit: FrameLayout
    private lateinit var commitText: TextView

    /**
     * Lights the stars at positions up to rate: 3 lights rate1 to rate3, 0 lights none, and any
     * value above 4 lights all five.
     */
    private fun drawStar(rate: Int) {
        rate1.setImageResource(if (rate > 0) R.drawable.star_light else R.drawable.star)
        rate2.setImageResource(if (rate > 1) R.drawable.star_light else R.drawable.star)
        rate3.setImageResource(if (rate > 2) R.drawable.star_light else R.drawable.star)
        rate4.setImageResource(if (rate > 3) R.drawable.star_light else R.drawable.star)
        rate5.setImageResource(if (rate > 4) R.drawable.star_light else R.drawable.star)
    }

    /**
     * A null score hides the tag area. Otherwise the tags of the first rateInfo.list entry with
     * that score become labels, drawn green with a green outline when in tags and grey otherwise.
     */
    private fun showTags(tags: Set<String>?, score: Int?) {
        if (score != null) {
            // Old labels are recycled first so that repeated calls do not stack duplicates.
            recycleView(comments, 1)
            rateInfo.list.filter { score == it.score }[0].tags.forEach {
                val t = getTypedView(1) as TextView
                t.text = it
                t.setTextColor(if (tags?.contains(it) == true) 0xFF0daf52.toInt() else 0xFF999999.toInt())
                t.setBackgroundResource(if (tags?.contains(it) == true) R.drawable.bg_round_corner_14_s_0daf52_f_fff
                else R.drawable.bg_round_corner_14_s_ececec_f_fff)
                comments.addView(t)
            }
            // A score whose entry has no tags leaves the area hidden.
            comments.visibility = if (comments.getChildCount() > 0) View.VISIBLE else View.GONE
        } else {
            comments.visibility = View.GONE
        }
    }

    override fun onInit(attrs: AttributeSet?) {
        super.onInit(attrs)
        title = findViewById(R.id.title)
        rateDesc = findViewById(R.id.rate_desc)
        rate1 = findViewById(R.id.rate_1)
        rate2 = findViewById(R.id.rate_2)
        rate3 = findViewById(R.id.rate_3)
        rate4 = findViewById(R.id.rate_4)
        rate5 = findViewById(R.id.rate_5)
        comments = findViewById(R.id.comments)
        commit = findViewById(R.id.commit)
        commitText = findViewById(R.id.commit_text)

        // Star clicks are ignored after finishing or while the message is Updating. The clicked
        // view is matched by identity to a score from 1 to 5.
        fun rateClick(it: View) {
            if (rateInfo.current.is_finish != 1) {
                if ((getData()!!.getRawData() as MessageEntity).sendStatus == MsgSendStatus.Updating) {
                    return
                }
            } else {
                return
            }
            val rate = when {
                it === rate1 -> 1
                it === rate2 -> 2
                it === rate3 -> 3
                it === rate4 -> 4
                it === rate5 -> 5
                else -> 0
            }
            // Only a changed score acts: picking 4 after 2 stores entry 4, shows its desc, and
            // drops the tags chosen under 2.
            if (MCCustomerServicePlugin.rateInfos[(getData()!!.getRawData() as MessageEntity).uuid]?.score != rate) {
                rateInfo.list.filter { it.score == rate }[0].apply {
                    MCCustomerServicePlugin.rateInfos[(getData()!!.getRawData() as MessageEntity).uuid] = this
                    rateDesc.setText(this.desc)
                    drawStar(rate)
                    MCCustomerServicePlugin.rateTags.remove((getData()!!.getRawData() as MessageEntity).uuid)
                    // The new score's tags are shown with none selected.
                    showTags(null, rate)
                }
            }
        }

        rate1.setOnClickListener { rateClick(it) }
        rate2.setOnClickListener { rateClick(it) }
        rate3.setOnClickListener { rateClick(it) }
        rate4.setOnClickListener { rateClick(it) }
        rate5.setOnClickListener { rateClick(it) }

        // Same guard as rateClick. Without a chosen score nothing is sent.
        commit.setOnClickListener {
            if (rateInfo.current.is_finish != 1) {
                if ((getData()!!.getRawData() as MessageEntity).sendStatus == MsgSendStatus.Updating) {
                    return@setOnClickListener
                }
            } else {
                return@setOnClickListener
            }
            MCCustomerServicePlugin.rateInfos[(getData()!!.getRawData() as MessageEntity).uuid]?.let {
                val tags = MCCustomerServicePlugin.rateTags[(getData()!!.getRawData() as MessageEntity).uuid]
                // Sends a copy of rateInfo whose current holds the chosen score, desc and tags
                // (null if none were toggled) with is_finish = 1. This handler changes no views
                // itself.
                MCCustomerServicePlugin.commitRate(getData()!!.getRawData() as MessageEntity,
                        rateInfo.copy(current = rateInfo.current.copy(score = it.score, desc = it.desc,
                                tags = tags, is_finish = 1)))
            }
        }
    }

    override fun updateView(data: Data) {
        // The message must hold a BusinessEntity whose parsedData is a CSRateInfo.
        rateInfo = ((data.getRawData() as MessageEntity).parsedContent!! as BusinessEntity).parsedData!! as CSRateInfo
        title.text = rateInfo.message
        // A finished rating from the message wins over any pending selection in rateInfos. Failing
        // both, the prompt asks the user to tap a star, with no stars lit and tags hidden.
        MCCustomerServicePlugin.rateInfos[(data.getRawData() as MessageEntity).uuid].let {
            if (rateInfo.current.is_finish == 1) {
                rateDesc.setText(rateInfo.current.desc)
                drawStar(rateInfo.current.score!!)
                showTags(rateInfo.current.tags, rateInfo.current.score!!)
            } else if (it != null) {
                rateDesc.setText(it.desc)
                drawStar(it.score)
                showTags(MCCustomerServicePlugin.rateTags[(data.getRawData() as MessageEntity).uuid], it.score)
            } else {
                rateDesc.text = "点按星星评价"
                drawStar(0)
                showTags(null, null)
            }
        }
        // Updating takes priority for the button label, then the finished state.
        commitText.text = if (data.getRawData().sendStatus == MsgSendStatus.Updating) {
            "正在提交"
        } else if (rateInfo.current.is_finish == 1) {
            "提交成功"
        } else {
            "提交评价"
        }
        // The committed icon appears only when finished and not Updating; 0 clears the left
        // drawable.
        commitText.setCompoundDrawablesWithIntrinsicBounds(if (data.getRawData().sendStatus != MsgSendStatus.Updating && rateInfo.current.is_finish == 1) {
            R.drawable.rate_committed
        } else {
            0
        }, 0, 0, 0)
    }
}
