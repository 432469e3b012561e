/*
 * Shows the user's bound bank cards for the appId and tickets from the launching Intent, fetched
 * through PayApi. onCreate binds the views, builds the adapter over the items list, wires the
 * clicks and starts the first load behind a blocking dialog; onRestart repeats the load. Every
 * load ends by dismissing the dialog and choosing one of three layouts. These are a header plus
 * one row per card, a header with the add-card panel when no cards are bound, or a retry panel
 * when the call fails.
 */
package com.telbevik.mcpay.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import com.telbevik.pop_mobile.AppLog
import com.telbevik.pop_mobile.PayApi
import com.telbevik.pop_mobile.PayCallback
import com.telbevik.uikit.loading.LoadData_changeView_Dialog
import com.telbevik.uikit.refresh.McSmartRefreshLayout
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class AddBankCardListActivity : MCPayBaseActivity() {

    private var titleTv: TextView? = null
    private var rightIv: ImageView? = null
    private var backIv: ImageView? = null
    private var refreshLayout: McSmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var emptyAddBankBtn: TextView? = null
    private var addBankBtn: TextView? = null
    private var emptyAddBankLayout: ConstraintLayout? = null
    private var emptyLayout: ConstraintLayout? = null
    /**
     * Read from the Intent extras in init; appId and tickets go to the card query, and appId also
     * goes to every screen this one opens.
     */
    private var appId: String? = null
    private var tickets: String? = null

    private var adapter: FlexibleAdapter<IFlexible<*>>? = null
    /**
     * The same list instance is handed to the adapter and refilled in place by the render methods
     * before each updateDataSet.
     */
    private var items: MutableList<IFlexible<*>>? = null

    private var listLoadingDialog: LoadData_changeView_Dialog? = null
    private lateinit var payModel: PayApi

    private fun findViews() {
        titleTv = findViewById(R.id.payTitleTv)
        rightIv = findViewById(R.id.payRightIv)
        backIv = findViewById(R.id.payBackIv)
        refreshLayout = findViewById(R.id.addBankRvRefresh)
        recyclerView = findViewById(R.id.addBankRv)
        emptyAddBankBtn = findViewById(R.id.emptyAddBankBtnTv)
        addBankBtn = findViewById(R.id.addBankBtnTv)
        emptyAddBankLayout = findViewById(R.id.emptyAddBankLayout)
        emptyLayout = findViewById(R.id.emptyLayout)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_activity_add_bank)
        // findViews must run before init and setListener, which reach the views through the fields
        // it fills; otherwise every null-safe call would do nothing.
        findViews()
        init()
        setListener()
        showLoadingDialog(this)
        getAddBankBankCardData()
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads every time the activity returns from being stopped, for example after a card
        // screen it opened closes, 1500 ms later on the main looper.
        Handler(Looper.getMainLooper()).postDelayed({
            showLoadingDialog(this)
            getAddBankBankCardData()
        }, 1500)
    }

    private fun init() {
        titleTv?.text = "银行卡"
        rightIv?.visibility = View.VISIBLE
        rightIv?.setImageResource(R.mipmap.pay_add_bank_icon)
        // A failure while tinting is swallowed and the icon keeps its own colours.
        try {
            // 图标着色
            rightIv?.setColorFilter(resources.getColor(R.color.pay_color_15bb5c))
        } catch (e: Exception) {

        }

        // Missing extras leave appId and tickets null, and they are then sent to the query as
        // null.
        val extras = intent?.extras
        if (extras != null) {
            appId = extras.getString("appId")
            tickets = extras.getString("tickets")
        }
        payModel = PayApi.getInstance()
        items = ArrayList()
        // Load-more is switched off, leaving pull-to-refresh, which reloads the whole list, as the
        // only gesture.
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setEnableAutoLoadMore(false)
        adapter = FlexibleAdapter(items)
        val linearLayoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL, false
        )
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.adapter = adapter
    }

    private fun setListener() {
        backIv?.setOnClickListener {
            finish()
        }

        // All three add entries start the same screen with appId and 0.
        emptyAddBankBtn?.setOnClickListener {
            BindBankCardListActivity.BindBankCardListLauncher
                .start(
                    this, BindBankCardListActivity::class.java,
                    appId, 0
                )
        }

        addBankBtn?.setOnClickListener {
            BindBankCardListActivity.BindBankCardListLauncher
                .start(
                    this, BindBankCardListActivity::class.java,
                    appId, 0
                )
        }

        rightIv?.setOnClickListener {
            BindBankCardListActivity.BindBankCardListLauncher
                .start(
                    this, BindBankCardListActivity::class.java,
                    appId, 0
                )
        }

        // Pull-to-refresh reloads without the dialog; the refresh indicator is stopped in the
        // result callback.
        refreshLayout?.setOnRefreshListener {
            getAddBankBankCardData()
        }
    }

    /**
     * 获取银行卡数据api
     */
    private fun getAddBankBankCardData() {
        payModel.getBindBankCards(
            appId, tickets,
            object :
                PayCallback<PayBaseResultBean<List<BindBankCardBean>>> {
                override fun onResult(
                    respone: PayBaseResultBean<List<BindBankCardBean>>?
                ) {
                    // Refresh indicator and dialog are cleared before branching, so they stop in
                    // every outcome, failure included.
                    refreshLayout?.finishRefresh()
                    dismissLoadingDialog()
                    // Only ret 1 counts as success: ret 1 with a null or empty list shows the
                    // add-card panel, while a null response or ret 0 shows the retry panel.
                    if (respone != null && respone.ret == 1) {
                        if (respone.data == null || respone.data?.isEmpty() == true) {
                            showAddCardItem()
                        } else {
                            renderBankCardListView(respone.data)
                        }
                    } else {
                        showEmptyState()
                    }
                }
            })
    }

    /**
     * 渲染银行卡列表
     */
    private fun renderBankCardListView(data: List<BindBankCardBean>) {
        // The caller already routes the empty case to showAddCardItem, so this guard only leaves
        // the current rows untouched.
        if (data.isNotEmpty()) {
            items?.clear()
            recyclerView?.visibility = View.VISIBLE
            addBankBtn?.visibility = View.VISIBLE
            emptyAddBankLayout?.visibility = View.GONE
            emptyLayout?.visibility = View.GONE
            // 类型1为标题，类型2为银行卡
            items?.add(
                AddBankCardListFlexibleItem(
                    this,
                    1, data.size
                )
            )
            // Three cards give four rows: the header built with count 3, then one row per card,
            // each click opening BankManageActivity for that card.
            data.forEach { bindBankCardBean ->
                val bankItem = AddBankCardListFlexibleItem(
                    this,
                    2, bindBankCardBean
                ) {
                    BankManageActivity.BankManageLauncher
                        .start(
                            this@AddBankCardListActivity,
                            BankManageActivity::class.java,
                            appId, bindBankCardBean
                        )
                }
                items?.add(bankItem)
            }
            adapter?.updateDataSet(items)
        }
    }

    /**
     * 显空状态
     */
    private fun showEmptyState() {
        // Items are not cleared here, so the previous rows stay in the adapter while the list is
        // hidden.
        recyclerView?.visibility = View.GONE
        addBankBtn?.visibility = View.GONE
        emptyAddBankLayout?.visibility = View.GONE
        emptyLayout?.visibility = View.VISIBLE
        // Tapping the panel retries with the dialog; the listener is set again on each failure,
        // replacing the previous one.
        emptyLayout?.setOnClickListener {
            showLoadingDialog(this)
            getAddBankBankCardData()
        }
    }

    /**
     * 手动展示添加卡的view
     */
    private fun showAddCardItem() {
        // Leaves only the header built with count 0 in the list, shows the add-card panel and
        // hides the bottom add button.
        items?.clear()
        recyclerView?.visibility = View.VISIBLE
        addBankBtn?.visibility = View.GONE
        emptyAddBankLayout?.visibility = View.VISIBLE
        emptyLayout?.visibility = View.GONE
        items?.add(
            AddBankCardListFlexibleItem(
                this,
                1, 0
            )
        )
        adapter?.updateDataSet(items)
    }

    /**
     * 显示弹框
     */
    private fun showLoadingDialog(context: Context?) {
        if (context == null) {
            return
        }
        try {
            // dismissLoadingDialog always ends by nulling the field, so the check below is always
            // true and a fresh dialog is built for every show.
            dismissLoadingDialog()
            if (null == listLoadingDialog) {
                listLoadingDialog = LoadData_changeView_Dialog(context, true)
                // Neither outside touches nor the back key close it; it stays until a load result
                // dismisses it.
                listLoadingDialog!!.setCanceledOnTouchOutside(false)
                listLoadingDialog!!.setLoadingText("")
                listLoadingDialog!!.setCancelable(false)
            }
            if (null != listLoadingDialog && !listLoadingDialog!!.isShowing) {
                listLoadingDialog!!.show()
            }
        } catch (e: Exception) {
            // A failure to build or show the dialog is only logged, and the caller's load still
            // runs.
            AppLog.logger.error("e$e")
        }
    }

    /**
     * dismiss弹框
     */
    private fun dismissLoadingDialog() {
        try {
            if (null != listLoadingDialog) {
                if (listLoadingDialog!!.isShowing) {
                    listLoadingDialog!!.dismiss()
                }
            }
        } catch (e: Exception) {
            AppLog.logger.error("e$e")
        } finally {
            // Nulled even when dismiss throws, so the next show never reuses the old dialog.
            listLoadingDialog = null
        }
    }
}
