package cn.telbevik.im.kotlin.ui.impl.ui

import android.graphics.Bitmap

/**
 * 消息界面订单信息
 */
data class MCIMOrder(val orderNum: String, val status: String, val pictures: List<Bitmap>, val picUrls: List<String>, val time: String, val cost: String, val type: String, val param: String)
