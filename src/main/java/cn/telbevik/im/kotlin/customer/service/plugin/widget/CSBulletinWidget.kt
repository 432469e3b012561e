/*
 * Displays the first bulletin notice in a list item: onInit binds the views and the close button,
 * and the lateinit fields need this before updateView runs; updateView sets the title and a detail
 * click that reports the title and passes the notice url to handleAction.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import cn.telbevik.im.kotlin.customer.service.plugin.R
import cn.telbevik.im.kotlin.customer.service.plugin.handleAction
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSBulletinData
import cn.telbevik.im.kotlin.customer.service.plugin.uploadClick
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView
import com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder

@SuppressLint("ViewConstructor")
class CSBulletinWidget(context: Context) : ListItemBaseView<CSBulletinData?>(context) {

    override fun getInflateResId(): Int {
        return R.layout.widget_bulletin
    }

    private lateinit var bulletinContent: TextView
    private lateinit var bulletinDetail: LinearLayout


    override fun clicked(id: Int) {
        if (id == R.id.bulletin_close) {
            // Closing only hides the widget, and updateView never sets visibility back.
            visibility = GONE
        }
    }

    override fun onInit(attr: AttributeSet?) {
        super.onInit(attr)
        bulletinContent = findViewById(R.id.bulletin_content)
        bulletinDetail = findViewById(R.id.bulletin_detail)
        registerOnClickListener(R.id.bulletin_close)
    }

    override fun updateView(data: CSBulletinData?) {
        // Only the first notice is used; null data, a null list or an empty list leaves the
        // previous text and click listener unchanged.
        data?.noticeItemList?.getOrNull(0)?.apply {
            bulletinContent.text = title
            bulletinDetail.setOnClickListener {
                uploadClick("n.4727.9861.0", MCAnalysisParamBuilder().param("content", title))
                handleAction(url)
            }
        }
    }

}
