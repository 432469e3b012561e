/*
 * Shows a PartiallyRepayBean handed in by launch as a one-row list. launch stores appId and the
 * bean as extras, and onCreate reads them back and wraps them in a single RePayInfoFlexibleItem.
 */
package com.telbevik.mcpay.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telbevik.mcpay.R
import com.telbevik.mcpay.bean.PartiallyRepayBean
import com.telbevik.mcpay.item.RePayInfoFlexibleItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * 部分还款: the amounts of an order that is paid in part (pay, order, debt and balance amounts, the
 * agent's note) and the time left to pay it.
 */
class PartiallyRepayActivity : MCPayBaseActivity() {

    companion object {
        /**
         * cls lets the caller start this class or a subclass; the extra keys must match the ones
         * onCreate reads.
         */
        fun launch(context: Context, cls: Class<*>, appId: String?, bean: PartiallyRepayBean) {
            val intent = Intent(context, cls)
            intent.putExtra("appId", appId)
            intent.putExtra("partiallyRepayBean", bean)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_activity_partially_repay)
        findViewById<TextView>(R.id.payTitleTv).text = "部分还款"
        findViewById<android.view.View>(R.id.payBackIv).setOnClickListener { finish() }
        // A missing extra, or one of another type, returns with only the title and back button set
        // up, leaving the list without an adapter.
        val bean = intent.getSerializableExtra("partiallyRepayBean") as? PartiallyRepayBean ?: return
        val list = findViewById<RecyclerView>(R.id.rePayRv)
        list.layoutManager = LinearLayoutManager(this)
        // A missing appId becomes an empty string.
        list.adapter = FlexibleAdapter<IFlexible<*>>(listOf(RePayInfoFlexibleItem(intent.getStringExtra("appId") ?: "", bean)))
    }
}
