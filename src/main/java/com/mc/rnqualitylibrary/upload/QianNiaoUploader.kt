/*
 * Turns monitor callbacks for battery, traffic, page performance, network requests, JS exceptions
 * and route changes into UploadEvent records and sends each one to QianNiaoUploaderNetwork on an
 * IO coroutine. Battery and total traffic readings are paired through one EventHandler, and page
 * traffic and page performance through another; each handler's callback builds one combined event
 * from the readings. Several paths check the metrics against fixed ranges and send a
 * SentryUploader exception event carrying the record's JSON when a value falls outside them. The
 * callbacks send nothing until refreshConfig has stored an UploadConfig, and aid must be assigned
 * before any of them runs. The first successful refresh in a process also reports the stored usage
 * time and bundle load time from the previous session, then schedules the next refresh.
 */
package com.mc.rnqualitylibrary.upload

import com.google.gson.Gson
import com.mc.rnqualitylibrary.PerfsMonitor
import com.mc.rnqualitylibrary.bean.NetworkRecord
import com.mc.rnqualitylibrary.eventbus.JSExceptionInfo
import com.mc.rnqualitylibrary.monitor.rn.MCRNQualityModule
import com.mc.rnqualitylibrary.upload.bean.FlowInfo
import com.mc.rnqualitylibrary.upload.bean.PagePerfs
import com.mc.rnqualitylibrary.upload.bean.qianniao.CommonParam
import com.mc.rnqualitylibrary.upload.bean.qianniao.ErrorStackFrame
import com.mc.rnqualitylibrary.upload.bean.qianniao.UploadConfig
import com.mc.rnqualitylibrary.upload.bean.qianniao.UploadEvent
import com.mc.rnqualitylibrary.upload.bean.sentry.Event
import com.mc.rnqualitylibrary.upload.bean.sentry.Exception
import com.mc.rnqualitylibrary.upload.bean.sentry.Extra
import com.mc.rnqualitylibrary.upload.bean.sentry.RouteBean
import com.mc.rnqualitylibrary.upload.collector.NetworkInfoCollector
import com.mc.rnqualitylibrary.upload.network.QianNiaoUploaderNetwork
import com.mc.rnqualitylibrary.utils.AppInfoUtils
import com.mc.rnqualitylibrary.utils.DeviceInfoUtils
import com.mc.rnqualitylibrary.utils.LogHelper
import com.mc.rnqualitylibrary.utils.SPHelper
import com.mc.rnqualitylibrary.utils.formatISOTime
import com.mc.rnqualitylibrary.utils.toFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal object QianNiaoUploader : Uploader() {

    /**
     * Every event and getCommonParams read this lateinit value, so it must be assigned first;
     * reading it earlier throws UninitializedPropertyAccessException, which the callbacks' catch
     * blocks only log.
     */
    lateinit var aid: String

    /**
     * Stays null until refreshConfig gets response code 1 with data. Each callback returns early
     * while it is null or while isSupportQianNiaoEventType rejects that callback's evt name. Its
     * rate becomes each event's rate, and falls back to 100 when the config or its rate is null.
     */
    private var uploadConfig: UploadConfig? = null

    /**
     * Cached by getCommonParams and rebuilt only when that method is called with refresh set to
     * true.
     */
    private var commonParam: CommonParam? = null

    /**
     * Computed once, on first access to the object. App version "1.2.0" with jsVersion "45" gives
     * "1.2.0_45", while a null or blank jsVersion gives "1.2.0". A jsVersion set after that first
     * access is never picked up.
     */
    private val appVersion =
        "${AppInfoUtils.getAppInfo(PerfsMonitor.getInstance().app).appVersion}${MCRNQualityModule.jsVersion?.let { if (it.isBlank()) "" else "_$it" } ?: ""}"

    /**
     * True until the first code-1 refresh with a non-null config in this process, so the
     * previous-session report runs at most once per process.
     */
    private var isInit = true

    /**
     * Map keys under which the callbacks add readings to the two EventHandler instances; the
     * handler callbacks read their values back with these same keys.
     */
    private const val EVENT_SUM_BATTERY = "eventSumBattery"

    private const val EVENT_SUM_FLOW = "eventSumFlow"

    private const val EVENT_PAGE_FLOW = "eventPageFlow"

    private const val EVENT_PAGE_PERFS = "eventPagePerfs"

    /**
     * Preference key written by onObtainPagePerfs and read back by the first refresh in the next
     * process as the previous launch's bundle load time.
     */
    private const val KEY_BUNDLE_LOAD_TIME = "jsBundleLoadTime"

    /**
     * A value of -1 means no bundle load time has been captured in this process yet.
     */
    private var jsBundleLoadTime: Long = -1

    /**
     * Combines the summed battery cost and the summed traffic into one "rnapp" event. Gating and
     * building the event happen in the callback, and the SentryUploader calls run inside the
     * launched coroutine, which is outside this try block.
     */
    private val eventBatteryAndFlowHandler =
        EventHandler(
            setOf(
                EVENT_SUM_BATTERY,
                EVENT_SUM_FLOW
            )
        ) { events ->
            try {
                val uploadConfig = uploadConfig
                // Ends the callback before any coroutine is launched, so the readings are dropped
                // when "rnapp" is not enabled.
                if (uploadConfig == null || !uploadConfig.isSupportQianNiaoEventType("rnapp"))
                    return@EventHandler
                GlobalScope.launch(Dispatchers.IO) {
                    // The event carries no page. r_bty and r_byte come straight from the map, cast
                    // to nullable types.
                    val data = UploadEvent(
                        r_net = NetworkInfoCollector.networkTypeStr,
                        rate = (QianNiaoUploader.uploadConfig?.rate)?.toInt() ?: 100,
                        evt = "rnapp",
                        duid = DeviceInfoUtils.getDeviceUuid().toString(),
                        aid = aid,
                        vrn = appVersion,
                        r_bty = events[EVENT_SUM_BATTERY] as Int?,
                        r_byte = events[EVENT_SUM_FLOW] as Double?
                    )
                    // 指标在范围内时上报千鸟，并上报Sentry校验信息；否则只上报Sentry
                    if (data.r_bty in 0..1000 && (data.r_byte ?: 0.0) in 1.0..5_000_000.0
                    ) {
                        // This branch runs only when battery is in 0..1000 and traffic is in
                        // 1.0..5,000,000. It still sends two Sentry validation events, one for
                        // battery and one for traffic, before uploading. Battery 5 picks the ">3%"
                        // type, 2 picks the "has value" type and 0 picks the "zero" type. For
                        // traffic, 3000.0 exceeds 2048.0 and picks the ">2M" type, while 100.0
                        // picks the "has value" type.
                        val ex = Exception().apply {
                            value = "千鸟异常数据"
                            type = if (3 < (data.r_bty ?: 0)) "电量>3%验证" else if ((data.r_bty
                                    ?: 0) > 0
                            ) "电量有值验证" else "电量消耗为0验证"
                        }
                        val ex2 = Exception().apply {
                            value = "千鸟异常数据"
                            type = if (2048.0 < (data.r_byte ?: 0.0)) "流量大于2M验证" else if (0.0 < (data.r_byte
                                    ?: 0.0)
                            ) "流量有值验证" else "流量消耗为0验证"
                        }
                        // Every Sentry event here starts with the tag type=qianniao and then
                        // merges customTags. A custom tag with the key "type" therefore replaces
                        // the qianniao value, because putAll runs after the initial entry.
                        SentryUploader.upload(
                            Event().apply {
                                timestamp = formatISOTime(System.currentTimeMillis())
                                tags = mutableMapOf<String, Any>("type" to "qianniao").apply {
                                    putAll(MCRNQualityModule.customTags)
                                }
                                user = MCRNQualityModule.userInfo
                                setContext(PerfsMonitor.getInstance().app)
                                exception = ex
                                extra = Extra(listOf(Gson().toJson(data)))
                            }
                        )
                        SentryUploader.upload(
                            Event().apply {
                                timestamp = formatISOTime(System.currentTimeMillis())
                                tags = mutableMapOf<String, Any>("type" to "qianniao").apply {
                                    putAll(MCRNQualityModule.customTags)
                                }
                                user = MCRNQualityModule.userInfo
                                setContext(PerfsMonitor.getInstance().app)
                                exception = ex2
                                extra = Extra(listOf(Gson().toJson(data)))
                            }
                        )
                        // This upload happens only after both validation events have been handed
                        // to SentryUploader.
                        upload(data)
                    } else {
                        // A null traffic reading is treated as 0.0, which fails the 1.0 lower
                        // bound, so it lands here and is reported only to Sentry.
                        SentryUploader.upload(
                            Event().apply {
                                timestamp = formatISOTime(System.currentTimeMillis())
                                tags = mutableMapOf<String, Any>("type" to "qianniao").apply {
                                    putAll(MCRNQualityModule.customTags)
                                }
                                user = MCRNQualityModule.userInfo
                                setContext(PerfsMonitor.getInstance().app)
                                exception = Exception().apply {
                                    value = "千鸟上报异常数据"
                                    type = "「APP性能」SDK内容异常"
                                }
                                extra = Extra(listOf(Gson().toJson(data)))
                            }
                        )
                    }
                }
            } catch (t: Throwable) {
                LogHelper.e(
                    "QianNiaoUploader",
                    "上报电池和流量信息失败",
                    t
                )
            }
        }

    /**
     * Builds one "rnperf" event from a page's traffic and performance. Everything runs in the
     * callback itself; only the Sentry report is moved onto a coroutine.
     */
    private val eventPageFlowAndPerfsHandler =
        EventHandler(
            setOf(
                EVENT_PAGE_FLOW,
                EVENT_PAGE_PERFS
            )
        ) { events ->
            try {
                val uploadConfig = uploadConfig
                if (uploadConfig == null || !uploadConfig.isSupportQianNiaoEventType("rnperf"))
                    return@EventHandler
                // Page traffic may be absent, but PagePerfs is cast to a non-null type. A missing
                // performance entry therefore throws, and the catch below logs it.
                val pageFlow = events[EVENT_PAGE_FLOW] as Double?
                val pagePerfs = events[EVENT_PAGE_PERFS] as PagePerfs

                // Several averages and maxima pass through toFixed(1). The page name comes from
                // getDisplayedPath, and a null page path becomes "" before the lookup.
                val data = UploadEvent(
                    r_net = NetworkInfoCollector.networkTypeStr,
                    rate = (QianNiaoUploader.uploadConfig?.rate)?.toInt() ?: 100,
                    evt = "rnperf",
                    duid = DeviceInfoUtils.getDeviceUuid().toString(),
                    aid = aid,
                    page = getDisplayedPath(pagePerfs.page?.path ?: ""),
                    vrn = appVersion,

                    r_load = pagePerfs.pageRenderTime,
                    r_render = pagePerfs.renderTimesSum,
                    r_entm = pagePerfs.JSThreadTaskTimeCostAvg.toFixed(1),
                    r_stream = pageFlow,
                    r_cpua = pagePerfs.cpuRateAvg.toFixed(1),
                    r_cpum = pagePerfs.cpuRateMax.toDouble().toFixed(1),
                    r_fpsa = pagePerfs.fpsRateAvg.toFixed(1),
                    r_fpsm = pagePerfs.fpsRateMin,
                    r_rama = pagePerfs.memRateAvg.toFixed(1),
                    r_ramm = pagePerfs.memRateMax.toDouble().toFixed(1),
                    r_tps = pagePerfs.JSThreadTaskCountMax,
                    r_res = pagePerfs.JSThreadProcessTimeMax
                )
                // 指标在范围内才上报千鸟，否则上报Sentry
                if (data.r_load in 1L..100000L
                    && data.r_render in 1L..2000L
                    && (data.r_entm ?: 0.0) in 1.0..10000.0
                    && (data.r_stream ?: 0.0) in 0.0..10000.0
                    && (data.r_fpsa ?: 0.0) in 1.0..60.0
                    && (data.r_fpsm ?: 0) in 1..60
                    && (data.r_rama ?: 0.0) in 0.0..100.0
                    && (data.r_ramm ?: 0.0) in 0.0..100.0
                    && (data.r_tps ?: 0L) in 1L..2000L
                    && (data.r_res ?: 0L) in 1L..20000L
                ) {
                    // The event is uploaded only if every listed metric is within range. For
                    // example, fpsRateAvg 58.3 with fpsRateMin 0 fails the 1..60 check on r_fpsm,
                    // so the whole record goes to Sentry instead.
                    upload(data)
                } else {
                    // Out-of-range page records are sent only to Sentry, not uploaded.
                    GlobalScope.launch(Dispatchers.IO) {
                        SentryUploader.upload(
                            Event().apply {
                                timestamp = formatISOTime(System.currentTimeMillis())
                                tags = mutableMapOf<String, Any>("type" to "qianniao").apply {
                                    putAll(MCRNQualityModule.customTags)
                                }
                                user = MCRNQualityModule.userInfo
                                setContext(PerfsMonitor.getInstance().app)
                                exception = Exception().apply {
                                    value = "千鸟上报异常数据"
                                    type = "「页面性能」SDK内容异常"
                                }
                                extra = Extra(listOf(Gson().toJson(data)))
                            }
                        )
                    }
                }
            } catch (t: Throwable) {
                LogHelper.e(
                    "QianNiaoUploader",
                    "上报页面性能和流量信息失败",
                    t
                )
            }
        }

    /**
     * Looks the raw path up in routeMap. For example, "/home/index" mapped to "Home" returns
     * "Home", while an unmapped path, or one mapped to null or an empty string, is returned
     * unchanged.
     */
    internal fun getDisplayedPath(absolutePath: String): String {
        val temPath = MCRNQualityModule.routeMap[absolutePath]
        return if (temPath.isNullOrEmpty()) absolutePath else temPath
    }

    /**
     * Only hands the reading to the battery/flow handler; gating and uploading happen in that
     * handler's callback.
     */
    override fun onObtainBatteryInfo(sumBatteryCost: Int) {
        eventBatteryAndFlowHandler.addEvent(EVENT_SUM_BATTERY, sumBatteryCost)
    }

    /**
     * Adds the mobile and Wi-Fi totals, divides by 1024 and applies toFixed(1). For example, 3072
     * plus 1024 gives 4096, and dividing by 1024 gives 4.0.
     */
    override fun onObtainNetworkInfo(mobileFlowInfo: FlowInfo, wifiFlowInfo: FlowInfo) {
        eventBatteryAndFlowHandler.addEvent(
            EVENT_SUM_FLOW,
            ((mobileFlowInfo.sumFlowCost() + wifiFlowInfo.sumFlowCost()) /
                    1024.0).toFixed(1)
        )
    }

    /**
     * The page argument is not used here; only the cost, divided by 1024 and passed through
     * toFixed(1), goes into the map.
     */
    override fun onObtainPageFlowCost(flowCost: Long, page: RouteBean) {
        eventPageFlowAndPerfsHandler.addEvent(EVENT_PAGE_FLOW, (flowCost / 1024.0).toFixed(1))
    }

    /**
     * Only the first record with a non-negative value stores jsBundleLoadTime and persists it;
     * later calls skip that step. A negative first value leaves the field below zero, so the next
     * record tries again. The record is forwarded in every case.
     */
    override fun onObtainPagePerfs(pagePerfs: PagePerfs) {
        if (jsBundleLoadTime < 0)
            jsBundleLoadTime = pagePerfs.jsBundleLoadTime.also {
                SPHelper.getInstance().setItem(KEY_BUNDLE_LOAD_TIME, it)
            }
        eventPageFlowAndPerfsHandler.addEvent(EVENT_PAGE_PERFS, pagePerfs)
    }

    /**
     * Builds one "rnapi" event per network record, using the request URL as api and the response
     * status as r_rcode.
     */
    override fun onObtainNetworkRecord(record: NetworkRecord) {
        val uploadConfig = uploadConfig
        if (uploadConfig == null || !uploadConfig.isSupportQianNiaoEventType("rnapi")) return
        try {
            val data = UploadEvent(
                r_net = NetworkInfoCollector.networkTypeStr,
                rate = (QianNiaoUploader.uploadConfig?.rate)?.toInt() ?: 100,
                evt = "rnapi",
                duid = DeviceInfoUtils.getDeviceUuid().toString(),
                aid = aid,
                api = record.mRequest.url,
                vrn = appVersion,
                r_rcode = record.mResponse.status,
                w_dur = (record.endTime - record.startTime).let {
                    // A zero or negative difference between the end and start times becomes 1. For
                    // example, start 1000 and end 1000 gives a duration of 1, so the range check
                    // below can fail only on the upper bound.
                    if (it > 0) it else 1
                }
            )
            // A duration above 10000, such as 12000, triggers a Sentry report on a separate
            // coroutine.
            if (data.w_dur !in 1L..10000L) {
                GlobalScope.launch(Dispatchers.IO) {
                    SentryUploader.upload(
                        Event().apply {
                            timestamp = formatISOTime(System.currentTimeMillis())
                            tags = mutableMapOf<String, Any>("type" to "qianniao").apply {
                                putAll(MCRNQualityModule.customTags)
                            }
                            user = MCRNQualityModule.userInfo
                            setContext(PerfsMonitor.getInstance().app)
                            exception = Exception().apply {
                                value = "千鸟上报异常数据"
                                type = "「API异常」SDK内容异常"
                            }
                            extra = Extra(listOf(Gson().toJson(data)))
                        }
                    )
                }
            }
            // Unlike the other range checks, this one does not block the upload: out-of-range API
            // records go to Sentry and are uploaded as well.
            upload(data)
        } catch (t: Throwable) {
            LogHelper.e(
                "QianNiaoUploader",
                "上报网络请求信息失败",
                t
            )
        }
    }

    /**
     * Sends one "rnerr" event per JS exception. Every stack entry becomes an ErrorStackFrame in
     * its original order.
     */
    override fun onObtainExceptionInfo(exception: JSExceptionInfo, page: RouteBean?) {
        try {
            val uploadConfig = uploadConfig
            if (uploadConfig == null || !uploadConfig.isSupportQianNiaoEventType("rnerr")) return
            // Both page and r_errtype are filled from the same displayed path. A null page becomes
            // a lookup of "", which returns whatever routeMap holds for "" or otherwise "".
            val data = UploadEvent(
                r_net = NetworkInfoCollector.networkTypeStr,
                rate = (QianNiaoUploader.uploadConfig?.rate)?.toInt() ?: 100,
                evt = "rnerr",
                duid = DeviceInfoUtils.getDeviceUuid().toString(),
                aid = aid,
                page = getDisplayedPath(page?.path ?: ""),
                vrn = appVersion,
                r_errtype = getDisplayedPath(page?.path ?: ""),
                r_errmsg = exception.message,
                r_errstack = exception.stack.map { stack ->
                    ErrorStackFrame(
                        stack.filename,
                        stack.function,
                        stack.lineno,
                        stack.colno
                    )
                }
            )
            upload(data)
        } catch (t: Throwable) {
            LogHelper.e(
                "QianNiaoUploader",
                "上报JS异常信息失败",
                t
            )
        }
    }

    /**
     * Sends one "flow" event for each route change. A routeEventType of 3 sends nothing, and
     * routeList is not read.
     */
    override fun onObtainRouteInfo(page: RouteBean, routeList: List<RouteBean>, routeEventType: Int) {
        try {
            val uploadConfig = uploadConfig
            if (uploadConfig == null || !uploadConfig.isSupportQianNiaoEventType("flow")
                || routeEventType == 3
            ) return
            val data = UploadEvent(
                r_net = NetworkInfoCollector.networkTypeStr,
                rate = (QianNiaoUploader.uploadConfig?.rate)?.toInt() ?: 100,
                evt = "flow",
                duid = DeviceInfoUtils.getDeviceUuid().toString(),
                aid = aid,
                page = getDisplayedPath(page.path),
                vrn = appVersion
            )
            upload(data)
        } catch (t: Throwable) {
            LogHelper.e(
                "QianNiaoUploader",
                "上报PV/UV信息失败",
                t
            )
        }
    }

    /**
     * Each call launches its own IO coroutine, so uploads have no guaranteed order. The common
     * parameters are fetched when the coroutine runs, not when upload is called.
     */
    fun upload(event: UploadEvent) {
        GlobalScope.launch(Dispatchers.IO) {
            QianNiaoUploaderNetwork.upload(
                getCommonParams(),
                event
            )
        }
    }

    /**
     * The try/catch covers only launching the coroutine; failures inside it, including the network
     * call, are outside this catch.
     */
    fun refreshConfig() {
        try {
            GlobalScope.launch(Dispatchers.IO) {
                val response =
                    QianNiaoUploaderNetwork.refreshConfig(
                        getCommonParams(true)
                    )
                // Only code 1 stores a config and schedules the next refresh. Codes 0 and 1000 and
                // any other code just log the server message, or a fixed text when msg is null,
                // and stop the refresh cycle.
                when (response.code) {
                    1 -> {
                        uploadConfig = response.data
                        // A null config is stored as-is, which disables every callback, and no
                        // later refresh is scheduled.
                        if (uploadConfig == null) {
                            LogHelper.d(
                                "QianNiaoUploader",
                                "获取上报配置为空"
                            )
                            return@launch
                        } else if (isInit) {
                            // 上传APP上次使用时长
                            isInit = false
                            // Both stored values default to -1L when they are missing.
                            val startUpJSLoadCost = SPHelper.getInstance()
                                .getItem(KEY_BUNDLE_LOAD_TIME, -1L)
                            val recentAppUsageTime = SPHelper.getInstance()
                                .getItem("recentAppUsageTime", -1L)
                            var keepStoredUsageTime = false
                            LogHelper.d(
                                "QianNiaoUploader",
                                "上一次使用app时长：$recentAppUsageTime " +
                                        " 上次App启动时JSBundle加载时长：$startUpJSLoadCost"
                            )
                            // The previous session is reported only when both values are positive
                            // and "rnapp" is enabled. Launch time must be in 1..80,000,000 and
                            // usage time in 1..60,000, or the record goes to Sentry instead.
                            if (startUpJSLoadCost > 0 && recentAppUsageTime > 0) {
                                uploadConfig?.let { config ->
                                    if (config.isSupportQianNiaoEventType("rnapp")) {
                                        val event = UploadEvent(
                                            r_net = NetworkInfoCollector.networkTypeStr,
                                            rate = (uploadConfig?.rate)?.toInt() ?: 100,
                                            evt = "rnapp",
                                            duid = DeviceInfoUtils.getDeviceUuid().toString(),
                                            aid = aid,
                                            vrn = appVersion,
                                            r_launch = startUpJSLoadCost,
                                            r_blaunch = recentAppUsageTime
                                        )
                                        // 指标在范围内才上报千鸟，否则上报Sentry
                                        if (event.r_launch in 1L..80 * 1000000L && event.r_blaunch in 1L..60 * 1000L) {
                                            upload(event)
                                        } else {
                                            SentryUploader.upload(
                                                Event().apply {
                                                    timestamp = formatISOTime(
                                                        System.currentTimeMillis()
                                                    )
                                                    tags = mutableMapOf<String, Any>("type" to "qianniao").apply {
                                                        putAll(MCRNQualityModule.customTags)
                                                    }
                                                    user = MCRNQualityModule.userInfo
                                                    setContext(PerfsMonitor.getInstance().app)
                                                    exception = Exception().apply {
                                                        value = "千鸟上报异常数据"
                                                        type = "「APP性能」SDK内容异常"
                                                    }
                                                    extra = Extra(listOf(Gson().toJson(event)))
                                                }
                                            )
                                            // Out-of-range values set this flag, so the usage-time
                                            // reset below is skipped and the same stored values
                                            // are read again on the next process start.
                                            keepStoredUsageTime = true
                                        }
                                    }
                                }
                            }
                            // The usage time is reset to 0 whenever keepStoredUsageTime is false.
                            // That includes cases where nothing was reported because a value was
                            // not positive or "rnapp" was disabled. The stored bundle load time is
                            // never reset here.
                            if (!keepStoredUsageTime)
                                SPHelper.getInstance()
                                    .setItem("recentAppUsageTime", 0L)
                        }
                        // The wait is expireAt minus stm, both parsed as Long. For example,
                        // expireAt "5000" and stm "2000" give 3000. A non-numeric value gives 0,
                        // and a result of 0 or less schedules no further refresh.
                        val delay = try {
                            uploadConfig!!.expireAt.toLong() - uploadConfig!!.stm.toLong()
                        } catch (e: NumberFormatException) {
                            0L
                        }
                        if (delay > 0) {
                            delay(delay)
                            // Starts a fresh refresh coroutine once this one has waited. That
                            // refresh rebuilds commonParam and sets uploadConfig again.
                            refreshConfig()
                        }
                    }
                    0 -> {
                        LogHelper.d(
                            "QianNiaoUploader",
                            response.msg ?: "请求失败"
                        )
                    }
                    1000 -> {
                        LogHelper.d(
                            "QianNiaoUploader",
                            response.msg ?: "验证不通过"
                        )
                    }
                    else -> {
                        LogHelper.d(
                            "QianNiaoUploader",
                            response.msg ?: "其他错误"
                        )
                    }
                }
            }
        } catch (t: Throwable) {
            LogHelper.e(
                "QianNiaoUploader",
                "刷新上报配置或上报app上次使用时长/JSBundle加载时长信息失败",
                t
            )
        }
    }

    /**
     * Returns the cached CommonParam, building it on first use or whenever refresh is true. Each
     * build captures the aid current at that moment.
     */
    internal fun getCommonParams(refresh: Boolean = false): CommonParam {
        if (commonParam == null || refresh) {
            commonParam =
                CommonParam(
                    aid = aid
                )
        }
        return commonParam!!
    }
}
