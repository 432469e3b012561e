/*
 * Names the server push commands, covering messages, read state, group membership, settings, mute
 * and logout.
 */
package cn.telbevik.rtc.sdk.net;

public enum PushCmd {
    sendMessage,
    conversationChange,
    groupNameChange,
    markMessageAsRead,
    markConversationAsAllRead,
    recallMessage,
    updateMessage,
    memberAdd,
    memberExited,
    settingChange,
    groupUserNameChange,
    logOut,
    userMute
}
