/*
 * Shows question suggestions under a chat input box as the user types. input() attaches a
 * TextWatcher that spaces out loads relative to the last load start and calls loadTip. loadTip
 * serves tips from a per-text cache or fetches them with CSApi.getInputTips, and it always applies
 * results on the main thread. A reply is used only if its request number is newer than the last
 * one shown, so a slow earlier reply cannot replace a later one. updateTip puts one
 * InputTipsWidget into the host FrameLayout and reuses it; tapping a tip row sends that tip as a
 * bot question. All request state lives in the companion object and is shared, so input() must run
 * before typing starts.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget

import android.content.Context
import android.os.Looper
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.telbevik.im.kotlin.customer.service.plugin.MCCustomerServicePlugin
import cn.telbevik.im.kotlin.customer.service.plugin.R
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSQuestionInfo
import cn.telbevik.im.kotlin.customer.service.plugin.net.CSApi
import cn.telbevik.im.kotlin.customer.service.plugin.net.InputTipData
import cn.telbevik.im.kotlin.customer.service.plugin.net.TipInfo
import cn.telbevik.im.kotlin.ui.impl.ui.UIUtil
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView
import cn.telbevik.rtc.sdk.net.router.Config
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * groupId, inputView and editText are set only by updateTip. An instance made any other way would
 * throw on hideTips or on a tap.
 */
internal class InputTipsWidget(context: Context) : ListItemBaseView<InputTipData>(context) {

    private lateinit var inputView: FrameLayout
    private lateinit var inputRoot: LinearLayout
    private lateinit var editText: EditText
    private lateinit var groupId: String

    override fun getInflateResId(): Int {
        return R.layout.widget_input_tips
    }

    override fun onInit(attrs: AttributeSet?) {
        super.onInit(attrs)
        // inputRoot comes from the layout in getInflateResId, and updateView fills it with tip
        // rows.
        inputRoot = findViewById(R.id.input_root)
    }

    override fun updateView(data: InputTipData?) {
        // Runs before the null check and the loop, so the rows are rebuilt from each new data set.
        recycleView(findViewById<ViewGroup>(R.id.input_root))
        if(data == null) throw java.lang.NullPointerException()
        // Each tip adds two children: a title row, then a 1px divider with 12dp side margins. For
        // example, 3 tips give 6 children, and the last one is a divider.
        data.tips_list.forEach {
            val title = getTypedView(TextView::class.java)
            // The server marks matched words with <em>, which is turned into green font tags for
            // highlighting. The tag holds the TipInfo for the click handler.
            title.text = Html.fromHtml(it.input_text.replace("<em>", "<font color='#0DAF52'>").replace("</em>", "</font>"))
            title.tag = it
            inputRoot.addView(title)
            val line = getTypedView(View::class.java)
            val lineLayout = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1)
            lineLayout.rightMargin = UIUtil.dip2px(12F)
            lineLayout.leftMargin = lineLayout.rightMargin
            inputRoot.addView(line, lineLayout)
        }

    }

    /**
     * Makes the two view kinds that updateView asks getTypedView for; any other class goes to the
     * base class.
     */
    override fun genTypedView(c: Class<out View>?): View {
        val padding = UIUtil.dip2px(12F)
        return when (c) {
            TextView::class.java -> {
                TextView(context).apply {
                    val textView = this
                    ellipsize = TextUtils.TruncateAt.END
                    setLines(1)
                    setPadding(padding, padding, padding, padding)
                    setTextColor(0xFF8C8C8C.toInt())
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                    // Clearing editText fires afterTextChanged, and loadTip then finds empty text
                    // and keeps the panel hidden. The question is sent with its <em> markers
                    // removed, so "how to <em>pay</em>" is sent as "how to pay".
                    setOnClickListener {
                        hideTips()
                        editText.text.clear()
                        val tipInfo = textView.tag as TipInfo
                        MCCustomerServicePlugin.traceExistUpload(MCCustomerServicePlugin.toJson(tipInfo.track))
                        MCCustomerServicePlugin.sendBotQuestion(CSQuestionInfo(tipInfo.input_text.replace("<em>", "").replace("</em>","") , tipInfo.match_type))
                    }
                }
            }
            View::class.java -> {
                View(context).apply {
                    setBackgroundColor(0xFFF5F5F5.toInt())
                }
            }
            else -> super.genTypedView(c)
        }
    }

    /**
     * Hides the whole host FrameLayout, not only this widget.
     */
    fun hideTips() {
        inputView.visibility = View.GONE
    }

    companion object {
        /**
         * The EditText is held weakly so the companion does not keep it alive. It is used to
         * detach the old watcher when input() runs again.
         */
        private var textWatcher:TextWatcher? = null
        private var watchedEditText: WeakReference<EditText>? = null
        private var tipCount = 0 // 请求序号，用于判断返回是否过期
        /**
         * Request number of the last reply that was shown. Replies with a smaller or equal number
         * are dropped.
         */
        internal var currentTipCount = 0

        /**
         * currentShowingTip avoids refetching text that is already shown, and currentLoadingTip
         * stops a duplicate request while one is in flight.
         */
        internal var currentShowingTip = ""
        internal var currentLoadingTip = ""

        /**
         * Keyed by the exact input text. Only non-null replies are stored, and input() clears it.
         */
        internal var cachedInputData = mutableMapOf<String, InputTipData>()
        internal var lastLoadTime = 0L

        /**
         * Set from the server's is_open byte, where only 1 means on. Once it is false, the watcher
         * removes itself on the next edit.
         */
        internal var inputTipEnable = true

        /**
         * Empty text hides the panel; text already shown just reshows it; text already loading is
         * ignored. Otherwise the text is marked as loading and given a new request number.
         */
        internal fun loadTip(editText: EditText, view: FrameLayout, groupId: String) {
            val text = editText.text.toString()
            val textLength = text.length
            if (textLength == 0) {
                view.visibility = View.GONE
                return
            }
            if (currentShowingTip == text) {
                view.visibility = View.VISIBLE
                return
            }
            if (currentLoadingTip == text) {
                return
            }
            currentLoadingTip = text

            lastLoadTime = Config.serverTime

            tipCount++

            val myTipCount = tipCount
            // Example: request 1 is for "a" and request 2 is for "ab". If reply 2 arrives first,
            // currentTipCount becomes 2, and reply 1 then fails 1 > 2 and is dropped.
            val updateCall = { data: InputTipData? ->
                currentLoadingTip = ""
                if (myTipCount > currentTipCount) {
                    // In these cases currentTipCount is not advanced, so an older reply can still
                    // be shown later.
                    if (editText.text.isNullOrBlank() || data == null || inputTipEnable==false || data.tips_list.isEmpty()) {
                        view.visibility = View.GONE
                    } else {
                        view.visibility = View.VISIBLE
                        updateTip(data, view, groupId, editText)
                        currentTipCount = myTipCount
                        currentShowingTip = text
                    }
                }
            }
            val useCacheValue = cachedInputData.get(text)
            if (useCacheValue == null) {
                // 网络获取
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    val data = CSApi.getInputTips(text)
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        if(data != null) {
                            cachedInputData.put(text, data)
                            inputTipEnable = data.is_open==1.toByte()
                        }
                        updateCall(data)
                    } else {
                        GlobalScope.launch(Dispatchers.Main) {
                            if(data != null) {
                                cachedInputData.put(text, data)
                                inputTipEnable = data.is_open==1.toByte()
                            }
                            updateCall(data)
                        }
                    }
                } else {
                    // On the main thread, the request goes to GlobalScope's default dispatcher so
                    // the UI is not blocked. The reply is switched back to Main before caching and
                    // updating views.
                    GlobalScope.launch {
                        val data = CSApi.getInputTips(text)
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            if(data != null) {
                                cachedInputData.put(text, data)
                                inputTipEnable = data.is_open == 1.toByte()
                            }
                            updateCall(data)
                        } else {
                            GlobalScope.launch(Dispatchers.Main) {
                                if(data != null) {
                                    cachedInputData.put(text, data)
                                    inputTipEnable = data.is_open== 1.toByte() //开关
                                }
                                updateCall(data)
                            }
                        }
                    }
                }
            } else {
                // 命中缓存
                updateCall(useCacheValue)
            }
        }

        /**
         * Child 0 of the host is cast to InputTipsWidget, so the host must hold nothing else
         * there. The first call creates the widget and sets the fields its click handler and
         * hideTips need.
         */
        internal fun updateTip(data: InputTipData, view: FrameLayout, groupId: String, editText: EditText) {
            val child = view.getChildAt(0)
            val tipView = if (child == null) {
                InputTipsWidget(view.context).apply {
                    this.groupId = groupId
                    this.inputView = view
                    this.editText = editText
                    view.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                }
            } else {
                child as InputTipsWidget
            }
            tipView.setData(data)

        }

        /**
         * Resets all shared state and the cache, detaches the previous watcher, then attaches a
         * new one bound to this editText, view and groupId.
         */
        fun input(groupId: String, view: FrameLayout, editText: EditText) {
            tipCount = 0
            currentTipCount = 0
            currentShowingTip = ""
            currentLoadingTip = ""
            cachedInputData.clear()
            inputTipEnable = true

            if (textWatcher != null) {
                watchedEditText?.get()?.removeTextChangedListener(textWatcher)
            }
            textWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Once tips are off, only another input() call brings the watcher back.
                    if (inputTipEnable == false) {
                        editText.removeTextChangedListener(this)
                        return
                    }
                    // Example: with lastLoadTime 10000 and serverTime 10300, needWaitTime is 700
                    // and is passed to postDelayed as milliseconds. At 11200 it is -200, so the
                    // load runs at once. A delayed load reads the text as it is when it fires.
                    val needWaitTime = 1000 - ( Config.serverTime - lastLoadTime)
                    if (needWaitTime > 0) {
                        editText.postDelayed({
                            loadTip(editText, view, groupId)
                        }, needWaitTime)
                    } else {
                        loadTip(editText, view, groupId)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
            editText.addTextChangedListener(textWatcher)
            // Stored so the next input() call can detach this watcher.
            watchedEditText = WeakReference(editText)

        }

    }


}
