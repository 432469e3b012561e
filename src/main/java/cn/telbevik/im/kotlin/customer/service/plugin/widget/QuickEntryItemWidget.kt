/*
 * Displays one quick entry as a row with its cnName text and an icon, and defers loading the icon
 * until the view's layout changes.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.telbevik.im.kotlin.customer.service.plugin.R
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSQuickEntryInfo
import cn.telbevik.im.kotlin.ui.impl.ui.ImageHelper
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView

class QuickEntryItemWidget(
    context: Context,
    attrs: AttributeSet?
) : ListItemBaseView<CSQuickEntryInfo>(context, attrs) {
    override fun getInflateResId(): Int {
        return R.layout.item_quick_entry
    }

    private lateinit var entryPic: ImageView
    private lateinit var entryMessage: TextView
    override fun onInit(attrs: AttributeSet?) {
        super.onInit(attrs)
        entryPic = findViewById(R.id.entry_pic)
        entryMessage = findViewById(R.id.entry_message)
    }

    override fun updateView(param: CSQuickEntryInfo?) {
        // A null entry leaves whatever the row showed before.
        if (param == null) {
            return
        }
        entryMessage.text = param.cnName
        // Declared before it is assigned so the lambda can refer to itself when it removes the
        // listener.
        var listener: View.OnLayoutChangeListener? = null
        // The icon is loaded once laid out; the listener removes itself after loading.
        listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            ImageHelper.loadPic(entryPic, param.icon) {
                // Removing the listener once the load finishes stops later layout passes from
                // loading the icon again.
                removeOnLayoutChangeListener(listener)
            }
        }
        // The icon is not requested until a layout change happens after this call.
        addOnLayoutChangeListener(listener)
    }
}
