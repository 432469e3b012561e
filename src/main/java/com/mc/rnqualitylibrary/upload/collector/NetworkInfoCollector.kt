/*
 * Measures the traffic of network and image requests and charges it both to the current page and
 * to per-URL buckets that are split by network type. Event-bus callbacks feed appendRecord, which
 * adds each record's cost to pageFlowCost and to the mobile or wifi FlowInfo. onPagePush and
 * onPagePop pass pageFlowCost to UploaderManager and then reset it. When the app goes to
 * background, the in-memory buckets are merged into SPHelper storage and cleared; when a
 * LimitTimeCostReachedEvent arrives, the stored buckets are uploaded and their keys emptied. No
 * record is kept until registerListener is called and networkType is set to something other than
 * -1.
 */
package com.mc.rnqualitylibrary.upload.collector

import android.content.Context

import com.google.gson.Gson
import com.mc.rnqualitylibrary.bean.NetworkRecord
import com.mc.rnqualitylibrary.eventbus.AppTransgroundEvent
import com.mc.rnqualitylibrary.eventbus.LimitTimeCostReachedEvent
import com.mc.rnqualitylibrary.eventbus.NetworkImgUpdateEvent
import com.mc.rnqualitylibrary.eventbus.NetworkInfoUpdateEvent
import com.mc.rnqualitylibrary.upload.UploaderManager
import com.mc.rnqualitylibrary.upload.bean.FlowInfo
import com.mc.rnqualitylibrary.upload.bean.sentry.RouteBean
import com.mc.rnqualitylibrary.utils.LogHelper
import com.mc.rnqualitylibrary.utils.SPHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 流量信息统计收集器，负责收集记录网络请求及图片资源的流量统计数据。
 * 页面流量在页面入栈（上一个页面）或出栈时上报，缓存的流量统计数据在流量时间间隔到达时上报
 */
object NetworkInfoCollector {
    /**
     * Persisted buckets live under these two keys: mobile data under KEY_MOBILE_URLS_INFO and
     * every other network type under KEY_WIFI_URLS_INFO.
     */
    private const val KEY_MOBILE_URLS_INFO = "KEY_REQUEST_URLS_INFO"
    private const val KEY_WIFI_URLS_INFO = "KEY_IMAGE_URLS_INFO"

    private const val REQUEST_TYPE_NETWORK = 0
    private const val REQUEST_TYPE_IMAGE = 1

    /**
     * Bytes counted since the last push or pop, reset to 0 after each hand-off to UploaderManager.
     */
    private var pageFlowCost = 0L

    private val mobileUrlInfo: FlowInfo = FlowInfo()
    private val wifiUrlInfo: FlowInfo = FlowInfo()

    /**
     * -1 makes appendRecord drop every record, 0 selects the mobile bucket, and any other value
     * selects the wifi bucket.
     */
    var networkType: Int = -1
    val networkTypeStr: String get() = when (networkType) {
        0 -> "MOBILE"
        1 -> "WIFI"
        else -> "UNKNOWN"
    }

    fun registerListener() = EventBus.getDefault().register(this)

    fun unregisterListener() = EventBus.getDefault().unregister(this)

    /**
     * SDK 将要进入该页面时
     */
    fun onPagePush(context: Context, routeList: List<RouteBean>, changedBean: RouteBean) {
        if (routeList.size > 1) {
            // The last entry is the page being entered, so the entry before it is the page whose
            // accumulated cost is reported; for example, [A, B] reports to A. With one entry
            // nothing is reported, but the counter is still reset.
            val currentPage = routeList[routeList.size-2] // 上一个页面的流量统计
            UploaderManager.onObtainPageFlowCost(pageFlowCost, currentPage)
        }
        pageFlowCost = 0L
    }

    /**
     * SDK 将要离开该页面时
     */
    fun onPagePop(context: Context, popedPage: RouteBean, routeList: List<RouteBean>) {
        UploaderManager.onObtainPageFlowCost(pageFlowCost, popedPage)
        pageFlowCost = 0L
    }

    // ============== Event Bus =============

    /**
     * 收到网络请求统计信息的回调
     */
    @Subscribe
    fun onNetworkInfoUpdate(event: NetworkInfoUpdateEvent) {
        val networkRecord = event.networkRecord
        appendRecord(networkRecord, REQUEST_TYPE_NETWORK)
    }

    /**
     * 收到整个前端Image的所有请求类型的资源统计的回调
     */
    @Subscribe
    fun onImageResUpdate(event: NetworkImgUpdateEvent) {
        val imageRecord = event.imageRecord
        appendRecord(imageRecord, REQUEST_TYPE_IMAGE)
    }

    /**
     * 统计信息收集闭环，上传统计数据
     */
    @Subscribe
    fun onLimitTimeCostReached(event: LimitTimeCostReachedEvent) {
        try {
            val requestUrlInfoStr = SPHelper.getInstance().getItem(KEY_MOBILE_URLS_INFO)
            val imageUrlInfoStr = SPHelper.getInstance().getItem(KEY_WIFI_URLS_INFO)
            // Gson returns null for a missing or empty stored string, so an empty FlowInfo is
            // uploaded instead.
            val requestUrlInfo = Gson().fromJson(requestUrlInfoStr, FlowInfo::class.java) ?: FlowInfo()
            val imageUrlInfo = Gson().fromJson(imageUrlInfoStr, FlowInfo::class.java) ?: FlowInfo()
            // Only data already persisted by onAppTransground is uploaded, and the in-memory
            // buckets are left untouched. The keys are emptied only after this call returns, so an
            // exception here keeps the stored data for the next attempt.
            UploaderManager.onObtainNetworkInfo(requestUrlInfo, imageUrlInfo)
            SPHelper.getInstance().setItem(KEY_MOBILE_URLS_INFO, "")
            SPHelper.getInstance().setItem(KEY_WIFI_URLS_INFO, "")
        } catch (t: Throwable) {
            LogHelper.e("NetworkInfoCollector", "上传流量统计信息出错", t)
        }
    }


    /**
     * APP切后台
     * 将内存中本次收集到的流量数据追加到缓存中，并清空内存中的数据
     */
    @Subscribe
    fun onAppTransground(event: AppTransgroundEvent) {
        if (event.isForeground) return
        try {
            val requestUrlInfoStr = SPHelper.getInstance().getItem(KEY_MOBILE_URLS_INFO)
            val imageUrlInfoStr = SPHelper.getInstance().getItem(KEY_WIFI_URLS_INFO)
            val requestUrlInfo = Gson().fromJson(requestUrlInfoStr, FlowInfo::class.java) ?: FlowInfo()
            val imageUrlInfo = Gson().fromJson(imageUrlInfoStr, FlowInfo::class.java) ?: FlowInfo()
            // Merges this foreground session's counts into the stored totals, so totals keep
            // growing across sessions until the next upload empties the keys.
            requestUrlInfo.append(mobileUrlInfo)
            imageUrlInfo.append(wifiUrlInfo)

            mobileUrlInfo.clear()
            wifiUrlInfo.clear()
            SPHelper.getInstance().setItem(KEY_MOBILE_URLS_INFO, Gson().toJson(requestUrlInfo))
            SPHelper.getInstance().setItem(KEY_WIFI_URLS_INFO, Gson().toJson(imageUrlInfo))
        } catch (t: Throwable) {
            LogHelper.e("NetworkInfoCollector", "缓存本次使用app期间的流量统计信息出错", t)
        }
    }

    private fun appendRecord(record: NetworkRecord, requestType: Int) {
        if (networkType == -1) return // 网络类型未知时不做记录
        // 请求长度无效时整条记录按 0 计
        val requestLength = if (record.requestLength >= 0) record.requestLength else 0L
        // A response counts only when the request length is also valid. Request 200 with response
        // 800 gives a cost of 1000, while request -1 with response 500 gives 0.
        val responseLength = if (record.requestLength >= 0 && record.responseLength >= 0) record.responseLength else 0L
        val cost = requestLength + responseLength
        LogHelper.d("NetworkInfoCollector", "requestLength: ${record.requestLength}  responseLength: ${record.responseLength}  总计：$cost")
        pageFlowCost += cost
        val url = record.mRequest.url
        LogHelper.d("NetworkInfoCollector", "URL ===> $url   方法: ${record.mRequest.method}")
        val urlInfo = when (networkType) {
            0 -> mobileUrlInfo
            else -> wifiUrlInfo
        }
        when (requestType) {
            REQUEST_TYPE_NETWORK -> {
                // Only plain network requests are forwarded one by one; image records update
                // nothing but the bucket.
                UploaderManager.onObtainNetworkRecord(record)
                urlInfo.recordRequest(url, cost)
            }
            REQUEST_TYPE_IMAGE -> urlInfo.recordImage(url, cost)
        }
    }
}
