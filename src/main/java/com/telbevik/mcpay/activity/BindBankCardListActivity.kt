/*
 * Lists the banks a user can bind a card with and routes the choice either into the add/bind flow
 * or into password setup. onCreate loads PayApi.getOneKeyBanks. A successful, non-empty result
 * stores the bank list and agreements, then renders a tip row, the recommended banks and, when
 * non-recommended banks exist, a "more" row that expands them in place. Tapping a bank row or the
 * add button calls checkBindStatus, which queries getPayType. Flag 1 opens AddBankCardActivity;
 * any other flag opens PasswordSetActivity with the selection packed into a BindCardParamBean. One
 * loading-dialog field is shared by both network calls.
 */
package com.telbevik.mcpay.activity

import android.annotation.SuppressLint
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
import com.telbevik.mcpay.bean.AgreementBean
import com.telbevik.mcpay.bean.BindBankCardBean
import com.telbevik.mcpay.bean.BindCardParamBean
import com.telbevik.mcpay.bean.OneKeyBanksBean
import com.telbevik.mcpay.bean.PayBaseResultBean
import com.telbevik.mcpay.item.BindBankCardListFlexibleItem
import com.telbevik.pop_mobile.AppLog
import com.telbevik.pop_mobile.PayApi
import com.telbevik.pop_mobile.PayCallback
import com.telbevik.pop_mobile.PayConfig
import com.telbevik.uikit.alert.MCToastUtil
import com.telbevik.uikit.loading.LoadData_changeView_Dialog
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class BindBankCardListActivity : MCPayBaseActivity() {
    private var titleView: TextView? = null
    private var bindCardRecyclerView: RecyclerView? = null
    private var backView: ImageView? = null
    private var addCardButton: TextView? = null
    private var recyclerLayout: ConstraintLayout? = null
    private var contentLayout: ConstraintLayout? = null
    private var emptyLayout: ConstraintLayout? = null
    private var contractTipsView: TextView? = null
    private var appId: String? = null
    private var adapter: FlexibleAdapter<IFlexible<*>>? = null
    private var items: MutableList<IFlexible<*>>? = null
    private var listLoadingDialog: LoadData_changeView_Dialog? = null
    private lateinit var payModel: PayApi
    /**
     * Full bank list from the last successful load; renderMoreBankCards reads its non-recommended
     * entries from here.
     */
    private var bankCards: List<BindBankCardBean>? = null
    private var transType: Int = 0
    /**
     * Set by a bank row's click just before checkBindStatus(3). onCheckResult reads it for both
     * the bind path and the password-setup bundle.
     */
    private var selectedBankCard: BindBankCardBean? = null
    private var agentId: String? = null
    /**
     * Taken from contractAgreementList on load and forwarded unchanged to whichever screen opens
     * next.
     */
    private var agreements: List<AgreementBean>? = null

    object BindBankCardListLauncher {
        /**
         * agentId defaults to null. transType is read back with getInt, which yields 0 when the
         * key is absent.
         */
        fun start(context: Context, cls: Class<*>?, appId: String?, transType: Int, agentId: String? = null) {
            val intent = Intent(context, cls)
            val bundle = Bundle()
            bundle.putString("appId", appId)
            bundle.putInt("transType", transType)
            bundle.putString("agentId", agentId)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_activity_bind_bank_card_list)
        bindViews()
        init()
        setListeners()
        // loadBankList runs last, after init has created items and the adapter, because its
        // callback fills them.
        loadBankList()
    }

    private fun bindViews() {
        titleView = findViewById(R.id.payTitleTv)
        bindCardRecyclerView = findViewById(R.id.bindCardRv)
        backView = findViewById(R.id.payBackIv)
        addCardButton = findViewById(R.id.inputCardNumEdt)
        recyclerLayout = findViewById(R.id.bindCardRvLayout)
        contentLayout = findViewById(R.id.bindCardLayout)
        emptyLayout = findViewById(R.id.emptyLayout)
        contractTipsView = findViewById(R.id.inputCardNumTipsTv)
    }

    private fun init() {
        titleView?.text = "添加银行卡"
        // A missing bundle is tolerated here: appId and agentId stay null and transType stays 0.
        val bundle = intent.extras
        if (bundle != null) {
            appId = bundle.getString("appId")
            transType = bundle.getInt("transType")
            agentId = bundle.getString("agentId")
        }
        payModel = PayApi.getInstance()
        items = mutableListOf<IFlexible<*>>()
        adapter = FlexibleAdapter(items)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        bindCardRecyclerView?.layoutManager = layoutManager
        bindCardRecyclerView?.adapter = adapter
    }

    /**
     * Each failure case (null result, ret other than 1, null data, or a null or empty bank list)
     * shows the empty state instead of the list. Tapping the empty state calls this method again
     * to retry.
     */
    private fun loadBankList() {
        showLoadingDialog(this)
        payModel.getOneKeyBanks(appId, PayConfig.getBankQueryParam(),
            object : PayCallback<PayBaseResultBean<OneKeyBanksBean?>> {
                override fun onResult(result: PayBaseResultBean<OneKeyBanksBean?>?) {
                    dismissLoadingDialog()
                    val data = if (result != null) result.data else null
                    val banks = data?.bankList
                    if (result == null || result.ret != 1 || data == null || banks == null || banks.isEmpty()) {
                        showEmptyState()
                        return
                    }
                    bankCards = banks
                    agreements = data.contractAgreementList
                    renderBindBankCardList(data)
                }
            })
    }

    /**
     * Drops every row whose getCardType() is 3, the "more" row, using the iterator so it can be
     * removed mid-loop. Then it appends each non-recommended bank as a type 2 row. Example: banks
     * A (recommended), B (0) and C (0) first render as tip, A, more; after this call they read
     * tip, A, B, C. Nothing happens when items is empty.
     */
    private fun renderMoreBankCards() {
        if (items != null && items!!.size > 0) {
            val iterator = items!!.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item is BindBankCardListFlexibleItem) {
                    val bindBankCardListFlexibleItem = item as BindBankCardListFlexibleItem
                    if (bindBankCardListFlexibleItem.getCardType() == 3) {
                        iterator.remove()
                    }
                }
            }
            if (bankCards != null) {
                for (bowBankCard in bankCards!!) {
                    // isRecommend 0 marks exactly the banks that renderBindBankCardList held back
                    // behind the "more" row.
                    if (bowBankCard.isRecommend == 0) {
                        items?.add(
                            BindBankCardListFlexibleItem(this, 2,
                                bowBankCard) {
                                selectedBankCard = bowBankCard
                                checkBindStatus(3)
                            }
                        )
                    }
                }
            }
            adapter?.updateDataSet(items)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun renderBindBankCardList(bowBankCardBeanList: OneKeyBanksBean?) {
        recyclerLayout?.visibility = View.VISIBLE
        contentLayout?.visibility = View.VISIBLE
        emptyLayout?.visibility = View.GONE
        contractTipsView?.text = "(${bowBankCardBeanList?.contractTips})"
        addCardButton?.text = bowBankCardBeanList?.contractButtonText
        // Clearing first keeps a reload that reaches this method from stacking a second copy of
        // the rows.
        if (items != null && !items!!.isEmpty()) {
            items!!.clear()
        }
        // Type 1 is the tip header row and carries oneKeyTips.
        items?.add(
            BindBankCardListFlexibleItem(this, 1, bowBankCardBeanList?.oneKeyTips))

        // Banks with isRecommend 0 are not added here. They only set this flag, so the type 3
        // expander row is appended after the recommended banks.
        var hasMoreCards = false
        bowBankCardBeanList?.bankList?.forEach{
            if (it.isRecommend == 0) {
                hasMoreCards = true
            } else {
                items?.add(
                    BindBankCardListFlexibleItem(this, 2, it) {
                        selectedBankCard = it
                        checkBindStatus(3)
                    }
                )
            }
        }
        if (hasMoreCards) {
            items?.add(
                BindBankCardListFlexibleItem(this, 3) {
                    renderMoreBankCards()
                }
            )
        }
        adapter?.updateDataSet(items)
    }

    private fun showEmptyState() {
        recyclerLayout?.visibility = View.GONE
        contentLayout?.visibility = View.GONE
        emptyLayout?.visibility = View.VISIBLE
        // The retry click is attached each time the empty state is shown; it reloads the whole
        // list.
        emptyLayout?.setOnClickListener {
            loadBankList()
        }
    }

    private fun setListeners() {
        backView?.setOnClickListener {
            finish()
        }
        addCardButton?.setOnClickListener { checkBindStatus(4) }
    }

    /**
     * fromPage 3 means a bank row was tapped and 4 means the add button. The value is passed
     * unchanged to onCheckResult together with the getPayType result.
     */
    private fun checkBindStatus(fromPage: Int) {
        showLoadingDialog(this)
        payModel.getPayType(appId) { result ->
            onCheckResult(fromPage, result)
        }
    }

    private fun onCheckResult(fromType: Int, data: PayBaseResultBean<Int>?) {
        // The loading dialog is dismissed before any branch, so it closes even when nothing else
        // happens. A failed result with no error message shows nothing.
        dismissLoadingDialog()
        if (data!= null && data.ret == 1) {
            val flag = data.data
            // Flag 1 with fromType 4 opens the add flow with no preselected bank, and fromType 3
            // opens the bind flow with selectedBankCard. Any other flag, including null, goes to
            // PasswordSetActivity with a bundle that carries the selection, transType, fromType,
            // agreements and agentId.
            if (flag != null && flag == 1) {
                when (fromType) {
                    4 -> AddBankCardActivity.launchAddCard(
                        this,
                        appId,
                        transType,
                        "",
                        agreements,
                        agentId
                    )

                    3 -> AddBankCardActivity.launchBindCard(
                        this,
                        appId,
                        transType,
                        selectedBankCard,
                        "",
                        agreements,
                        agentId
                    )
                }
            } else {
                val intentBundle = Bundle()
                intentBundle.putSerializable("bindCardParamBean",
                    BindCardParamBean(selectedBankCard, transType, fromType,
                        agreements, agentId
                    ))
                PasswordSetActivity.startWithBundle(this, appId, intentBundle)
            }
        } else if (data != null && data.error != null && !TextUtils.isEmpty(data.error?.msg)) {
            MCToastUtil.showToast(this, data.error?.msg)
        }
    }

    /**
     * 显示loading
     */
    private fun showLoadingDialog(context: Context?) {
        // A null context returns without showing anything. Failures while building or showing the
        // dialog are logged, not thrown.
        if (context == null) {
            return
        }
        try {
            // Dismissing first also nulls the field, so a new non-cancelable dialog is built on
            // every call rather than an old one being reused.
            dismissLoadingDialog()
            if (listLoadingDialog == null) {
                listLoadingDialog = LoadData_changeView_Dialog(context, true)
                listLoadingDialog?.apply {
                    setCanceledOnTouchOutside(false)
                    setLoadingText("")
                    setCancelable(false)
                }
            }
            if (listLoadingDialog != null && !listLoadingDialog!!.isShowing) {
                listLoadingDialog?.show()
            }
        } catch (e: Exception) {
            AppLog.logger.error("e$e")
        }
    }

    /**
     * 关闭loading
     */
    private fun dismissLoadingDialog() {
        try {
            // When no dialog is showing, dismiss is skipped and only the finally block runs,
            // clearing the field.
            if (listLoadingDialog != null && listLoadingDialog!!.isShowing) {
                listLoadingDialog!!.dismiss()
            }
        } catch (e: Exception) {
            AppLog.logger.error("e$e")
        } finally {
            // The reference is cleared even when dismiss throws, so the next showLoadingDialog
            // never reuses a broken dialog.
            listLoadingDialog = null
        }
    }
}
