package com.mc.rnqualitylibrary.upload

import com.mc.rnqualitylibrary.bean.NetworkRecord
import com.mc.rnqualitylibrary.eventbus.JSExceptionInfo
import com.mc.rnqualitylibrary.upload.bean.FlowInfo
import com.mc.rnqualitylibrary.upload.bean.PagePerfs
import com.mc.rnqualitylibrary.upload.bean.sentry.RouteBean

/**
 *数据上传器基类，各上报回调默认空实现
 */
open class Uploader {

    //上报页面流量消耗
    open fun onObtainPageFlowCost(flowCost: Long, page: RouteBean) {
    }

    /**
     * 上报当前页面的网络消耗记录
     */
    open fun onObtainNetworkRecord(record: NetworkRecord) {
    }

    //上报采集到的段时间耗电量
    open fun onObtainBatteryInfo(sumBatteryCost: Int) {
    }

    //上报从开始采集网络开始，网络消耗流量信息
    open fun onObtainNetworkInfo(mobileFlowInfo: FlowInfo, wifiFlowInfo: FlowInfo) {
    }

    //上报页面性能相关数据
    open fun onObtainPagePerfs(pagePerfs: PagePerfs) {
    }

    //上报路由信息
    open fun onObtainRouteInfo(page: RouteBean, routeList: List<RouteBean>, routeEventType: Int) {

    }

    //上报采集到的异常事件
    open fun onObtainExceptionInfo(exception: JSExceptionInfo, page: RouteBean?) {

    }

}
