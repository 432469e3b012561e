/*
 * Names the three input-area modes the chat room switches between.
 */
package cn.telbevik.im.kotlin.ui.impl.ui

/**
 * What the input area shows below the message list: the keyboard, the press-to-talk button or
 * the assist panel.
 */
enum class KeyboardShowType {
    input,
    audio,
    assist,
}
