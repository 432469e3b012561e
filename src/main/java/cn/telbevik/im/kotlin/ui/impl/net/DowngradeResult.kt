/*
 * Response holder: a ret code, optional data and message.
 */
package cn.telbevik.im.kotlin.ui.impl.net

data class DowngradeResult(
    val ret: Int,
    val data: Any? = null,
    val msg: String? = null
)
