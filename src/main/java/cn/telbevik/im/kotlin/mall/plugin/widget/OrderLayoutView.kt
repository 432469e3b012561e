/*
 * Renders one order as a list row: onInit finds the child views of layout_order_view once, and
 * updateView fills them from an MCOrderInfo each time the row is bound. An order with more than
 * one product shows a horizontal strip of type-1 thumbnail images. Any other order shows its first
 * product's picture, name and format. Tapping the row or a thumbnail passes the order last given
 * to updateView to the plugin's orderClick callback, so updateView must run before any click.
 */
package cn.telbevik.im.kotlin.mall.plugin.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.telbevik.im.kotlin.mall.plugin.MCMallPlugin
import cn.telbevik.im.kotlin.mall.plugin.R
import cn.telbevik.im.kotlin.mall.plugin.model.MCOrderInfo
import cn.telbevik.im.kotlin.ui.impl.ui.ImageHelper
import cn.telbevik.im.kotlin.ui.impl.ui.UIUtil
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView

class OrderLayoutView : ListItemBaseView<MCOrderInfo> {

    /**
     * 视图重用
     */
    override fun genTypedView(type: Int): View {
        var view: View
        when (type) {
            // Type 1 is the key updateView uses with recycleView and getTypedView for product
            // thumbnails, and each new one gets a rounded, bordered background.
            1 -> {
                view = ImageView(context)
                view.setBackgroundResource(R.drawable.mall_bg_round_corner_1_s_ebebeb_f_fff)
            }
            else -> view = super.genTypedView(type)
        }

        return view
    }

    private lateinit var num: TextView
    private lateinit var status: TextView

    private lateinit var name: TextView
    private lateinit var format: TextView

    private lateinit var time: TextView
    private lateinit var amount: TextView

    private lateinit var pic: ImageView
    private lateinit var orderScrollContent: HorizontalScrollView
    private lateinit var singleProductGroup: RelativeLayout
    private lateinit var multiProductGroup: LinearLayout
    private lateinit var orderView: RelativeLayout
    /**
     * Holds whatever listener was last set through setOnClickListener, so the thumbnails can share
     * the row's click handling.
     */
    var clickListener: OnClickListener? = null
    lateinit var orderInfo: MCOrderInfo

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    override fun onInit(attrs: AttributeSet) {
        super.onInit(attrs)
        num = findViewById(R.id.num) as TextView
        status = findViewById(R.id.status) as TextView

        name = findViewById(R.id.name) as TextView
        format = findViewById(R.id.format) as TextView

        time = findViewById(R.id.time) as TextView
        amount = findViewById(R.id.amount) as TextView

        pic = findViewById(R.id.pic) as ImageView
        orderScrollContent = findViewById(R.id.order_scroll_content) as HorizontalScrollView
        singleProductGroup = findViewById(R.id.single_product_group) as RelativeLayout
        orderView = findViewById(R.id.order_view) as RelativeLayout
        multiProductGroup = findViewById(R.id.multi_product_group) as LinearLayout
        // This goes through the override below, so clickListener also holds this lambda and
        // thumbnail taps report the same orderInfo.
        setOnClickListener {
            MCMallPlugin.INSTANCE.orderClick?.invoke(orderInfo)

        }
    }

    override fun getInflateResId(): Int {
        return R.layout.layout_order_view
    }

    fun setBackgroundColor(color: String?) {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = UIUtil.dip2px(5f).toFloat()
        // A null color gives opaque white with no outer padding. Any other string must be a format
        // Color.parseColor accepts, such as "#RRGGBB", or the call throws.
        if (color == null)
            drawable.setColor(-0x1)
        else
            drawable.setColor(Color.parseColor(color))
        orderView.setBackgroundDrawable(drawable)
        // Horizontal padding is twice the vertical: with a color set, the row gets 10dp left and
        // right and 5dp top and bottom.
        val padding = if (color == null) 0 else UIUtil.dip2px(5f)
        setPadding(padding * 2, padding, padding * 2, padding)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        clickListener = listener
    }

    override fun updateView(orderInfo: MCOrderInfo) {
        this.orderInfo = orderInfo
        // A null id leaves only the prefix and a trailing space; for example, prefix "No." gives
        // "No. ".
        num.text = "${orderInfo.idPrefix} ${orderInfo.id ?: ""}"
        status.text = orderInfo.orderState
        time.text = orderInfo.createTime
        amount.text = orderInfo.totalAmount
        if (orderInfo.products.size > 1) {
            // The row can be rebound to another order, so the strip is scrolled back to its start
            // before it is refilled.
            orderScrollContent.scrollTo(0, 0)
            singleProductGroup.visibility = View.GONE
            multiProductGroup.visibility = View.VISIBLE
            // Old thumbnails are cleared first, and then one 60dp by 60dp image with a 10dp right
            // gap is added for each product.
            recycleView(multiProductGroup, 1)
            for (product in orderInfo.products) {
                var pic = getTypedView(1) as ImageView
                pic.setOnClickListener(clickListener)
                val layoutParams = LinearLayout.LayoutParams(UIUtil.dip2px(60f), UIUtil.dip2px(60f))
                layoutParams.rightMargin = UIUtil.dip2px(10f)
                multiProductGroup.addView(pic, layoutParams)
                ImageHelper.loadPic(pic, product.pic)
            }
        } else {
            singleProductGroup.visibility = View.VISIBLE
            multiProductGroup.visibility = View.GONE
            // This branch is reached with zero or one product, so products must hold at least one
            // entry here.
            val product = orderInfo.products[0]
            ImageHelper.loadPic(pic, product.pic)
            name.text = product.name
            format.text = product.format

        }
    }
}
