/*
 * Lays out a horizontal, scrollable row of square thumbnails, one per image URL in the data. Each
 * update calls recycleView on the row and resets the scroll to the start. It then takes an
 * ImageView for each URL from getTypedView, styles it, loads the picture with ImageHelper and
 * appends it. genTypedView supplies fresh ImageViews when the base class asks for that type.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget.mix

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout

import cn.telbevik.im.kotlin.customer.service.plugin.R
import cn.telbevik.im.kotlin.customer.service.plugin.model.mix.CSImages
import cn.telbevik.im.kotlin.ui.impl.ui.ImageHelper
import cn.telbevik.im.kotlin.ui.impl.ui.UIUtil

class CSMixImagesView(context: Context) : CSMixBaseItemView<CSImages>(context) {

    private lateinit var rootView: LinearLayout
    private lateinit var mixScrollContent: HorizontalScrollView

    // 可以复用 ImageView
    override fun genTypedView(c: Class<out View?>): View {

        // Other view types fall back to the base class.
        return if (c == ImageView::class.java) {
            ImageView(context)
        } else super.genTypedView(c)
    }

    override fun onInit(set: AttributeSet?) {
        super.onInit(set)

        rootView = findViewById(R.id.root_view)
        mixScrollContent = findViewById(R.id.mix_scroll_content)
    }

    override fun updateView(data: CSImages?) {

        if (data == null) {
            return
        }

        // Runs before any new thumbnails are added to rootView.
        recycleView(rootView)

        // 刷新滑动视图的位置.
        mixScrollContent.scrollTo(0, 0)
        data.content?.forEach {

            val iv = getTypedView(ImageView::class.java)

            iv.apply {

                // A tap on any thumbnail runs the item's shared action, not a per-image one.
                setOnClickListener { action() }
                setBackgroundResource(R.drawable.cs_bg_round_corner_1_s_ebebeb_f_fff)
                setPadding(1, 1, 1, 1)
                // CENTER does not scale the picture, so anything larger than the 60 dp box is
                // cropped around its middle.
                scaleType = ImageView.ScaleType.CENTER

            }
            ImageHelper.loadPic(iv, it)
            // Each thumbnail is 60 dp square with a 5 dp gap on its right.
            rootView.addView(iv, LinearLayout.LayoutParams(UIUtil.dip2px(60f), UIUtil.dip2px(60f)).apply {
                rightMargin = UIUtil.dip2px(5f)
            })
        }
    }

    override fun getInflateResId(): Int {
        return R.layout.item_mix_images_view
    }
}
