package com.telbevik.pop_mobile.jsi.bean

/**
 *
 * 消息中心
 *msgId: bigint 必填 消息id
gid: varchar 必填 消息分组id
avatar: varchar 必填 显示图标url
title: varchar 必填 标题
message: varchar 必填 内容
badge: int 必填 徽标数
conversationType：int 必填 跳转type
ts:bigint 必填消息时间戳
 *
 **/
data class ShowNotificationInfo(
    val msgId: Long,
    val gid: String,
    val avatar: String,
    val title: String,
    val message: String,
    val badge: Int,
    val conversationType: Int,
    val ts: Long,
)
