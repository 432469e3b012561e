package com.telbevik.pop_mobile.jsi.bean

/**
 * Every field has a default, so a payload missing any field still builds; empty strings and zero
 * badge or ts stand in for absent values.
 */
data class PopupInfo(
    val msgId: String = "",  //消息ID
    val groupId: String = "", //消息组ID
    val title: String = "", //消息种类
    val message: String = "", //消息内容
    val actionUrl: String = "", //跳转链接
    val badge: Int = 0, //消息数量
    val buttonName: String = "",//按钮文字
    val ts: Long = 0 //消息时间戳(毫秒)
)
