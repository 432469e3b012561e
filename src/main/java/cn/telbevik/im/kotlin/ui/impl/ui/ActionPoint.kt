/*
 * Lists the seven tap sources; a handler tells taps apart by the constant it receives.
 */
package cn.telbevik.im.kotlin.ui.impl.ui

/**
 * The places in the chat room whose taps are reported through MCIMOpenChatRoomParam.actionTapEvent.
 */
enum class ActionPoint {
    ExistPoint,
    QuestionEntryOrder,
    BulletinClick,
    HotQuestion,
    ShowPhotos,
    ShowCamera,
    ShowAssist,
}
