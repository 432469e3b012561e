/*
 * Collects runtime performance samples from event-bus events and sums them up into a PagePerfs for
 * one page each time a page is pushed or popped. Sampled metrics are held in bounded lists, which
 * generatePagePerfs copies and then clears, so each report covers the samples since the previous
 * report. The single-value fields hold the latest event's value until another event of that kind
 * replaces it. Nothing is sampled until registerListener has been called.
 */
package com.mc.rnqualitylibrary.upload.collector

import android.content.Context

import com.mc.rnqualitylibrary.eventbus.CpuRateChangedEvent
import com.mc.rnqualitylibrary.eventbus.FPSRateChangedEvent
import com.mc.rnqualitylibrary.eventbus.JSBundleLoadEvent
import com.mc.rnqualitylibrary.eventbus.JSThreadTaskEvent
import com.mc.rnqualitylibrary.eventbus.MemoryRateChangedEvent
import com.mc.rnqualitylibrary.eventbus.PageRenderTimeEvent
import com.mc.rnqualitylibrary.eventbus.RecentRenderCountEvent
import com.mc.rnqualitylibrary.eventbus.ViewTreePerfsEvent
import com.mc.rnqualitylibrary.upload.UploaderManager
import com.mc.rnqualitylibrary.upload.bean.PagePerfs
import com.mc.rnqualitylibrary.upload.bean.sentry.RouteBean
import com.mc.rnqualitylibrary.utils.LogHelper
import com.mc.rnqualitylibrary.utils.averageOr0Float
import com.mc.rnqualitylibrary.utils.averageOr0Int
import com.mc.rnqualitylibrary.utils.averageOr0Long
import com.mc.rnqualitylibrary.utils.maxOr0Float
import com.mc.rnqualitylibrary.utils.maxOr0Int
import com.mc.rnqualitylibrary.utils.maxOr0Long

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 页面性能指标的统计与上传，属于每个页面属性，统计时段为页面最近一次入栈后、下一次出栈前/下一次入栈前。
 *
 * onPagePush - 上传上个页面信息 - 重置统计数值 - 开始新一轮统计
 * onPagePop - 上传本页面信息 - 重置统计数值 - 开始新一轮统计
 */
object PerfsInfoCollector {
    /**
     * Each sample list holds at most this many entries, and the oldest entries are dropped first.
     */
    private const val PERFS_LIST_SIZE_LIMIT = 100

    /**
     * -1 means no event has arrived yet and is passed to PagePerfs as it is.
     */
    private var jsBundleLoadTime = -1L              // 本次使用APP时，JS Bundle加载消耗时间
    private var pageRenderTime = -1L                // 页面渲染消耗时间
    private var initViewCount = -1                  // 页面初始化时的组件数量

    private val cpuRateList = mutableListOf<Float>()          // CPU使用率
    private val fpsRateList = mutableListOf<Int>()            // 帧率FPS
    private val jsThreadEventAmountList = mutableListOf<Long>()       // JS线程任务队列数
    private val jsThreadEventProcessTimeList = mutableListOf<Long>()  // JS线程任务处理耗时
    private val memoryUsageRateList = mutableListOf<Float>()  // 内存使用率
    private val recentRenderTimesList = mutableListOf<Long>()         // 近期该页面的渲染次数
    private val viewCountList = mutableListOf<Int>()          // 组件数
    private val viewDepthList = mutableListOf<Int>()          // 组件树的深度
    private val viewWidthList = mutableListOf<Int>()          // 组件树的宽度

    fun registerListener() {
        EventBus.getDefault().register(this)
    }

    fun unregisterListener() {
        EventBus.getDefault().unregister(this)
    }

    // ============== Event Bus =============

    @Subscribe
    fun onCPURateChanged(event: CpuRateChangedEvent) {
        addWithLimit(cpuRateList, event.cpuRate)
    }

    @Subscribe
    fun onFPSRateChanged(event: FPSRateChangedEvent) {
        addWithLimit(fpsRateList, event.fpsRate)
    }

    /**
     * Sticky subscription: on registration, the last posted JSBundleLoadEvent is delivered as
     * well, so a load time posted earlier is still captured.
     */
    @Subscribe(sticky = true)
    fun onJSBundleLoadTimeObtained(event: JSBundleLoadEvent) {
        jsBundleLoadTime = event.loadTime
    }

    @Subscribe
    fun onJSThreadEventAmountChanged(event: JSThreadTaskEvent) {
        addWithLimit(jsThreadEventAmountList, event.taskAmount)
        // Amount and processing time are appended together, so both lists stay the same length,
        // which the per-task average in generatePagePerfs relies on.
        addWithLimit(jsThreadEventProcessTimeList, event.taskProcessTime)
    }

    @Subscribe
    fun onMemoryRateChanged(event: MemoryRateChangedEvent) {
        addWithLimit(memoryUsageRateList, event.memoryRate)
    }

    @Subscribe
    fun onPageRenderTimeObtained(event: PageRenderTimeEvent) {
        pageRenderTime = event.renderTime
    }

    @Subscribe
    fun onRecentRenderCountObtained(event: RecentRenderCountEvent) {
        addWithLimit(recentRenderTimesList, event.renderCount)
    }

    @Subscribe
    fun onViewTreePerfsChanged(event: ViewTreePerfsEvent) {
        // The initial render only sets the baseline view count; later renders feed the three lists
        // used for the maximums.
        if (event.isInitRender) {
            initViewCount = event.viewCount
        } else {
            addWithLimit(viewCountList, event.viewCount)
            addWithLimit(viewDepthList, event.maxDepth)
            addWithLimit(viewWidthList, event.maxWidth)
        }
    }

    private fun<T> addWithLimit(list: MutableList<T>, element: T) {
        // At the limit, removing index 0 before adding keeps the size at 100 while the window
        // slides forward, so a 101st sample evicts the first.
        if (list.size >= PERFS_LIST_SIZE_LIMIT) {
            list.removeAt(0)
        }
        list.add(element)
    }

    fun onPagePush(context: Context, routeList: MutableList<RouteBean>) {
        try {
            // 入栈时上传上一个页面的性能指标
            if (routeList.size > 1) {
                // The last route is the page being entered, so the second-to-last one is the page
                // just left. A single-entry list reports nothing and does not clear, so its
                // samples carry into the next report.
                val pagePerfs = generatePagePerfs(routeList[routeList.size-2])
                UploaderManager.onObtainPagePerfs(pagePerfs)
            }
        } catch (t: Throwable) {
            LogHelper.e("PerfsInfoCollector", "进栈时上传上一个页面性能指标失败", t)
        }
    }

    /**
     * 出栈时上传本页面的性能指标
     */
    fun onPagePop(context: Context, popedPage: RouteBean) {
        try {
            // The popped page receives every sample gathered since the last report, and the lists
            // are then emptied.
            val pagePerfs = generatePagePerfs(popedPage)
            UploaderManager.onObtainPagePerfs(pagePerfs)
        } catch (t: Throwable) {
            LogHelper.e("PerfsInfoCollector", "出栈时上传页面性能指标失败", t)
        }
    }

    private fun generatePagePerfs(uploadPage: RouteBean?): PagePerfs {
        // Every value is copied to a local before clear(), so the summary is built from a fixed
        // copy while the live lists start empty for the next page.
        val curJSBundleLoadTime = jsBundleLoadTime
        val curPageRenderTime = pageRenderTime
        val curInitViewCount = initViewCount
        val curCPURateList = cpuRateList.toList()
        val curFPSRateList = fpsRateList.toList()
        val curJSEventAmountList = jsThreadEventAmountList.toList()
        val curJSEventProcessTimeList = jsThreadEventProcessTimeList.toList()
        val curMemoryRateList = memoryUsageRateList.toList()
        val curRecentRenderTimesList = recentRenderTimesList.toList()
        val curViewCountList = viewCountList.toList()
        val curViewDepthList = viewDepthList.toList()
        val curViewWidthList = viewWidthList.toList()
        clear()
        val pagePerfs = PagePerfs(curJSBundleLoadTime, curPageRenderTime, curInitViewCount)
        // Each metric block is filled only when it has samples; otherwise those fields keep the
        // PagePerfs defaults.
        if (curCPURateList.isNotEmpty()) {
            pagePerfs.cpuRateMax = curCPURateList.maxOr0Float()
            pagePerfs.cpuRateAvg = curCPURateList.averageOr0Float()
        }
        if (curFPSRateList.isNotEmpty()) {
            pagePerfs.fpsRateMin = curFPSRateList.minOrNull() ?: 60
            pagePerfs.fpsRateAvg = curFPSRateList.averageOr0Int()
        }
        if (curJSEventAmountList.isNotEmpty() && curJSEventProcessTimeList.isNotEmpty() && curJSEventAmountList.sum() != 0L) {
            // Average time per task is weighted by task count: amounts [2, 3] with times [10, 20]
            // give 30 / 5 = 6.0. The zero-sum check above keeps this from dividing by zero.
            pagePerfs.JSThreadTaskTimeCostAvg = curJSEventProcessTimeList.sum().toDouble() / curJSEventAmountList.sum().toDouble()
            pagePerfs.JSThreadTaskCountAvg = curJSEventAmountList.averageOr0Long()
            pagePerfs.JSThreadTaskCountMax = curJSEventAmountList.maxOr0Long()
            pagePerfs.JSThreadProcessTimeAvg = curJSEventProcessTimeList.averageOr0Long()
            pagePerfs.JSThreadProcessTimeMax = curJSEventProcessTimeList.maxOr0Long()
        }
        if (curMemoryRateList.isNotEmpty()) {
            pagePerfs.memRateMax = curMemoryRateList.maxOr0Float()
            pagePerfs.memRateAvg = curMemoryRateList.averageOr0Float()
        }
        if (curRecentRenderTimesList.isNotEmpty()) {
            // The sum adds every render-count sample in the window, not just the latest one.
            pagePerfs.renderTimesSum = curRecentRenderTimesList.sum()
            pagePerfs.renderTimesMax = curRecentRenderTimesList.maxOr0Long()
        }
        // Timing fields are copied only when all three values are positive; a page without a
        // recorded leave time gets no timing.
        if (uploadPage != null
                && uploadPage.duration > 0
                && uploadPage.enterTimestamp > 0
                && uploadPage.leaveTimestamp > 0) {
            pagePerfs.pageDuration = uploadPage.duration
            pagePerfs.pageEnterTime = uploadPage.enterTimestamp
            pagePerfs.pageLeaveTime = uploadPage.leaveTimestamp
        }
        // View-tree maximums need all three lists non-empty, which holds once at least one
        // non-initial ViewTreePerfsEvent has arrived.
        if (curViewCountList.isNotEmpty() && curViewDepthList.isNotEmpty() && curViewWidthList.isNotEmpty()) {
            pagePerfs.viewCountMax = curViewCountList.maxOr0Int()
            pagePerfs.viewDepthMax = curViewDepthList.maxOr0Int()
            pagePerfs.viewWidthMax = curViewWidthList.maxOr0Int()
        }
        // Assigned even when uploadPage is null, so a report may have no page attached.
        pagePerfs.page = uploadPage // 对应页面
        return pagePerfs
    }

    /**
     * Only the sample lists are cleared; jsBundleLoadTime, pageRenderTime and initViewCount keep
     * their values for later reports.
     */
    private fun clear() {
        cpuRateList.clear()
        fpsRateList.clear()
        jsThreadEventAmountList.clear()
        jsThreadEventProcessTimeList.clear()
        memoryUsageRateList.clear()
        recentRenderTimesList.clear()
        viewCountList.clear()
        viewDepthList.clear()
        viewWidthList.clear()
    }
}
