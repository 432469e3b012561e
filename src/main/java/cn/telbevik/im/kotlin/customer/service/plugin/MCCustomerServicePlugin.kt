/*
 * Plugs customer-service business messages into the IM chat UI. It reads each message's bformat
 * field and maps it to list item data and a view, and it builds a summary text for each message.
 * It also opens the customer-service room once a room id is known. Opening a room stores the room
 * id, source, ref_group_id and csVersion in this singleton. It also wraps the caller's
 * MCIMOpenChatRoomParam so that quick tags, question entries, the bulletin and input tips come
 * from CSApi-backed loaders. Rating state lives in rateInfos, rateTags and rateInCommit until
 * chatRoomClose clears it. The top-level upload helpers attach the opened room's group type and id
 * to each event they send.
 */
package cn.telbevik.im.kotlin.customer.service.plugin

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View

import cn.telbevik.im.kotlin.customer.service.plugin.model.CSAnswerInfo
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSBusinessData
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSHtmlInfo
import cn.telbevik.im.kotlin.customer.service.plugin.model.parseInfo
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSQuestionInfo
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSQueueInfo
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSRateInfo
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSSystemInfo
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSWelcomeInfo
import cn.telbevik.im.kotlin.customer.service.plugin.model.CurrentRateClass
import cn.telbevik.im.kotlin.customer.service.plugin.model.RateClass
import cn.telbevik.im.kotlin.customer.service.plugin.net.CSApi
import cn.telbevik.im.kotlin.customer.service.plugin.widget.CSBulletinWidget
import cn.telbevik.im.kotlin.customer.service.plugin.widget.CSMixLeftItemView
import cn.telbevik.im.kotlin.customer.service.plugin.widget.CSMixRightItemView
import cn.telbevik.im.kotlin.customer.service.plugin.widget.CSQuestionAnswerItemView
import cn.telbevik.im.kotlin.customer.service.plugin.widget.CSQueueItemView
import cn.telbevik.im.kotlin.customer.service.plugin.widget.CSServiceRateItemView
import cn.telbevik.im.kotlin.customer.service.plugin.widget.CSWelcomeQuestionItemView
import cn.telbevik.im.kotlin.customer.service.plugin.widget.InputTipsWidget
import cn.telbevik.im.kotlin.customer.service.plugin.widget.QuestionEntryListItemView
import cn.telbevik.im.kotlin.ui.impl.ui.ActionPoint
import cn.telbevik.im.kotlin.ui.impl.ui.MCIMBusinessPlugin
import cn.telbevik.im.kotlin.ui.impl.ui.MCIMCustomCall
import cn.telbevik.im.kotlin.ui.impl.ui.MCIMOpenChatRoomParam
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageSysInfoItemView
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageTextRightItemView
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListBaseData
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView
import cn.telbevik.rtc.sdk.database.entities.BusinessEntity
import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import cn.telbevik.rtc.sdk.net.router.Message
import cn.telbevik.rtc.sdk.utils.xLogE

import com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Page address sent with each click, exposure and trace event from the helpers below.
 */
private const val pageUrl = "https://page.example/IM"
/**
 * Page id paired with pageUrl in each upload helper below.
 */
private const val pageId = 4727

// Adds the opened room's kf_type and imgroup_id to the given (or a new) builder.
fun fillAnalysisParam(builder: MCAnalysisParamBuilder? = null): MCAnalysisParamBuilder {
    // With no room opened, kf_type falls back to 0 and imgroup_id to an empty string; a passed
    // builder is changed in place and returned.
    return (builder ?: MCAnalysisParamBuilder()).apply {
        param("kf_type", MCCustomerServicePlugin.openedChatRoomParam?.groupType ?: 0)
        param("imgroup_id", MCCustomerServicePlugin.openedChatRoomParam?.groupId ?: "")
    }
}
/**
 * Reports a click for the given spm on this plugin's page, with the room's group params appended
 * by fillAnalysisParam.
 */
fun uploadClick(spm: String, builder: MCAnalysisParamBuilder? = null) {
    AnalysisUtils.uploadClick(pageId, pageUrl, spm, fillAnalysisParam(builder))
}
/**
 * Same as uploadClick, but sent as an exposure event.
 */
fun uploadExposure(spm: String, builder: MCAnalysisParamBuilder? = null) {
    AnalysisUtils.uploadExposure(pageId, pageUrl, spm, fillAnalysisParam(builder))
}
/**
 * Same as uploadClick, but sent as a trace event.
 */
fun uploadTrace(spm: String, builder: MCAnalysisParamBuilder? = null) {
    AnalysisUtils.uploadTrace(pageId, pageUrl, spm, fillAnalysisParam(builder))
}

/**
 * 客服插件
 */
object MCCustomerServicePlugin : MCIMBusinessPlugin() {
    /**
     * Per-room rating state keyed by String; cleared in chatRoomClose.
     */
    internal val rateInfos = mutableMapOf<String, RateClass>()
    internal val rateTags = mutableMapOf<String, MutableSet<String>>()
    /**
     * Uuids of messages whose rating went through commitRate; they stay here until the room
     * closes.
     */
    internal var rateInCommit = mutableSetOf<String>()
    /**
     * Room id of the current customer-service room, set when a room opens and used as the target
     * of the send helpers; empty until then.
     */
    internal var csRoomId = ""
    /**
     * Source the room was opened from: the caller's value (default 1) on open, 0 after close and 1
     * after wakeupCS.
     */
    internal var fromSource = 0
    /**
     * Set from the caller on open; reset to empty on close and on wakeupCS.
     */
    internal var ref_group_id = ""
    private var pushUid: String = "0"
    internal var pushSource: String = ""
    private var deviceId: String = ""
    private var deviceToken: String = ""
    private var companyId: String = "0"
    private var tokenInvalidListener: (() -> Unit)? = null
    /**
     * Set only through setApiParam; reading it before that throws
     * UninitializedPropertyAccessException, as for businessInfo.
     */
    lateinit var tickets: String
    lateinit var businessInfo: String
    var index: Int = 0
    /**
     * Stored by setCsUrlClicked and may be null.
     */
    internal var csUrlClicked: ((String) -> Unit)? = null
    /** The customer-service version the room was opened with, sent with every API request. */
    internal var csVersion = 1

    /**
     * commitRate and commitUseful use this id when rewriting a message's business payload.
     */
    override fun businessId(): String = "customer_service"

    /**
     * Summary and fallback text for unknown or unparsed bformat values.
     */
    override fun defaultMessage(): String = "不支持此消息类型，请升级客服插件"

    /**
     * Each type string comes from the matching Data class, so the Data returned by parseData
     * selects its view here; an unknown type gives null.
     */
    override fun createView(type: String, context: Context): ListItemBaseView<*>? {
        return if (type == CSServiceRateItemView.Data.type) {
            CSServiceRateItemView(context)
        } else if (type == CSWelcomeQuestionItemView.Data.type) {
            CSWelcomeQuestionItemView(context)
        } else if (type == CSQuestionAnswerItemView.Data.type) {
            CSQuestionAnswerItemView(context)
        } else if (type == CSQueueItemView.Data.type) {
            CSQueueItemView(context)
        } else if (type == CSMixLeftItemView.Data.type) {
            CSMixLeftItemView(context)
        } else if (type == CSMixRightItemView.Data.type) {
            CSMixRightItemView(context)
        } else {
            null
        }
    }

    /**
     * Drops the rating state and source info of the closed room; csRoomId and csVersion are kept.
     */
    override fun chatRoomClose() {
        rateInfos.clear()
        rateTags.clear()
        rateInCommit.clear()
        fromSource = 0
        ref_group_id = ""
    }

    /**
     * Returns null for messages that do not belong to this plugin. For its own messages it returns
     * fixed text for the list, rating and mix formats. For notices, questions, queue changes and
     * attributed text it returns the text they carry. It returns defaultMessage when the format is
     * missing or unknown.
     */
    override fun messageDesc(messageModel: MessageEntity): String? {
        if (messageModel.currentBusinessMessage()) {
            // businessData is parsed first as CSBusinessData only to read bformat; each branch
            // below then parses it again as that format's own model.
            var format = (messageModel.parsedContent as BusinessEntity?)?.businessData?.fromJson(
                CSBusinessData::class.java
            )?.bformat
            if (format != null) {
                // For a queue change the summary joins message and action; sendQueue's model, for
                // example, ends its message with a space, so the summary ends in that space
                // followed by its action text.
                return when (format) {
                    "CSQList" -> "常见问题点击了解更多"
                    "CSSysNotice" -> {
                        (messageModel.parsedContent as BusinessEntity).businessData.fromJson(
                            CSSystemInfo::class.java
                        ).message
                    }
                    "CSAppraiseList" -> "小美邀请您对服务进行评价"
                    "CSAskQ" -> {
                        (messageModel.parsedContent as BusinessEntity).businessData.fromJson(
                            CSQuestionInfo::class.java
                        ).text
                    }
                    "CSMix" -> "【客服给您发来一条消息】"
                    "CSQueueChangedNotice" -> {
                        (messageModel.parsedContent as BusinessEntity).businessData.fromJson(
                            CSQueueInfo::class.java
                        ).run { "$message$action" }
                    }
                    "CSAskQListNew" -> "常见问题点击了解更多"
                    "CSAttributedText" -> {
                        (messageModel.parsedContent as BusinessEntity).businessData.fromJson(
                            CSHtmlInfo::class.java
                        ).message
                    }
                    else -> defaultMessage()
                }
            }
            // Reached when bformat is null.
            return defaultMessage()
        }
        return null
    }

    /**
     * Most formats store their parsed model in the BusinessEntity's parsedData for the item view
     * to read, then return the Data whose type createView maps to a view. Questions become plain
     * right-side text data and system notices become system-info data. An exception while parsing
     * is logged and null is returned, as for foreign messages and unknown formats.
     */
    override fun parseData(messageModel: MessageEntity): ListBaseData<*>? {
        if (!messageModel.currentBusinessMessage()) {
            return null
        }
        (messageModel.parsedContent as BusinessEntity?)?.businessData?.let {
            try {
                when (it.fromJson(CSBusinessData::class.java).bformat) {
                    "CSQList" -> {
                        (messageModel.parsedContent as BusinessEntity?)?.parsedData =
                            it.fromJson(CSWelcomeInfo::class.java)
                        return CSWelcomeQuestionItemView.Data(messageModel)
                    }
                    "CSAskQ" -> {
                        // A user's question is shown as a right-side text bubble: the message is
                        // copied into a text message that holds only the question text.
                        val content: String = it.fromJson(CSQuestionInfo::class.java).text
                        return MessageTextRightItemView.Data(
                            Message.messageCopyToTextMessage(messageModel, content)
                        )
                    }
                    "CSAskQListNew" -> {
                        (messageModel.parsedContent as BusinessEntity?)?.run {
                            // Answers of this format are marked as automatic before they are
                            // stored.
                            it.fromJson(CSAnswerInfo::class.java).apply {
                                autoAnswer = true
                            }.let { answerInfo ->
                                parsedData = answerInfo
                            }
                        }
                        return CSQuestionAnswerItemView.Data(messageModel)
                    }
                    "CSAttributedText" -> {
                        (messageModel.parsedContent as BusinessEntity?)?.parsedData =
                            CSAnswerInfo(
                                null,
                                null,
                                it.fromJson(CSHtmlInfo::class.java).message,
                                0,
                                "",
                                "",
                                false
                            )
                        // The CSAnswerInfo stored above holds only the HTML message, in the same
                        // argument position sendAnswer uses for the answer text, with no questions
                        // and autoAnswer false.
                        return CSQuestionAnswerItemView.Data(messageModel)
                    }
                    "CSAppraiseList" -> {
                        (messageModel.parsedContent as BusinessEntity?)?.parsedData =
                            it.fromJson(CSRateInfo::class.java)
                        return CSServiceRateItemView.Data(messageModel)
                    }
                    "CSQueueChangedNotice" -> {
                        (messageModel.parsedContent as BusinessEntity?)?.parsedData =
                            it.fromJson(CSQueueInfo::class.java)
                        return CSQueueItemView.Data(messageModel)
                    }
                    "CSMix" -> {
                        (messageModel.parsedContent as BusinessEntity?)?.parsedData =
                            parseInfo(it)
                        // Both sides read the same model that parseInfo stored; only the side of
                        // the bubble depends on messageSender().
                        return if (messageModel.messageSender()) {
                            CSMixRightItemView.Data(messageModel)
                        } else {
                            CSMixLeftItemView.Data(messageModel)
                        }
                    }
                    "CSSysNotice" -> {
                        // The notice text is content when it is non-null, otherwise message, and
                        // an empty string if both are null; the tap handler does nothing.
                        val systemInfo = it.fromJson(CSSystemInfo::class.java)
                        return MessageSysInfoItemView.Data(
                            systemInfo.content.let {
                                if (it == null) {
                                    systemInfo.message
                                } else {
                                    it
                                }
                            } ?: "",
                            R.drawable.bg_round_corner_5_f_c3c4c7,
                            Color.WHITE,
                            { }
                        )
                    }
                    else -> return null
                }
            } catch (e: Exception) {
                // A malformed payload or a failed cast lands here and falls through to return
                // null.
                xLogE(e)
            }
        }
        return null
    }

    /**
     * Adds the message's uuid to rateInCommit before rewriting its business payload with the
     * serialized rating.
     */
    internal fun commitRate(messageModel: MessageEntity, rateInfo: CSRateInfo) {
        rateInCommit.add(messageModel.uuid)
        Message.updateBusinessMessage(
            messageModel,
            BusinessEntity(businessId(), rateInfo.toJson(), null)
        )
    }

    /**
     * Rewrites the message's payload with the given model serialized to JSON, under this plugin's
     * business id.
     */
    internal fun commitUseful(messageModel: MessageEntity, answerInfo: Any) {
        Message.updateBusinessMessage(
            messageModel,
            BusinessEntity(businessId(), answerInfo.toJson(), null)
        )
    }

    /**
     * Calls CSApi directly when already off the main thread, otherwise inside a GlobalScope
     * coroutine, so the request does not run on the main thread. The other CSApi-backed methods
     * below follow the same pattern.
     */
    fun contactHuman() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            CSApi.contactHuman()
        } else {
            GlobalScope.launch {
                CSApi.contactHuman()
            }
        }
    }

    /**
     * Same thread pattern as contactHuman, for the queue-state check.
     */
    internal fun checkQueueState() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            CSApi.checkQueueState()
        } else {
            GlobalScope.launch {
                CSApi.checkQueueState()
            }
        }
    }

    /**
     * Same thread pattern as contactHuman, for cancelling the queue.
     */
    internal fun queueCancel() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            CSApi.cancelQueue()
        } else {
            GlobalScope.launch {
                CSApi.cancelQueue()
            }
        }
    }

    /**
     * customCallCall lets the caller supply its own tags through a callback; group_type is passed
     * on as the scene for the server's quick tags.
     */
    internal fun getQuickTags(
        customCallCall: (((List<MCIMCustomCall>) -> Unit) -> Unit)?,
        quickTags: (List<MCIMCustomCall>) -> Unit,
        group_type: Int
    ) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            getQuickTagsInBackground(customCallCall, quickTags, group_type)
        } else {
            GlobalScope.launch {
                getQuickTagsInBackground(customCallCall, quickTags, group_type)
            }
        }
    }

    /**
     * Caller tags go first and are delivered when the caller's callback fires. Server tags are
     * then appended to the same list, and the whole list is delivered again. So tagsCallback can
     * run twice with one growing list. Example: if the caller's callback runs before the server
     * call, two caller tags give a first delivery of size 2, and three server tags give a second
     * delivery of size 5.
     */
    private fun getQuickTagsInBackground(preCallback: (((List<MCIMCustomCall>) -> Unit) -> Unit)?,
            tagsCallback: (MutableList<MCIMCustomCall>) -> Unit, sense: Int) {
        val tags = ArrayList<MCIMCustomCall>()
        preCallback?.invoke { it ->
            tags.addAll(it)
            // An empty list is not delivered.
            if (!tags.isEmpty()) {
                tagsCallback.invoke(tags)
            }
        }
        // A null server response skips the second delivery.
        CSApi.getQuickTags(sense)?.apply {
            for (tag in this) {
                // Each server tag becomes a custom call labelled with its cn_name. Tapping it runs
                // the tag's URL action, passes its track to traceExistUpload and reports a click
                // that carries the tag's name.
                tags.add(object : MCIMCustomCall(tag.cn_name) {
                    override fun customCall() {
                        handleAction(tag.url)
                        traceExistUpload(tag.track)
                        uploadClick("n.4727.9879.0",
                                MCAnalysisParamBuilder()
                                        .param("content", tag.cn_name)
                                        .param("kf_type", openedChatRoomParam?.groupType ?: 0))
                    }
                })
            }
            if (!tags.isEmpty()) {
                tagsCallback.invoke(tags)
            }
        }
    }

    /**
     * Fetches the bulletin and goes on only if it has at least one notice item. It then builds a
     * CSBulletinWidget on the fetching thread, posts setData to the main thread and hands the
     * widget to customCallCall. The callback can therefore run before the data is set.
     */
    internal fun loadBulletin(
        context: Activity, customCallCall: (View) -> Unit) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            CSApi.getBulletinList()?.let {
                if (it.noticeItemList?.isNotEmpty() == true) {
                    CSBulletinWidget(context).let { widget ->
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            widget.setData(it)
                        } else {
                            GlobalScope.launch(Dispatchers.Main) {
                                widget.setData(it)
                            }
                        }
                        customCallCall.invoke(widget)
                    }
                }
            }
        } else {
            GlobalScope.launch {
                CSApi.getBulletinList()?.let {
                    if (it.noticeItemList?.isNotEmpty() == true) {
                        CSBulletinWidget(context).let { widget ->
                            if (Looper.getMainLooper() == Looper.myLooper()) {
                                widget.setData(it)
                            } else {
                                GlobalScope.launch(Dispatchers.Main) {
                                    widget.setData(it)
                                }
                            }
                            customCallCall.invoke(widget)
                        }
                    }
                }
            }
        }
    }

    /**
     * Goes on only if the recommends list or the service-entrance list is non-empty. After a 500
     * ms pause it builds one QuestionEntryListItemView, sends a trace event with the room's
     * kf_type, posts setData to the main thread and passes a one-item list to customCallCall.
     */
    internal fun loadQuestionEntry(
        context: Activity,
        customCallCall: (List<View>) -> Unit
    ) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            CSApi.getQuestionEntryList()?.let {
                // Same condition as in the coroutine branch below, written with explicit null
                // checks.
                if (it.recommends?.list != null &&it.recommends?.list?.isEmpty() == false || it.serviceEntrance?.entranceList != null && it.serviceEntrance?.entranceList?.isEmpty() == false) {
                    // Blocks the calling thread for 500 ms; in this branch that thread is not the
                    // main thread.
                    SystemClock.sleep(500)
                    QuestionEntryListItemView(context).let { widget ->
                        uploadTrace("", MCAnalysisParamBuilder().param("kf_type",openedChatRoomParam?.groupType ?: 0))
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            widget.setData(it)
                        } else {
                            GlobalScope.launch(Dispatchers.Main) {
                                widget.setData(it)
                            }
                        }
                        customCallCall.invoke(mutableListOf(widget))
                    }
                }
            }
        } else {
            GlobalScope.launch {
                CSApi.getQuestionEntryList()?.let {
                    if (it.recommends?.list?.isNotEmpty() == true || it.serviceEntrance?.entranceList?.isNotEmpty() == true) {
                        SystemClock.sleep(500)
                        QuestionEntryListItemView(context).let { widget ->
                            uploadTrace("", MCAnalysisParamBuilder().param("kf_type",openedChatRoomParam?.groupType ?: 0))
                            if (Looper.getMainLooper() == Looper.myLooper()) {
                                widget.setData(it)
                            } else {
                                GlobalScope.launch(Dispatchers.Main) {
                                    widget.setData(it)
                                }
                            }
                            customCallCall.invoke(mutableListOf(widget))
                        }
                    }
                }
            }
        }
    }

    fun setCsUrlClicked(call: ((String) -> Unit)?) {
        this.csUrlClicked = call
    }

    fun getCsUrlClicked(): ((String) -> Unit)? {
        return csUrlClicked
    }

    /**
     * Sets both lateinit fields; this must run before tickets or businessInfo is read.
     */
    fun setApiParam(ticket: String, businessInfo: String){
        this.tickets = ticket
        this.businessInfo = businessInfo
    }

    /** 设置推送的uid **/
    fun setPushUid(pushUid: String) {
        this.pushUid = pushUid
    }

    fun getPushUid(): String {
        return this.pushUid
    }

    /** 设置推送来源 **/
    fun setPushSource(pushSource: String) {
        this.pushSource = pushSource
    }

    fun getPushSource(): String {
        return this.pushSource
    }

    /**
     * 设置推送来源并初始化埋点
     */
    fun init(pushSource: String) {
        // The push source is stored before analytics is initialized.
        MCCustomerServicePlugin.pushSource = pushSource
        AnalysisUtils.initImAnalysis()
    }

    /**
     * Sets all three identity fields at once; the single setters below change them one at a time.
     */
    fun initParams(companyId: String, deviceId: String, deviceToken: String) {
        this.companyId = companyId
        this.deviceId = deviceId
        this.deviceToken = deviceToken
    }

    /**小美插件的 deviceId **/
    fun setDeviceId(deviceId: String) {
        this.deviceId = deviceId
    }

    fun getDeviceId(): String {
        return this.deviceId
    }

    /**小美插件的 deviceToken **/
    fun setDeviceToken(deviceToken: String) {
        this.deviceToken = deviceToken
    }

    fun getDeviceToken(): String {
        return this.deviceToken
    }

    fun setCompanyId(companyId: String){
        this.companyId = companyId
    }

    fun getCompanyId(): String = this.companyId

    /**
     * Passing null clears the stored listener.
     */
    fun setTokenInvalidListener(listener: (() -> Unit)?) {
        this.tokenInvalidListener = listener
    }

    fun getTokenInvalidListener(): (() -> Unit)? = this.tokenInvalidListener

    /**
     * Forwards content as an ExistPoint event to the opened room's tap handler; does nothing when
     * no room is open or its param has no handler.
     */
    fun traceExistUpload(content: String?) {
        openedChatRoomParam?.actionTapEvent?.invoke(ActionPoint.ExistPoint, content)
    }

    /**
     * When the param has no groupId, a room id is first fetched from CSApi, on a coroutine if this
     * is called on the main thread; otherwise the given groupId is used. The call lambda records
     * the room id, source and ref_group_id and then opens the activity. If the fetch returns null,
     * no room opens.
     */
    fun openCustomerServiceChatRoom(
        activity: Activity,
        openRoomParam: MCIMOpenChatRoomParam,
        fromSource: Int = 1,
        ref_group_id: String = "",
        cs_version: Int = 1
    ) {
        // 拿到客服房间号后进入会话
        val call: (String) -> Unit = { roomId ->
            csRoomId = roomId
            this.fromSource = fromSource
            this.ref_group_id = ref_group_id
            openChatRoom(activity, openRoomParam, roomId, cs_version)
        }
        if (openRoomParam.groupId.isEmpty()) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                CSApi.getCSRoomId()?.let { room ->
                    call.invoke(room.room_id)
                }
            } else {
                GlobalScope.launch {
                    CSApi.getCSRoomId()?.let { room ->
                        call.invoke(room.room_id)
                    }
                }
            }
        } else {
            call.invoke(openRoomParam.groupId)
        }
    }

    /**
     * Same flow as openCustomerServiceChatRoom, but the room opens through openChatRoomFrag.
     */
    fun openCustomerServiceChatRoomFrag(
        activity: Activity,
        openRoomParam: MCIMOpenChatRoomParam,
        fromSource: Int = 1,
        ref_group_id: String = "",
        cs_version: Int = 1
    ) {
        // 拿到客服房间号后以 Fragment 方式进入会话
        val call: (String) -> Unit = { roomId ->
            csRoomId = roomId
            this.fromSource = fromSource
            this.ref_group_id = ref_group_id
            openChatRoomFrag(activity, openRoomParam, roomId, cs_version)
        }
        if (openRoomParam.groupId.isEmpty()) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                CSApi.getCSRoomId()?.let { room ->
                    call.invoke(room.room_id)
                }
            } else {
                GlobalScope.launch {
                    CSApi.getCSRoomId()?.let { room ->
                        call.invoke(room.room_id)
                    }
                }
            }
        } else {
            call.invoke(openRoomParam.groupId)
        }
    }

    /**
     * The customer-service room's param: the caller's param for the fetched room id, with quick
     * tags, question entries, bulletin, input tips and mute view from this plugin, and the taps of
     * the question entry, bulletin and hot questions reported before the caller's own handler.
     */
    private fun chatRoomParam(activity: Activity, openRoomParam: MCIMOpenChatRoomParam, roomId: String) =
        openRoomParam.copy(
            groupId = roomId,
            customCalls = { getQuickTags(openRoomParam.customCalls, it, openRoomParam.groupType) },
            topViews = openRoomParam.topViews ?: { loadQuestionEntry(activity, it) },
            inputCallback = { inputView, editText ->
                openRoomParam.inputCallback?.invoke(inputView, editText)
                InputTipsWidget.input(openRoomParam.groupId, inputView, editText)
            },
            actionTapEvent = { type, data ->
                val spm = when (type) {
                    ActionPoint.QuestionEntryOrder -> "n.4727.9880.0"
                    ActionPoint.BulletinClick -> "n.4727.9883.0"
                    ActionPoint.HotQuestion -> "n.4727.9887.0"
                    else -> ""
                }
                // Only the three listed action points are reported; the caller's handler runs for
                // every type.
                if (spm.isNotEmpty()) {
                    // Only QuestionEntryOrder, BulletinClick and HotQuestion produce a non-empty
                    // spm; the kf_type set here is the caller's groupType.
                    uploadClick(spm, MCAnalysisParamBuilder().param("kf_type", openRoomParam.groupType))
                }
                openRoomParam.actionTapEvent?.invoke(type, data)
            },
            muteViewCallback = { LayoutInflater.from(activity).inflate(R.layout.layout_mute_view, null) },
            bulletinViewCallback = { callback -> loadBulletin(activity, callback) }
        )

    /**
     * csVersion is set before the room opens, so the new room's requests already carry it.
     */
    private fun openChatRoom(activity: Activity, openRoomParam: MCIMOpenChatRoomParam, roomId: String, cs_version: Int) {
        csVersion = cs_version
        openBusinessChatRoom(activity, chatRoomParam(activity, openRoomParam, roomId), CSChatRoomActivity::class.java)
    }

    /**
     * Fragment variant: activity is used only inside the param's view callbacks.
     */
    private fun openChatRoomFrag(activity: Activity, openRoomParam: MCIMOpenChatRoomParam, roomId: String, cs_version: Int) {
        csVersion = cs_version
        openBusinessChatRoomFrag(chatRoomParam(activity, openRoomParam, roomId))
    }

    /**
     * ref_group_id and fromSource are reset only after CSApi.wakeupCS returns; on the coroutine
     * path, callers see the old values until then.
     */
    fun wakeupCS() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            CSApi.wakeupCS()
            ref_group_id = ""
            fromSource = 1
        } else {
            GlobalScope.launch {
                CSApi.wakeupCS()
                ref_group_id = ""
                fromSource = 1
            }
        }
    }

    /**
     * Sends a copy of the question to csRoomId, which is empty until a room has been opened.
     */
    internal fun sendBotQuestion(questionInfo: CSQuestionInfo) {
        sendBusinessMessage(csRoomId, questionInfo.copy().toJson())
    }

    /**
     * Sends a fixed welcome message with three sample questions to the current room.
     */
    fun sendWelcome() {
        sendBusinessMessage(
            csRoomId,
            CSWelcomeInfo(
                message = "机器人小美正在为您服务，以下问题是您想问的吗？",
                list = mutableListOf(
                    CSQuestionInfo("这是第一个问题，还可以", "strict"),
                    CSQuestionInfo("来问一个问题吧，怎么样？到底要不要问啊？问吧问吧", "strict"),
                    CSQuestionInfo("来问二个问题吧，怎么样？到底要不要问啊？问吧问吧", "strict")
                )
            ).toJson()
        )
    }

    /**
     * Sends a fixed rating prompt with five levels numbered 1 to 5, each with its own tag list,
     * and an empty current selection.
     */
    fun sendServiceRate() {
        sendBusinessMessage(
            csRoomId,
            CSRateInfo(
                message = "您对我的服务满意吗？",
                current = CurrentRateClass(null, null, null, "", 0),
                list = mutableListOf(
                    RateClass(
                        1, "很不满意",
                        mutableListOf("太难吃了", "不能忍", "aaa", "bbb", "ccc", "ddd", "eee", "fff")
                    ),
                    RateClass(
                        2, "不满意",
                        mutableListOf("比较难吃了", "比较不能忍", "ggg", "hhh", "iii", "jjj", "kkk", "lll")
                    ),
                    RateClass(
                        3, "一般",
                        mutableListOf("难吃", "不太能忍", "111", "222", "333", "444", "555")
                    ),
                    RateClass(
                        4, "满意",
                        mutableListOf("还行", "可以忍", "666", "777", "888", "999", "000")
                    ),
                    RateClass(
                        5, "很满意",
                        mutableListOf("不错", "继续", "abc", "efg", "hij", "klm", "nop", "qrs", "tuv")
                    )
                )
            ).toJson()
        )
    }

    /**
     * Sends a fixed queue notice; messageDesc joins its message and action into the summary.
     */
    fun sendQueue() {
        sendBusinessMessage(
            csRoomId, CSQueueInfo(
                "asdfkljlkdjsalkjlfskl",
                message = "正在为您切换人工客服…\n前面有 5 人排队，请稍侯。如不想等待可以 ",
                action = "取消排队"
            ).toJson()
        )
    }

    /**
     * Sends a fixed automatic answer with three related questions and the useful and useless
     * labels.
     */
    fun sendAnswer() {
        sendBusinessMessage(
            csRoomId,
            CSAnswerInfo("关联问题（点击查看问题答案）：", mutableListOf(
                CSQuestionInfo("这是第一个问题，还可以", "strict"),
                CSQuestionInfo("来问一个问题吧，怎么样？到底要不要问啊？问吧问吧", "strict"),
                CSQuestionInfo("来问二个问题吧，怎么样？到底要不要问啊？问吧问吧", "strict")
            ),
                "这是个问题的答案这是个问题的答案这是个问题的答案这是个问题的答案这是个问题的答案",
                0,
                usefulText = "有用",
                uselessText = "没用",
                autoAnswer = true).toJson()
        )
    }
}
