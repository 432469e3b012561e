/*
 * Names configuration entries such as recall time, read receipts and message length limit.
 */
package cn.telbevik.rtc.sdk.net.router;

public enum ConfigKey {
    recallMessageTime,
    uploadLog,
    readReceiptEnable,
    maxLengthForMessage,
    imVersion,
}
