/*
 * Renders a chat message whose business payload is a CSMixInfo as a vertical stack of child views,
 * one per entry in display.data, with a thumbs-up/thumbs-down rating row below it. updateView
 * stores the payload in csMixInfo, empties rootView, and adds a child for each entry whose type
 * string it recognises. It then wires each child's action and persist callbacks and redraws the
 * rating row. onInit binds the views and the rating clicks, and those clicks read csMixInfo, so
 * updateView must have bound a payload before a thumb is tapped.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget.mix

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import cn.telbevik.im.kotlin.customer.service.plugin.MCCustomerServicePlugin
import cn.telbevik.im.kotlin.customer.service.plugin.R
import cn.telbevik.im.kotlin.customer.service.plugin.handleAction
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSMixInfo
import cn.telbevik.im.kotlin.customer.service.plugin.model.mix.BaseMix
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView
import cn.telbevik.rtc.sdk.database.entities.BusinessEntity
import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import cn.telbevik.rtc.sdk.net.router.Message
import cn.telbevik.rtc.sdk.utils.xLogE

@Suppress("NOTHING_TO_INLINE", "CanBeVal", "ControlFlowWithEmptyBody")
class CSMixView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ListItemBaseView<MessageEntity>(context, attrs) {
    override fun getInflateResId(): Int = R.layout.item_mix_view
    private lateinit var useful: ImageView
    private lateinit var useless: ImageView
    private lateinit var rootView: LinearLayout
    private lateinit var rateArea: LinearLayout
    /**
     * Set only by updateView; both the rating clicks and each child's persist callback read it.
     */
    internal lateinit var csMixInfo: CSMixInfo
    override fun onInit(attrs: AttributeSet?) {
        super.onInit(attrs)
        useless = findViewById(R.id.useless)
        useful = findViewById(R.id.useful)
        rateArea = findViewById(R.id.rate_area)
        rootView = findViewById(R.id.root_view)
        // Rating can only be committed once, while is_finish is still 0
        val click = { isUseful: Boolean ->
            if (csMixInfo.display.is_finish == 0) {
                // The commit sends a copy with the choice and leaves csMixInfo itself untouched.
                // For example, with is_finish 0, tapping useless sends is_finish 2, and the icons
                // change only when updateView receives new content.
                MCCustomerServicePlugin.commitUseful(
                        data, csMixInfo.copy(display = csMixInfo.display.copy(is_finish = when (isUseful) {
                    true -> 1
                    else -> 2
                })))
            }
        }
        useful.setOnClickListener { click(true) }
        useless.setOnClickListener { click(false) }
    }

    override fun updateView(entity: MessageEntity?) {
        // If the entity or its parsed payload is null, nothing is cleared or rebuilt, so the
        // previous children stay on screen.
        val parsedData = (entity?.parsedContent as BusinessEntity?)?.parsedData as CSMixInfo?
        if (entity != null && parsedData != null) {
            csMixInfo = parsedData
            val obtainView = rootView
            recycleView(obtainView)
            // Entries with an unrecognised type map to null and are skipped, so the children keep
            // the order of the recognised entries.
            csMixInfo.display.data.forEach {
                // The cast lets setData accept any entry type, because each type string is paired
                // with the view class built for it.
                @Suppress("UNCHECKED_CAST")
                val view = when (it.type) {
                    "product" -> getTypedView(CSMixProductView::class.java)
                    "order" -> getTypedView(CSMixOrderView::class.java)
                    "button" -> getTypedView(CSMixButtonView::class.java)
                    "text" -> getTypedView(CSMixTextView::class.java)
                    "divider" -> getTypedView(CSMixDividerView::class.java)
                    "html" -> getTypedView(CSMixHtmlView::class.java)
                    "image" -> getTypedView(CSMixImageView::class.java)
                    "images" -> getTypedView(CSMixImagesView::class.java)
                    else -> null
                } as CSMixBaseItemView<BaseMix<*>>?
                view?.run {
                    // If setData throws, the exception is logged but the child is still added and
                    // wired.
                    try {
                        setData(it)
                    } catch (e: Exception) {
                        xLogE(e)
                    }
                    obtainView.addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    setActionListener {
                        handleAction(it, parsedData.actionParams)
                        // The track query parameter names a key in actionParams, and the value
                        // under that key is uploaded. For example, an action ending in ?track=k1
                        // with actionParams k1 = "abc" uploads "abc".
                        Uri.parse(it)?.getQueryParameter("track")?.let { traceKey ->
                            MCCustomerServicePlugin.traceExistUpload(parsedData.actionParams?.get(traceKey) as String?)
                        }
                    }
                    // A child invokes this to persist itself. The current csMixInfo is serialised
                    // as JSON into a copy of the message's BusinessEntity, which is then written
                    // back through the entity passed to updateView.
                    setUpdateMixCall {
                        (this@CSMixView.data.parsedContent!! as BusinessEntity).run {
                            Message.updateBusinessMessage(entity, copy(businessData = MCCustomerServicePlugin.toJson(csMixInfo)))
                        }
                    }
                }
            }
            // Run after the children are built, so the rating row reflects the payload just bound.
            updateThumb(csMixInfo)
        }
    }

    // is_finish: -1 hides the rating area, 1 marks useful, 2 marks useless
    private fun updateThumb(info: CSMixInfo) {
        when (info.display.is_finish) {
            -1 -> rateArea.visibility = View.GONE
            else -> {
                // Any value other than -1 shows the row. With 0 neither thumb is selected and both
                // show their normal icons.
                rateArea.visibility = View.VISIBLE
                useless.isSelected = info.display.is_finish == 2
                useful.isSelected = info.display.is_finish == 1
                when (info.display.is_finish) {
                    1 -> {
                        useful.setImageResource(R.drawable.zan_light)
                        useless.setImageResource(R.drawable.cai_disable)
                    }
                    2 -> {
                        useful.setImageResource(R.drawable.zan_disable)
                        useless.setImageResource(R.drawable.cai_light)
                    }
                    else -> {
                        useful.setImageResource(R.drawable.zan_normal)
                        useless.setImageResource(R.drawable.cai_normal)
                    }
                }
            }
        }
    }


    /**
     * Builds a new child for each of the eight mix view classes and hands any other class to the
     * base implementation.
     */
    override fun genTypedView(c: Class<out View>): View {
        return when (c) {
            CSMixProductView::class.java -> CSMixProductView(context)
            CSMixOrderView::class.java -> CSMixOrderView(context)
            CSMixButtonView::class.java -> CSMixButtonView(context)
            CSMixTextView::class.java -> CSMixTextView(context)
            CSMixDividerView::class.java -> CSMixDividerView(context)
            CSMixHtmlView::class.java -> CSMixHtmlView(context)
            CSMixImageView::class.java -> CSMixImageView(context)
            CSMixImagesView::class.java -> CSMixImagesView(context)
            else -> super.genTypedView(c)
        }
    }
}
