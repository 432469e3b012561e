/*
 * Renders one product as a list row: onInit finds the child views of layout_product_view, and
 * updateView fills them from an MCProductInfo. updateView loads the picture or a default icon and
 * rebuilds one text line for each format entry. The format lines are type-1 views taken through
 * getTypedView after recycleView clears the container, so rebinding the row does not stack lines
 * from an earlier product. A tap on the row passes the last bound productInfo to the plugin's
 * productClick callback, so updateView must run first.
 */
package cn.telbevik.im.kotlin.mall.plugin.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.telbevik.im.kotlin.mall.plugin.MCMallPlugin
import cn.telbevik.im.kotlin.mall.plugin.R
import cn.telbevik.im.kotlin.mall.plugin.model.MCProductInfo
import cn.telbevik.im.kotlin.ui.impl.ui.ImageHelper
import cn.telbevik.im.kotlin.ui.impl.ui.UIUtil
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListBaseData
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView
import cn.telbevik.rtc.sdk.database.entities.MessageEntity

class ProductLayoutView : ListItemBaseView<MCProductInfo> {

    override fun genTypedView(type: Int): View {
        var view: View
        when (type) {
            // Type-1 views are the format lines: one line of 12sp grey text, cut with an ellipsis
            // at the end, with 5dp of padding above and below.
            1 -> {
                val format = TextView(context)
                view = format
                view.setEllipsize(TextUtils.TruncateAt.END)
                view.setLines(1)
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                view.setTextColor(0xFF666666.toInt())
                view.setIncludeFontPadding(false)
                view.setPadding(0, UIUtil.dip2px(5f), 0, UIUtil.dip2px(5f))
            }
            else -> view = super.genTypedView(type)
        }

        return view
    }

    private lateinit var pic: ImageView
    private lateinit var name: TextView
    private lateinit var formatContainer: LinearLayout
    private lateinit var productView: RelativeLayout

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    override fun onInit(attrs: AttributeSet) {
        super.onInit(attrs)
        pic = findViewById(R.id.pic) as ImageView
        name = findViewById(R.id.name) as TextView
        formatContainer = findViewById(R.id.format_container) as LinearLayout
        productView = findViewById(R.id.product_view) as RelativeLayout
        setOnClickListener {MCMallPlugin.INSTANCE.productClick?.invoke(productInfo)}
    }

    override fun getInflateResId(): Int {
        return R.layout.layout_product_view
    }

    fun setBackgroundColor(color: String?) {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = UIUtil.dip2px(5f).toFloat()
        // This uses the same card logic as the order row. Null means opaque white and no padding.
        // Any other string goes through Color.parseColor, and the row then gets 10dp horizontal
        // and 5dp vertical padding.
        if (color == null)
            drawable.setColor(-0x1)
        else
            drawable.setColor(Color.parseColor(color))
        productView.setBackgroundDrawable(drawable)
        val padding = if (color == null) 0 else UIUtil.dip2px(5f)
        setPadding(padding * 2, padding, padding * 2, padding)
    }

    lateinit var productInfo :MCProductInfo
    override fun updateView(productInfo: MCProductInfo) {
        this.productInfo = productInfo
        // Only a String picture value is loaded. Any other value, including null, shows the
        // default drawable.
        if (productInfo.pic is String) {
            ImageHelper.loadPic(pic, productInfo.pic)
        } else {
            pic.setImageResource(R.drawable.ic_default)
        }
        name.text = productInfo.name
        recycleView(formatContainer, 1)
        productInfo.formatInfos.let {
            for (formatInfo in productInfo.formatInfos) {
                val format = getTypedView(1) as TextView
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.topMargin = UIUtil.dip2px(5f)
                formatContainer.addView(format, layoutParams)
                val unit = formatInfo.unitFormat
                // With a unit, the unit is coloured and the last unit.length + 4 characters are
                // bold. For example, totalFormat "10" and unit "kg" give "10  |  kg" (9
                // characters), coloured from 7 to 9 ("kg") and bold from 3 to 9 (" |  kg").
                if (!unit.isNullOrEmpty()) {
                    val text = "${formatInfo.totalFormat}  |  $unit"
                    val str = SpannableString(text)
                    str.setSpan(ForegroundColorSpan(0xFFF45E33.toInt()), text.length - unit!!.length, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    str.setSpan(StyleSpan(Typeface.BOLD), text.length - unit.length - 4, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    format.text = str
                } else {
                    format.text = formatInfo.totalFormat
                }
            }
        }
    }

    /**
     * Nested wrapper that only passes a MessageEntity to the ListBaseData constructor.
     */
    class Data(message: MessageEntity) : ListBaseData<MessageEntity>(message)
}
