/*
 * Names the four send states a message can be recorded with.
 */
package cn.telbevik.rtc.sdk.database.entities;

public enum MsgSendStatus {
    Sending,
    Success,
    Failure,
    Updating,
}
