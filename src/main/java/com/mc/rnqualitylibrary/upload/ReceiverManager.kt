/*
 * Connects platform broadcasts to the collector objects and registers the two uploaders. init adds
 * the uploaders, registers system receivers for battery and connectivity changes and a local
 * receiver for route changes, then registers each collector's listener. Battery data goes to
 * BatteryInfoCollector and the connection type goes to NetworkInfoCollector. Each route change is
 * parsed from JSON and handed, as a push or a pop, to the route, performance and network
 * collectors. init must run before unregisterReceiver, because that method reads the lateinit
 * broadcastManager.
 */
package com.mc.rnqualitylibrary.upload

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BatteryManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.mc.rnqualitylibrary.upload.bean.sentry.RouteBean
import com.mc.rnqualitylibrary.upload.collector.BatteryInfoCollector
import com.mc.rnqualitylibrary.upload.collector.NetworkInfoCollector
import com.mc.rnqualitylibrary.upload.collector.PerfsInfoCollector
import com.mc.rnqualitylibrary.upload.collector.RoutesInfoCollector
import com.mc.rnqualitylibrary.utils.LogHelper

/**
 *广播接收器管理
 */

object ReceiverManager {

    /**
     * Both lateinit fields are set only in init and throw if read before it runs.
     */
    private lateinit var broadcastManager: LocalBroadcastManager
    private lateinit var packageName: String

    /**
     * Uploaders are added before any receiver is registered. ACTION_BATTERY_CHANGED is a sticky
     * broadcast, so the battery receiver may fire with the current level during registration.
     */
    fun init(context: Context) {
        //添加Sentry上传器
        UploaderManager.addUploader(SentryUploader)

        //添加QianNiao数据上传器
        UploaderManager.addUploader(QianNiaoUploader)

        broadcastManager = LocalBroadcastManager.getInstance(context)
        packageName = context.packageName
        context.registerReceiver(batteryInfoReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))   //注册电量监听广播接收器
        context.registerReceiver(networkInfoReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))   //注册网络变化监听广播接收器
        // The local action is the package name with RouteInfo appended, so for package a.b the
        // sender must broadcast a.bRouteInfo.
        broadcastManager.registerReceiver(routeReceiver, IntentFilter("${packageName}RouteInfo"))       //注册路由变化监听广播接收器
        PerfsInfoCollector.registerListener()   //注册性能收集管理器
        BatteryInfoCollector.registerListener() //注册电量收集管理器
        NetworkInfoCollector.registerListener() //注册网络收集器
        RoutesInfoCollector.registerListener()  //注册路由收集器
    }

    //电量监听广播接收器
    private val batteryInfoReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.run {
                // Nothing is recorded when the intent carries no extras.
                intent.extras?.let {
                    val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                    // Bundle.getInt gives 0 if the level extra is missing.
                    val currBatteryLevel = it.getInt(BatteryManager.EXTRA_LEVEL)
                    BatteryInfoCollector.INSTANCE.setLastBatteryLevel(currBatteryLevel)
                    LogHelper.d("看这里", "batteryInfoReceiver 当前电量：$currBatteryLevel")
                    // Only the discharging status starts a recording; charging, full, not charging
                    // and unknown all go to accumulateCost.
                    when (status) {
                        //放电中，记录耗电前电量
                        BatteryManager.BATTERY_STATUS_DISCHARGING -> BatteryInfoCollector.INSTANCE.startRecording(currBatteryLevel)
                        //未放电则触发上报
                        else -> BatteryInfoCollector.INSTANCE.accumulateCost(currBatteryLevel)
                    }
                }

            }
        }
    }

    //网络变化广播接收器
    private val networkInfoReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.run {
                getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)?.let {
                    // Connection types other than mobile and WiFi are ignored, so networkType
                    // keeps its previous value.
                    when (it.type) {
                        ConnectivityManager.TYPE_MOBILE -> {
                            //设置当前网络为移动数据
                            LogHelper.d("看这里","networkInfoReceiver 网络类型：${ConnectivityManager.TYPE_MOBILE}")
                            NetworkInfoCollector.networkType = ConnectivityManager.TYPE_MOBILE
                        }
                        ConnectivityManager.TYPE_WIFI -> {
                            //设置当前网络为WiFi
                            LogHelper.d("看这里","networkInfoReceiver 网络类型：${ConnectivityManager.TYPE_WIFI}")
                            NetworkInfoCollector.networkType = ConnectivityManager.TYPE_WIFI
                        }
                    }
                }
            }
        }
    }

    //路由变化广播接收器
    private val routeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val routesJsonString = intent.getStringExtra("routes")//当前路由栈
            // A missing lengthDet defaults to 0, which falls into the pop branch below.
            val lengthDet = intent.getIntExtra("lengthDet", 0)
            val changedBeanStr = intent.getStringExtra("changedBean")

            val parser = JsonParser()
            // routes must hold a JSON array of route objects, and each element is mapped to a
            // RouteBean.
            val routeArray = parser.parse(routesJsonString).asJsonArray
            val routes = routeArray.map {
                val bean = Gson().fromJson(it, RouteBean::class.java)
                return@map bean
            }.toMutableList()
            val changedBean = Gson().fromJson(changedBeanStr, RouteBean::class.java)
            LogHelper.d("看这里","\n${if (lengthDet > 0) "入栈" else "出栈"} \n页面==> ${changedBean.path} \n堆栈==> ${routes.map { it.path }}")
            // A positive length change counts as a push, and zero or negative counts as a pop.
            // Push and pop pass the collectors their arguments in different orders. The
            // performance collector gets only the stack on push and only the changed page on pop.
            if (lengthDet > 0) { //入栈
                RoutesInfoCollector.onPagePush(context, routes, changedBean) //页面流操作切换
                PerfsInfoCollector.onPagePush(context, routes)    //性能收集器同步页面切换操作
                NetworkInfoCollector.onPagePush(context, routes, changedBean)  //网络收集器同步页面切换操作
            } else {    //出栈
                RoutesInfoCollector.onPagePop(context, changedBean, routes) //页面流操作切换
                PerfsInfoCollector.onPagePop(context, changedBean)  //性能收集器同步页面切换操作
                NetworkInfoCollector.onPagePop(context, changedBean, routes)   //网络收集器同步页面切换操作
            }
        }
    }

    /**
     * Undoes init by removing both system receivers, every collector listener and the local route
     * receiver, while the uploaders stay added.
     */
    fun unregisterReceiver(context: Context) {
        context.applicationContext.unregisterReceiver(batteryInfoReceiver)
        context.applicationContext.unregisterReceiver(networkInfoReceiver)
        PerfsInfoCollector.unregisterListener() //注销性能收集管理器
        NetworkInfoCollector.unregisterListener()   //注销网络收集器
        BatteryInfoCollector.unregisterListener()   //注销电量收集管理器
        RoutesInfoCollector.unregisterListener()    //注销页面路由栈收集器
        broadcastManager.unregisterReceiver(routeReceiver)
    }

}
