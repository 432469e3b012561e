/*
 * Shows one image in a box whose height is a fixed fraction of its width, with a layer shown when
 * the picture is taller than that box. onInit binds the views, makes a tap open the image in a
 * full-screen preview with a download button, and adds a one-shot layout listener that sets the
 * height once the width is known. updateView loads the picture through ImageHelper and, from the
 * drawable it gets back, decides whether the layer is visible.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget.mix

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import cc.shinichi.library.ImagePreview

import cn.telbevik.im.kotlin.customer.service.plugin.R
import cn.telbevik.im.kotlin.customer.service.plugin.model.mix.CSImage
import cn.telbevik.im.kotlin.ui.impl.ui.ImageHelper

class CSMixImageView(context: Context) : CSMixBaseItemView<CSImage>(context) {

    private lateinit var image: ImageView
    private lateinit var layer: TextView

    /**
     * Height-to-width ratio of the box; for example, a 1000 px wide image gets a 650 px height.
     */
    var factor = 0.6502057613168725

    override fun onInit(set: AttributeSet?) {
        super.onInit(set)

        image = findViewById(R.id.image)
        layer = findViewById(R.id.layer)

        setOnClickListener {
            getData()?.content?.let {
                ImagePreview
                        .getInstance()
                        .setContext(context)
                        .setImage(it)
                        .setShowDownButton(true)
                        .start()
            }
        }

        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                // remove listener
                image.viewTreeObserver.removeGlobalOnLayoutListener(this)

                // 重写高度
                val h = image.width * factor

                image.layoutParams.height = h.toInt()
            }
        }

        // add listener
        image.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun updateView(data: CSImage?) {
        val img = data?.content ?: ""

        // An empty or missing URL returns early and leaves the previously shown image.
        if (img.isEmpty()) {
            return
        }

        ImageHelper.loadPic(image, img) {
            // A null drawable gives 0 divided by 1, so the layer stays hidden; a drawable 400 high
            // by 500 wide gives 0.8, above the factor, so it is shown.
            layer.visibility = if ((it?.intrinsicHeight?.toDouble() ?: 0.toDouble())
                            .div(it?.intrinsicWidth?.toDouble() ?: 1.toDouble()) > factor) VISIBLE else GONE
        }
    }

    override fun getInflateResId(): Int {
        return R.layout.item_mix_image_view
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
