/*
 * Forwards collected quality data to every registered Uploader. Each onObtain method passes its
 * arguments unchanged to each uploader in uploaderList. Uploaders must be added through
 * addUploader before events arrive, because earlier events are not kept or replayed.
 */
package com.mc.rnqualitylibrary.upload

import com.mc.rnqualitylibrary.bean.NetworkRecord
import com.mc.rnqualitylibrary.eventbus.JSExceptionInfo
import com.mc.rnqualitylibrary.upload.bean.FlowInfo
import com.mc.rnqualitylibrary.upload.bean.PagePerfs
import com.mc.rnqualitylibrary.upload.bean.sentry.RouteBean

object UploaderManager {

    /**
     * Shared by all callers of the singleton. Duplicates are kept, so an uploader added twice
     * receives each event twice. While the list is empty, events are dropped.
     */
    private val uploaderList: MutableList<Uploader> = ArrayList()

    fun addUploader(uploader: Uploader) {
        uploaderList.add(uploader)
    }

    fun onObtainBatteryInfo(sumBatteryCost: Int) {
        // Delivery follows the order of the addUploader calls.
        uploaderList.forEach {
            it.onObtainBatteryInfo(sumBatteryCost)
        }
    }

    fun onObtainNetworkInfo(
        mobileFlowInfo: FlowInfo,
        wifiFlowInfo: FlowInfo
    ) {
        uploaderList.forEach {
            it.onObtainNetworkInfo(mobileFlowInfo, wifiFlowInfo)
        }
    }

    fun onObtainPageFlowCost(
        flowCost: Long,
        page: RouteBean
    ) {
        uploaderList.forEach {
            it.onObtainPageFlowCost(flowCost, page)
        }
    }

    fun onObtainPagePerfs(
        pagePerfs: PagePerfs
    ) {
        uploaderList.forEach {
            it.onObtainPagePerfs(pagePerfs)
        }
    }

    fun onObtainNetworkRecord(
        record: NetworkRecord
    ) {
        uploaderList.forEach {
            it.onObtainNetworkRecord(record)
        }
    }

    fun onObtainExceptionInfo(
        exception: JSExceptionInfo,
        page: RouteBean?
    ) {
        uploaderList.forEach {
            it.onObtainExceptionInfo(exception, page)
        }
    }

    fun onObtainRouteInfo(
        page: RouteBean,
        routeList: List<RouteBean>,
        routeEventType: Int
    ) {
        uploaderList.forEach {
            it.onObtainRouteInfo(page, routeList, routeEventType)
        }
    }



}
