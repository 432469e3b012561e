/*
 * Each function only forwards its arguments and returns what the StringKt or LogUtilKt call
 * returns.
 */
@file:JvmName("PushUtilsKt")

package cn.telbevik.rtc.push.utils

/*
 * The Kotlin forms (top-level and extension functions) in which this module's Kotlin files call
 * the StringKt and LogUtilKt functions.
 */

fun String?.isNullOrEmptyReturnNull(): String? = StringKt.isNullOrEmptyReturnNull(this)

fun String?.isNullOrBlankReturnNull(): String? = StringKt.isNullOrBlankReturnNull(this)

fun String?.isNotNullNorEmpty(): Boolean = StringKt.isNotNullNorEmpty(this)

fun xLogE(log: String) = LogUtilKt.xLogE(log)

/**
 * Both xLogE forms compile to a static xLogE(String), so this one needs another JVM name.
 */
@JvmName("xLogEOf")
fun String.xLogE() = LogUtilKt.xLogE(this)
