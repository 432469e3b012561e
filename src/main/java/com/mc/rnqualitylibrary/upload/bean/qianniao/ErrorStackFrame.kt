/*
 * One stack frame; every field, including lineno and clono, is stored as a string.
 */
package com.mc.rnqualitylibrary.upload.bean.qianniao

data class ErrorStackFrame(
    val filename: String,
    val function: String,
    val lineno: String,
    val clono: String
)
