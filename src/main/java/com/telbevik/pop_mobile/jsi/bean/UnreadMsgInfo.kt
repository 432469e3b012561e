package com.telbevik.pop_mobile.jsi.bean

/**
 * The data center's unread message count that an H5 page reports, with its time stamp (ms).
 */
data class UnreadMsgInfo(var unreadCount: Int = 0, var ts: Long = 0)
