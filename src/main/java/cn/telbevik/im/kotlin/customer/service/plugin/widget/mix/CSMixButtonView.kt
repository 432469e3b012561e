/*
 * Renders a mixed-message button whose single center label is styled from a TextInfo and which
 * locks after use. updateView draws the label through updateText, then greys it when content
 * status is 2. action runs the inherited action unless the button is locked, turns status 1 into 2
 * on the data and calls updateMixCall so the owner can redraw. onInit must bind centerText before
 * any update.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget.mix

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import cn.telbevik.im.kotlin.customer.service.plugin.R
import cn.telbevik.im.kotlin.customer.service.plugin.model.mix.CSButton
import cn.telbevik.im.kotlin.customer.service.plugin.model.mix.TextInfo

class CSMixButtonView(context: Context) : CSMixBaseItemView<CSButton>(context) {

    private lateinit var centerText: TextView

    private fun updateText(view: TextView, info: TextInfo?) {

        // A missing TextInfo hides the label rather than leaving stale text from an earlier item.
        if (info == null) {
            view.visibility = GONE
            return
        }

        view.visibility = VISIBLE
        view.text = info.text
        // Color.parseColor throws on a string it cannot parse; a null color falls back to the
        // fixed default.
        view.setTextColor(info.color?.let { Color.parseColor(it) } ?: 0xff3333333.toInt())
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, info.size?.toFloat() ?: 15f)

        // 右侧图标
        val id = info.icon?.let {
            // Only the four known icon keys map to a drawable; a null or unknown key yields 0,
            // which leaves the right-hand drawable empty.
            when (info.icon) {
                "xjt-lv" -> R.drawable.xjt_lv
                "yjt-lv" -> R.drawable.yjt_lv
                "xjt-hui" -> R.drawable.xjt_hui
                "yjt-hui" -> R.drawable.yjt_hui
                else -> null
            }
        } ?: 0

        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0)

        // Only a bold value of 1 gives bold; null or any other value resets to normal, so a reused
        // view does not keep old styling.
        view.typeface = if (info.bold?.toInt() == 1) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }


    override fun action() {

        // A null status is not 2, so it still runs the base action.
        if (getData()?.content?.status != 2) {
            super.action()
        }


        // Status 1 becomes 2 and triggers updateMixCall. Status 0 runs the base action but stays
        // unchanged, and status 2 does nothing at all.
        getData()
                ?.takeIf { it.content?.status == 1 }
                ?.also { it.content = it.content?.copy(status = 2) }
                ?.also { updateMixCall?.invoke() }

    }

    override fun onInit(set: AttributeSet?) {
        super.onInit(set)

        centerText = findViewById(R.id.centerText)

    }

    override fun updateView(data: CSButton?) {

        if (data == null) {
            return
        }

        updateText(centerText, data.content?.center)

        // Applied after updateText so the grey overrides the configured color of a used button.
        if (data.content?.status == 2) {
            centerText.setTextColor(0xffbfbfbf.toInt())
        }
    }

    override fun getInflateResId(): Int {
        return R.layout.item_mix_button_view
    }

}
