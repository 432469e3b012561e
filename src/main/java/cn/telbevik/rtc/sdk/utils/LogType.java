/*
 * Names the SDK's log categories, from login and socket state to request, push, auth and message
 * events.
 */
package cn.telbevik.rtc.sdk.utils;

public enum LogType {
    IMLogin, SocketState, RestLog, SocketLog, OpenChatRoom, AppInForeground, FileUpload, NewMessage, RequestBuf, ResponseBuf, PushCmd, PushData, SendMessageReq, UpdateMessageReq, AuthReq, AuthResp, MessageContent, OnTaskEnd, LinkStatus
}
