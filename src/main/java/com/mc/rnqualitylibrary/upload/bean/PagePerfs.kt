package com.mc.rnqualitylibrary.upload.bean

import com.mc.rnqualitylibrary.upload.bean.sentry.RouteBean

/**
 * Holds per-page performance figures that are sent to every uploader as one object.
 */
data class PagePerfs(
    //js资源下载耗时
    var jsBundleLoadTime: Long = 0,
    //页面渲染时间
    var pageRenderTime: Long = 0,
    //页面创建View的数量
    var initViewCount: Int = 0,
    //cpu占比最大值
    var cpuRateMax: Float = 0f,
    //cpu占比平均值
    var cpuRateAvg: Double = 0.0,
    //fps最小值
    var fpsRateMin: Int = 60,
    //fps平均值
    var fpsRateAvg: Double = 60.0,
    //JS线程每组任务执行平均耗时
    var JSThreadTaskTimeCostAvg: Double = 0.0,
    //JS线程每次处理任务数平均值
    var JSThreadTaskCountAvg: Double = 0.0,
    //JS线程单次处理任务数最大值
    var JSThreadTaskCountMax: Long = 0L,
    //JS线程单次处理任务平均耗时
    var JSThreadProcessTimeAvg: Double = 0.0,
    //JS线程单次处理任务最大耗时
    var JSThreadProcessTimeMax: Long = 0L,
    //内存消耗最大值
    var memRateMax: Float = 0f,
    //内存消耗平均值
    var memRateAvg: Double = 0.0,
    //ReactView onLayout触发次数总和
    var renderTimesSum: Long = 0L,
    //ReactView onLayout触发次数最多的一次
    var renderTimesMax: Long = 0L,
    //页面存在时长
    var pageDuration: Long = 0L,
    //页面进入时间
    var pageEnterTime: Long = 0L,
    //页面离开时间
    var pageLeaveTime: Long = 0L,

    //ReactView UIManager中注册的总view数量最大值
    var viewCountMax: Int = 0,
    //ReactView树深度最大值
    var viewDepthMax: Int = 0,
    //ReactView没经过处理的子view数量最大值
    var viewWidthMax: Int = 0,

    var page: RouteBean? = null
)
