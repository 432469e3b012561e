/*
 * Shows HTML content as text whose links are restyled and routed to the item's actionListener
 * instead of being handled by URLSpan. updateView parses the HTML with getClickableHtml, which
 * walks every URLSpan and has setLinkClickable swap it for a ClickableSpan that passes the URL
 * out. onInit must run first so the TextView exists and has LinkMovementMethod, without which the
 * spans never receive taps.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget.mix

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import cn.telbevik.im.kotlin.customer.service.plugin.R
import cn.telbevik.im.kotlin.customer.service.plugin.model.mix.CSHtml

class CSMixHtmlView(context: Context) : CSMixBaseItemView<CSHtml>(context) {

    private lateinit var html: TextView

    private fun getClickableHtml(html: String, urlClicked: (String) -> Unit): CharSequence {

        // The parsed result may not allow span changes, so it is copied into a builder whose spans
        // can be removed and added.
        val sequence = Html.fromHtml(html)
        val sp = SpannableStringBuilder(sequence)

        val urls = sp.getSpans(0, sequence.length, URLSpan::class.java)

        urls.forEach {
            setLinkClickable(sp, it, urlClicked)
        }

        return sp
    }

    /**
     * Replaces one URLSpan with a ClickableSpan over the same range and flags, then colors that
     * range green.
     */
    private fun setLinkClickable(sp: SpannableStringBuilder, span: URLSpan, urlClicked: (String) -> Unit) {

        // Range and flags are read before removeSpan, since a removed span no longer reports its
        // position.
        val start = sp.getSpanStart(span)
        val end = sp.getSpanEnd(span)
        val flags = sp.getSpanFlags(span)
        sp.removeSpan(span)

        object : ClickableSpan() {
            override fun onClick(widget: View) {
                span.url?.let { urlClicked(it) }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Links stand out only by color, with no underline.
                ds.isUnderlineText = false
            }

        }.also { sp.setSpan(it, start, end, flags) }

        sp.setSpan(ForegroundColorSpan(0xff0daf52.toInt()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }


    override fun onInit(set: AttributeSet?) {
        super.onInit(set)

        html = findViewById(R.id.html)
        html.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun updateView(data: CSHtml?) {

        // Null data or null content leaves the previous text in place.
        data?.content?.let {

            html.text = getClickableHtml(it) { url ->
                actionListener?.invoke(url)
            }
        }
    }

    override fun getInflateResId(): Int {
        return R.layout.item_mix_html_view
    }

}
