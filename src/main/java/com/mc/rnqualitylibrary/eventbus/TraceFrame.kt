package com.mc.rnqualitylibrary.eventbus

/**
 * 异常堆栈栈帧
 */
data class TraceFrame(
        val filename: String = "index.android.bundle",
        val function: String,
        val lineno: String = "<null>",
        val colno: String = "<null>"
)
