package cn.telbevik.im.kotlin.ui.impl.ui

import android.graphics.Bitmap

/**
 * 消息界面商品信息
 */
data class MCIMProduct(val name: String, val picUrl: String, val pic: Bitmap, val format: List<String>, val type: String, val param: String)
