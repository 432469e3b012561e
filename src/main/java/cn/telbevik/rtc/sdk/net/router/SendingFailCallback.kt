/*
 * Only code 1 marks sending messages as failed; other codes are ignored.
 */
package cn.telbevik.rtc.sdk.net.router

internal val sendingFailCallback: (Int) -> Unit = { code ->
    if (code == 1) {
        Message.markSendingMessageAsFail()
    }
}
