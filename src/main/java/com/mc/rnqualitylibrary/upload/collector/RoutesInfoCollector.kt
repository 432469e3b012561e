/*
 * Tracks foreground usage time and forwards route-stack changes, custom page views and JS
 * exceptions to UploaderManager. onPagePush and onPagePop store the latest changed page and route
 * list, and later custom page views and exceptions are reported against them. Usage time is
 * measured from each foreground event to the next background event and added to a running total in
 * SPHelper.
 */
package com.mc.rnqualitylibrary.upload.collector

import android.content.Context

import com.google.gson.Gson
import com.mc.rnqualitylibrary.eventbus.AppTransgroundEvent
import com.mc.rnqualitylibrary.eventbus.CustomPVEvent
import com.mc.rnqualitylibrary.eventbus.JSExceptionInfo
import com.mc.rnqualitylibrary.upload.UploaderManager
import com.mc.rnqualitylibrary.upload.bean.sentry.RouteBean
import com.mc.rnqualitylibrary.utils.LogHelper
import com.mc.rnqualitylibrary.utils.SPHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 路由统计信息收集器，负责收集上传APP使用统计信息及APP路由栈操作信息。
 *
 * 应用使用统计信息，APP进前台时记录时间戳，APP退后台时用前台时间差叠加进SP中。
 *
 * 路由栈操作，在页面进栈/出栈时上传。
 */
object RoutesInfoCollector {
    /**
     * The route operation type sent to UploaderManager with each route report.
     */
    const val TYPE_CUSTOM_PV = 1
    const val TYPE_PUSH = 2
    const val TYPE_POP = 3
    const val KEY_RECENT_APP_USAGE_TIME = "recentAppUsageTime"

    /**
     * Set on each foreground event; it stays -1 until the first one, which makes the background
     * handler skip accumulation.
     */
    var usageStartTime = -1L
    private var pageToUpload: RouteBean? = null
    private var routeList: MutableList<RouteBean> = mutableListOf()

    fun registerListener() = EventBus.getDefault().register(this)

    fun unregisterListener() = EventBus.getDefault().unregister(this)

    // ============== Event Bus =============

    @Subscribe
    fun onCustomPV(event: CustomPVEvent) {
        // Builds a route entry holding only the custom path and reports it against the route list
        // stored by the last push or pop.
        val bean = RouteBean("", "", event.path, "", "", TYPE_CUSTOM_PV)
        UploaderManager.onObtainRouteInfo(bean, routeList, TYPE_CUSTOM_PV)
    }

    @Subscribe
    fun onAppTransground(event: AppTransgroundEvent) {
        if (event.isForeground) {
            // 进入前台
            usageStartTime = System.currentTimeMillis()
        } else {
            val usageEndTime = System.currentTimeMillis()
            if (usageStartTime > 0) {
                var recentUsageTime = SPHelper.getInstance().getItem(KEY_RECENT_APP_USAGE_TIME, 0L)
                // Adds this session's duration to the stored total: foreground at 1000 ms and
                // background at 61000 ms add 60000.
                recentUsageTime += usageEndTime - usageStartTime
                SPHelper.getInstance().setItem(KEY_RECENT_APP_USAGE_TIME, recentUsageTime)
            }
        }
    }

    @Subscribe
    fun onJSExceptionOccur(event: JSExceptionInfo) {
        LogHelper.d("AppInfoCollector", Gson().toJson(event))
        // The exception is tied to the page most recently pushed or popped, or to null if neither
        // has happened yet.
        UploaderManager.onObtainExceptionInfo(event, pageToUpload)
    }

    fun onPagePush(context: Context, routeList: MutableList<RouteBean>, changedBean: RouteBean) {
        try {
            this.pageToUpload = changedBean
            // Keeps the caller's list object itself, so later changes the caller makes to it are
            // seen by onCustomPV.
            this.routeList = routeList
            pageToUpload ?: return
            UploaderManager.onObtainRouteInfo(pageToUpload!!, routeList, TYPE_PUSH)
        } catch (t: Throwable) {
            LogHelper.e("RoutesInfoCollector", "入栈时上传上一个页面及路由信息失败", t)
        }
    }

    fun onPagePop(context: Context, popedPage: RouteBean, routeList: MutableList<RouteBean>) {
        try {
            this.pageToUpload = popedPage
            this.routeList = routeList
            pageToUpload ?: return
            UploaderManager.onObtainRouteInfo(pageToUpload!!, routeList, TYPE_POP)
        } catch (t: Throwable) {
            LogHelper.e("RoutesInfoCollector", "出栈时上传本页面及路由信息失败", t)
        }
    }
}
