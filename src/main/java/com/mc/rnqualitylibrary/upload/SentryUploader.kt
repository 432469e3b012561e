/*
 * Turns collected app metrics (battery drain, per-network traffic, page performance figures and
 * page route stacks) into Sentry-style Event objects and sends them through SentryUploaderNetwork.
 * Each onObtain callback first checks whether its event type is enabled on PerfsMonitor. It then
 * builds and uploads the event on an IO coroutine in GlobalScope, catching and logging any failure
 * so the caller never sees it. Every event has the same shape: an ISO timestamp, a "type" tag
 * merged with MCRNQualityModule.customTags, the module's user info, app contexts, an exception
 * whose value and type carry the headline, and an Extra list of detail lines.
 */
package com.mc.rnqualitylibrary.upload

import com.mc.rnqualitylibrary.PerfsMonitor
import com.mc.rnqualitylibrary.monitor.network.utils.ByteUtil
import com.mc.rnqualitylibrary.monitor.rn.MCRNQualityModule
import com.mc.rnqualitylibrary.upload.bean.FlowInfo
import com.mc.rnqualitylibrary.upload.bean.PagePerfs
import com.mc.rnqualitylibrary.upload.bean.sentry.Event
import com.mc.rnqualitylibrary.upload.bean.sentry.Extra
import com.mc.rnqualitylibrary.upload.bean.sentry.RouteBean
import com.mc.rnqualitylibrary.upload.bean.sentry.contextsOf
import com.mc.rnqualitylibrary.upload.network.SentryUploaderNetwork
import com.mc.rnqualitylibrary.utils.LogHelper
import com.mc.rnqualitylibrary.utils.formatISOTime
import com.mc.rnqualitylibrary.utils.formatTime
import com.mc.rnqualitylibrary.utils.toFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SentryUploader: Uploader() {
    // DSN 格式：https://<key>@<host>/<projectId>
    lateinit var sentryDSN: String

    public fun getDsn(): String? {
        if (!sentryDSN.isNullOrBlank() && sentryDSN.startsWith("https://")) {
            var index = sentryDSN.indexOf("@")
            if (index > "https://".length) {
                return sentryDSN.substring("https://".length, index)
            }
        }
        return null
    }

    public fun getAppId(): String? {
        if (!sentryDSN.isNullOrBlank()) {
            if (sentryDSN.lastIndexOf("/") != sentryDSN.length - 1) { // 非结尾
                return sentryDSN.substring(sentryDSN.lastIndexOf("/") + 1)
            }
        }
        return null;
    }

    /**
     * Passes the result of SentryUploaderNetwork straight back. The callers in this object ignore
     * it, and any exception it throws lands in their catch blocks.
     */
    public suspend fun upload(event: Event): Any? {
        return SentryUploaderNetwork.upload(event)
    }

    override fun onObtainBatteryInfo(sumBatteryCost: Int) {
        // The enable check runs on the calling thread, so a disabled type never launches a
        // coroutine.
        if (PerfsMonitor.getInstance().isSupportSentryEventType(SentryEventTypeBattery)) {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // The ranges are half-open: 29 maps to "小于30%", 30 and 45 both map to
                    // "30%-60%", and any value not matched by a range, such as 200 or more, takes
                    // the last label.
                    val line = "APP累计放电6小时耗电量：${
                        when (sumBatteryCost) {
                            in 0 until 30 -> "小于30%"
                            in 30 until 60 -> "30%-60%"
                            in 60 until 90 -> "60%-90%"
                            in 90 until 120 -> "90%-120%"
                            in 120 until 150 -> "120%-150%"
                            in 150 until 200 -> "150%-200%"
                            else -> "200%+"
                        }
                    }"
                    // The bucket label becomes the exception type, while the exact sumBatteryCost
                    // is kept only in the extra line.
                    var event = Event(
                        timestamp = formatISOTime(System.currentTimeMillis()),
                        tags = mutableMapOf<String, Any>("type" to "battery").apply { putAll(MCRNQualityModule.customTags) },
                        user = MCRNQualityModule.userInfo,
                        contexts = contextsOf(PerfsMonitor.getInstance().app),
                        exception = com.mc.rnqualitylibrary.upload.bean.sentry.Exception(
                            value = "App耗电量追踪",
                            type = line,
                        ),
                        extra = Extra(listOf("累计放电6小时具体耗电量为：$sumBatteryCost"))
                    )
                    upload(event)
                } catch (throwable: Throwable) {
                    LogHelper.e("SentryUploader", "上传电量事件失败", throwable)
                }
            }
        }
    }

    override fun onObtainNetworkInfo(mobileFlowInfo: FlowInfo, wifiFlowInfo: FlowInfo) {
        if (PerfsMonitor.getInstance().isSupportSentryEventType(SentryEventTypeNetwork)) {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // sortedBy sorts ascending by totalFlow, and asReversed gives a descending
                    // view, so the largest consumers come first.
                    val topMobileImages = mobileFlowInfo.imageInfo.toList().sortedBy { it.second.totalFlow }.asReversed()
                    val topMobileRequests = mobileFlowInfo.requestInfo.toList().sortedBy { it.second.totalFlow }.asReversed()
                    val topWifiImages = wifiFlowInfo.imageInfo.toList().sortedBy { it.second.totalFlow }.asReversed()
                    val topWifiRequests = wifiFlowInfo.requestInfo.toList().sortedBy { it.second.totalFlow }.asReversed()

                    // The end index is capped at the list size, so maps with fewer than ten
                    // entries, even empty ones, yield the whole list without throwing.
                    val topMobileImages10 = topMobileImages.subList(0, if (topMobileImages.size > 10) 10 else topMobileImages.size)
                    val topMobileRequests10 = topMobileRequests.subList(0, if (topMobileRequests.size > 10) 10 else topMobileRequests.size)
                    val topWifiImages10 = topWifiImages.subList(0, if (topWifiImages.size > 10) 10 else topWifiImages.size)
                    val topWifiRequests10 = topWifiRequests.subList(0, if (topWifiRequests.size > 10) 10 else topWifiRequests.size)

                    // A network with zero total flow produces no event. Mobile is uploaded before
                    // wifi, and an exception in the mobile upload skips the wifi one because both
                    // share one try block.
                    var sumMobileCost = mobileFlowInfo.sumFlowCost()
                    var sumWifiCost = wifiFlowInfo.sumFlowCost()
                    if (sumMobileCost > 0) {
                        // An eventType of 0 labels the event as mobile in generateNetworkEvent; 1,
                        // like any other value, labels it wifi.
                        upload(generateNetworkEvent(
                            0, sumMobileCost,
                            mobileFlowInfo.sumImageFlowCost(), topMobileImages10,
                            mobileFlowInfo.sumRequestFlowCost(), topMobileRequests10,
                        ))
                    }
                    if (sumWifiCost > 0) {
                        upload(generateNetworkEvent(
                            1, sumWifiCost, wifiFlowInfo.sumImageFlowCost(), topWifiImages10,
                            wifiFlowInfo.sumRequestFlowCost(), topWifiRequests10
                        ))
                    }
                } catch (throwable: Throwable) {
                    LogHelper.e("SentryUploader", "上传网络请求信息失败", throwable)
                }
            }
        }
    }

    override fun onObtainPagePerfs(pagePerfs: PagePerfs) {
        if (PerfsMonitor.getInstance().isSupportSentryEventType(SentryEventTypePagePerfs)) {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    pagePerfs?.run {
                        // With no page there is nothing to name the event after, so the coroutine
                        // ends without uploading.
                        page ?: return@launch
                        val lines = mutableListOf<String>()
                        // Each metric line is added only when its values are non-zero, so metrics
                        // that were never collected are left out rather than printed as 0.
                        if (jsBundleLoadTime > 0) {
                            lines.add("首页加载时长：${jsBundleLoadTime}ms")
                        }
                        // Multiplying the three values skips the line whenever any of them is
                        // zero.
                        if (viewCountMax * viewDepthMax * viewWidthMax > 0) {
                            lines.add("页面动态view数量最多：${viewCountMax}个，最深：${viewDepthMax}个，最广：${viewWidthMax}个")
                        }
                        // Averages are printed with toFixed(..., 2), while the maxima are printed
                        // as stored.
                        if (JSThreadTaskTimeCostAvg * JSThreadTaskCountAvg * JSThreadProcessTimeAvg > 0) {
                            lines.add("线程单个事件处理耗时：${
                                toFixed(JSThreadTaskTimeCostAvg, 2)
                            }ms，2s内线程并发数平均值：${
                                toFixed(JSThreadTaskCountAvg, 2)
                            }，最高值：${JSThreadTaskCountMax}，2s内线程处理耗时平均值：${
                                toFixed(JSThreadProcessTimeAvg, 2)
                            }ms，最高值：${JSThreadProcessTimeMax}ms")
                        }
                        if (fpsRateAvg != 0.0) {
                            lines.add("FPS平均值：${toFixed(fpsRateAvg, 2)}，最低值：${fpsRateMin}")
                        }
                        if (memRateAvg != 0.0) {
                            lines.add("RAM平均使用率：${toFixed(memRateAvg, 2)}%，最高使用率：${toFixed(memRateMax, 2)}%")
                        }
                        if (cpuRateAvg != 0.0) {
                            lines.add("CPU平均使用率：${toFixed(cpuRateAvg, 2)}%，最高使用率：${toFixed(cpuRateMax, 2)}%")
                        }
                        if (renderTimesSum !=0L) {
                            lines.add("页面总 render 次数：${renderTimesSum} 次，5s 内最多并发 render 次数：${renderTimesMax}次")
                        }
                        // Both the render time and the initial view count must be positive for
                        // this line to appear.
                        if (pageRenderTime > 0 && initViewCount > 0) {
                            lines.add("页面加载时长：${pageRenderTime}ms，初始组件数：${initViewCount}个")
                        }
                        // All three timing values must be positive. The enter and leave timestamps
                        // are shown through formatTime.
                        if (pageDuration > 0 && pageEnterTime > 0 && pageLeaveTime > 0) {
                            lines.add("页面停留时长：${pageDuration}ms，进入页面时间：${formatTime(pageEnterTime)}，离开页面时间：${formatTime(pageLeaveTime)}")
                        }

                        // The type is the displayed page name followed by the version in 【】 when
                        // the version is not blank, so "Home" with version "1.2" gives
                        // "Home【1.2】". Extra receives the lines in reverse order, so the last line
                        // added comes first.
                        var event = Event(
                            timestamp = formatISOTime(System.currentTimeMillis()),
                            tags = mutableMapOf<String, Any>("type" to "quota").apply { putAll(MCRNQualityModule.customTags) },
                            user = MCRNQualityModule.userInfo,
                            contexts = contextsOf(PerfsMonitor.getInstance().app),
                            exception = com.mc.rnqualitylibrary.upload.bean.sentry.Exception(
                                value = "页面指标数据",
                                type = "${getDisplayedPath(page?.path ?: "")}${MCRNQualityModule.version?.let { if (it.isNotBlank()) "【${it}】" else "" } ?: ""}",
                            ),
                            extra = Extra(lines.asReversed())
                        )
                        upload(event)
                    }
                } catch (throwable: Throwable) {
                    LogHelper.e("SentryUploader", "上报页面指标信息失败", throwable)
                }
            }
        }
    }

    override fun onObtainRouteInfo(page: RouteBean, routeList: List<RouteBean>, routeEventType: Int) {
        if (PerfsMonitor.getInstance().isSupportSentryEventType(SentryEventTypePageRoute)) {
            // An empty route list launches nothing and uploads nothing.
            if (routeList.isNotEmpty()) {
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        // Picks the page the event is about (crashPage) and the stack to report.
                        val (crashPage, pathStack) = when(routeEventType) {
                            // For a crash, the current page is appended to a copy of routeList, so
                            // it is both the subject and the newest stack entry.
                            RouterEventCrash -> page to (routeList.toMutableList().apply { add(page) })
                            // For a warning, the subject is the second-to-last route and the stack
                            // drops the last route: [A,B,C] gives subject B and stack [A,B]. With
                            // fewer than two routes nothing is uploaded.
                            RouterEventWarn -> if (routeList.size > 1) routeList[routeList.size - 2] to routeList.subList(0, routeList.size - 1) else return@launch
                            else -> page to routeList
                        }
                        val size = pathStack.size
                        // The stack is mapped newest-first and a length header is inserted at
                        // index 0. Extra later reverses this list, so [A,B] ends up as A-line,
                        // B-line, then "页面路径长度2".
                        val pagePathList = pathStack.asReversed().map { route -> "页面名称：${getDisplayedPath(route.path)}，停留时长：${route.duration}ms" }.toMutableList()
                        pagePathList.add(0, "页面路径长度${pathStack.size}")
                        // The "length" tag and the headline both use the stack size. For
                        // RouterEventEnter the extra list is empty, although the event is still
                        // uploaded.
                        var event = Event(
                            timestamp = formatISOTime(System.currentTimeMillis()),
                            tags = mutableMapOf<String, Any>("type" to "tracer", "length" to size).apply { putAll(MCRNQualityModule.customTags) },
                            user = MCRNQualityModule.userInfo,
                            contexts = contextsOf(PerfsMonitor.getInstance().app),
                            exception = com.mc.rnqualitylibrary.upload.bean.sentry.Exception(
                                value = "页面路径追踪, 页面深度：$size",
                                type = "${getDisplayedPath(crashPage.path)}${MCRNQualityModule.version?.let { if (it.isNotBlank()) "【${it}】" else "" } ?: ""}",
                            ),
                            extra = Extra(if (routeEventType == RouterEventEnter) arrayListOf<String>() else pagePathList.asReversed())
                        )
                        upload(event)
                    } catch (throwable: Throwable) {
                        LogHelper.e("SentryUploader", "上报页面路径信息失败", throwable)
                    }
                }
            }
        }
    }

    /**
     * Builds the flow event for one network. The first line gives the total; the next gives the
     * image total, followed by up to ten image URLs; then comes the request total, followed by up
     * to ten request URLs. Each URL line shows its flow through ByteUtil.getPrintSize and its
     * request count.
     */
    private fun generateNetworkEvent(eventType: Int, sumFlowCost: Long, imageSum: Long, imageTop10: List<Pair<String, FlowInfo.UrlInfo>>, requestSum: Long, requestTop10: List<Pair<String, FlowInfo.UrlInfo>>): Event {
        val lines = mutableListOf<String>()
        lines.add("${if (eventType == 0) "移动网络" else "WIFI"}下消耗总流量：${ByteUtil.getPrintSize(sumFlowCost)}")
        lines.add("图片资源总流量${ByteUtil.getPrintSize(imageSum)}，请求前10列表:")
        imageTop10.forEach {
            val url = it.first
            val info = it.second
            lines.add("图片地址: $url，消耗流量: ${ByteUtil.getPrintSize(info.totalFlow)}，请求次数：${info.count}次")
        }
        lines.add("数据资源总流量${ByteUtil.getPrintSize(requestSum)}，请求前10列表:")
        requestTop10.forEach {
            val url = it.first
            val info = it.second
            lines.add("接口地址: $url，消耗流量: ${ByteUtil.getPrintSize(info.totalFlow)}，请求次数：${info.count}次")
        }

        // Logs the same lines at debug level before the event is returned for upload.
        LogHelper.d("NetworkInfoCollector", lines.toString())

        return Event(
            timestamp = formatISOTime(System.currentTimeMillis()),
            tags = mutableMapOf<String, Any>("type" to "flow").apply { putAll(MCRNQualityModule.customTags) },
            user = MCRNQualityModule.userInfo,
            contexts = contextsOf(PerfsMonitor.getInstance().app),
            exception = com.mc.rnqualitylibrary.upload.bean.sentry.Exception(
                value = "App流量追踪",
                type = "${if (eventType == 0) "移动网络" else "WIFI情况"}下流量使用情况"
            ),
            extra = Extra(lines)
        )
    }

    /**
     * Uses the name mapped in MCRNQualityModule.routeMap when the entry exists and is non-empty;
     * otherwise it falls back to the raw path.
     */
    private fun getDisplayedPath(path: String): String {
        return if (MCRNQualityModule.routeMap.containsKey(path) && !MCRNQualityModule.routeMap[path].isNullOrEmpty()) MCRNQualityModule.routeMap[path]!! else path
    }
}

/**
 * These event-type values are distinct powers of two (1, 2, 4, 8), and each is passed to
 * isSupportSentryEventType by one onObtain callback.
 */
public const val SentryEventTypeBattery = 1 shl 2
public const val SentryEventTypePagePerfs = 1 shl 1
public const val SentryEventTypePageRoute = 1 shl 0
public const val SentryEventTypeNetwork = 1 shl 3

/**
 * These codes select the branch in onObtainRouteInfo. Any value other than Warn or Crash is
 * handled like Enter when picking the page, but only Enter empties the extra list.
 */
public const val RouterEventEnter = 1
public const val RouterEventWarn = 2
public const val RouterEventCrash = 3
