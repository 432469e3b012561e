/*
 * Shows one bound bank card and lets the user unbind it after entering a payment password. The
 * launcher packs appId and the card bean into the intent, and init reads them back, builds a
 * one-column list of a card row and an action row, and wires the back button. Tapping the action
 * row opens a PasswordDialog. Its success callback hands the encoded password to unbindCard, which
 * calls PayApi.bindContract with the card's contractNo and closes the screen when ret is 1. The
 * dialog is kept in a field so a failed attempt can reopen the same instance.
 */
package com.telbevik.mcpay.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telbevik.mcpay.R
import com.telbevik.mcpay.bean.BindBankCardBean
import com.telbevik.mcpay.bean.PayBaseResultBean
import com.telbevik.mcpay.item.AddBankCardListFlexibleItem
import com.telbevik.pop_mobile.PayApi
import com.telbevik.pop_mobile.PasswordDialog
import com.telbevik.uikit.alert.MCToastUtil
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class BankManageActivity : MCPayBaseActivity() {
    private var titleView: TextView? = null
    private var backView: ImageView? = null
    private var bankCardRecyclerView: RecyclerView? = null
    private var emptyLayout: ConstraintLayout? = null
    private var appId: String? = null
    private var adapter: FlexibleAdapter<IFlexible<*>>? = null
    private var items: MutableList<IFlexible<*>>? = null
    private lateinit var payModel: PayApi
    private var bindBankCardBean: BindBankCardBean? = null
    private var paymentDialog: PasswordDialog? = null

    /**
     * Starts this screen with the two extras that init reads back; the keys "appId" and
     * "bindBankCardBean" must match those used in init.
     */
    object BankManageLauncher {
        fun start(
            context: Context,
            cls: Class<*>?,
            appId: String?,
            bindBankCardBean: BindBankCardBean?
        ) {
            val intent = Intent(context, cls)
            val bundle = Bundle()
            bundle.putString("appId", appId)
            // init reads this back with an as? cast, so a missing or mismatched bean becomes null
            // instead of throwing.
            bundle.putSerializable("bindBankCardBean", bindBankCardBean)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Views must be bound before init sets the title and attaches the adapter, which is why
     * bindViews runs first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_activity_bank_manage)
        bindViews()
        init()
        setListeners()
    }


    private fun bindViews() {
        titleView = findViewById(R.id.payTitleTv)
        backView = findViewById(R.id.payBackIv)
        bankCardRecyclerView = findViewById(R.id.bankCardManagerRv)
        emptyLayout = findViewById(R.id.emptyLayout)
    }

    private fun init() {
        titleView?.text = "银行卡管理"
        // The !! makes the screen throw when it is started without extras, for example when it is
        // not opened through BankManageLauncher.
        val bundle = intent.extras!!
        appId = bundle.getString("appId")
        bindBankCardBean = bundle.getSerializable("bindBankCardBean") as? BindBankCardBean
        payModel = PayApi.getInstance()
        items = mutableListOf<IFlexible<*>>()
        adapter = FlexibleAdapter(items)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        bankCardRecyclerView?.layoutManager = layoutManager
        bankCardRecyclerView?.adapter = adapter
        renderBankCardView(bindBankCardBean)
    }


    /**
     * Appends a card row (type 2) with an empty click handler and an action row (type 3) whose
     * click opens the password dialog. It adds rows without clearing items, and in this class it
     * is only called once, from init.
     */
    private fun renderBankCardView(bindBankCardBeanFromList: BindBankCardBean?) {
        bankCardRecyclerView?.visibility = View.VISIBLE
        emptyLayout?.visibility = View.GONE
        items?.add(
            AddBankCardListFlexibleItem(this, 2, bindBankCardBeanFromList
            ) { })
        items?.add(
            AddBankCardListFlexibleItem(this, 3,
                null){ showPaymentDialog() })
        adapter?.updateDataSet(items)
    }

    private fun setListeners() {
        backView?.setOnClickListener {
            finish()
        }
    }

    /**
     * Any earlier dialog is dismissed and dropped first, so only one is on screen at a time. The
     * new one is not cancelable, so the user must close it through its own controls.
     */
    private fun showPaymentDialog() {
        if (paymentDialog != null) {
            paymentDialog!!.dismiss()
            paymentDialog = null
        }
        paymentDialog = PasswordDialog(this, null, appId, object : PasswordDialog.OnPasswordListener {
            override fun onSuccess(encodedInfo: String) {
                unbindCard(encodedInfo)
            }

            override fun onDismiss() {
            }
        })
        paymentDialog!!.setCancelable(false)
        paymentDialog?.show()
    }

    /**
     * 解绑银行卡
     */
    private fun unbindCard(encodedInfo: String) {
        paymentDialog?.dismiss()
        showLoading(this)
        // A null bean or a null contractNo is passed on to bindContract as null.
        val contractNo = bindBankCardBean?.contractNo
        payModel.bindContract(appId, contractNo, encodedInfo) { bean: PayBaseResultBean<String>? ->
            dismissLoading()
            // ret 1 means success. The toast shows the server's data string when there is one, or
            // the default success text when it is empty, and then the screen closes.
            if (bean != null && bean.ret == 1) {
                val data = bean.data
                MCToastUtil.showToast(
                    this,
                    if (data.isNullOrEmpty()) "解绑成功" else data.toString()
                )
                finish()
            } else {
                val msg = bean?.error?.msg ?: ""
                val errorMessage = if (TextUtils.isEmpty(msg)) {
                    "解绑失败"
                } else {
                    bean?.error?.msg
                }
                // For code 444 the toast is given null instead of a message. Other failures show
                // the server message, or the default failure text when that message is empty.
                MCToastUtil.showToast(this, if (bean?.error?.code == 444) null else errorMessage)
                // 错误码443时清空密码并重新弹出
                if (bean != null && bean.error != null && bean.error.code == 443) {
                    // unbindCard dismissed the dialog before the request, so here its input is
                    // cleared and it is shown again for another try.
                    paymentDialog?.clearInput()
                    paymentDialog?.show()
                }
            }
        }
    }
}
