/*
 * Holds performance samples for one route: a route record, growing lists of CPU, FPS, JS-thread,
 * memory, render and view-tree readings, and three scalar timings that keep their first positive
 * value. Callers append to the lists, set the scalars, refresh route timing through
 * updateRouteInfo, and can check isEmpty to see whether anything was collected.
 */
package com.mc.rnqualitylibrary.upload.bean.sentry

import java.util.ArrayList

data class RoutePerfsBean(
    // 路由信息
    val routeInfo: RouteBean,
    // 改页面自启动以来的cpu占有率
    val cpuRateList: ArrayList<Float> = arrayListOf(),
    // 改页面自启动以来的fps
    val fpsRateList: ArrayList<Int> = arrayListOf(),
    // 改页面自启动以来的js线程事件
    val jsThreadEventAmountList: ArrayList<Long> = arrayListOf(),
    // 改页面自启动以来的js线程事件处理耗时
    val jsThreadEventProcessTimeList: ArrayList<Long> = arrayListOf(),
    // 改页面自启动以来的内存占用率
    val memoryUsageRateList: ArrayList<Float> = arrayListOf(),
    // 最近的页面渲染耗时
    val recentRenderTimesList: ArrayList<Long> = arrayListOf(),
    // 页面node节点的个数
    val viewCountList: ArrayList<Int> = arrayListOf(),
    // 页面node节点的深度
    val viewDepthList: ArrayList<Int> = arrayListOf(),
    // 页面node节点的宽度
    val viewWidthList: ArrayList<Int> = arrayListOf(),

    ) {
    // bundle加载耗时
    var jsBundleLoadTime: Long = -1
        set(value) {
            // The first positive value wins. Starting from -1, setting 0 stores 0, then 120 stores
            // 120, and a later 300 is ignored because 120 > 0. A zero or negative value can still
            // be replaced.
            field = if (field > 0) {
                field
            } else {
                value
            }
        }

    // 页面渲染事件耗时
    var pageRenderTime: Long = -1
        set(value) {
            // Same first-positive-wins rule as jsBundleLoadTime.
            field = if (field > 0) {
                field
            } else {
                value
            }
        }

    // 初始化视图大小
    var initViewCount: Int = -1
        set(value) {
            field = if (field > 0) {
                field
            } else {
                value
            }
        }

    /**
     * 判断是否还没有采集到任何数据
     * */
    fun isEmpty(): Boolean {
        // True only while all three route timings are 0, every scalar is still negative and every
        // list is empty, so storing 0 in a scalar already makes it non-empty.
        return (routeInfo.enterTimestamp == 0L && routeInfo.leaveTimestamp == 0L && routeInfo.duration == 0L
                && jsBundleLoadTime < 0 && pageRenderTime < 0 && initViewCount < 0 && cpuRateList.isEmpty()
                && fpsRateList.isEmpty() && jsThreadEventAmountList.isEmpty() && jsThreadEventProcessTimeList.isEmpty()
                && memoryUsageRateList.isEmpty() && recentRenderTimesList.isEmpty() && viewCountList.isEmpty()
                && viewDepthList.isEmpty() && viewWidthList.isEmpty())
    }

    /**
     * Copies only the three timing fields into the existing routeInfo in place, so the routeInfo
     * reference stays the same.
     */
    fun updateRouteInfo(routeBean: RouteBean) {
        routeInfo.enterTimestamp = routeBean.enterTimestamp
        routeInfo.duration = routeBean.duration
        routeInfo.leaveTimestamp = routeBean.leaveTimestamp
    }

}
