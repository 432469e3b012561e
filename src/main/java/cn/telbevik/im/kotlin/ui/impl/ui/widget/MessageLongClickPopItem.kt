package cn.telbevik.im.kotlin.ui.impl.ui.widget

/** An action of a message's long-press menu. */
data class MessageLongClickPopItem(val name: String, val call: () -> Unit)
