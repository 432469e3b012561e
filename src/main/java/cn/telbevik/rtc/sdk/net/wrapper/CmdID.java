/*
 * Each constant carries a fixed integer from 1 to 4, returned by getId; ordinal() starts at 0, so
 * use getId instead.
 */
package cn.telbevik.rtc.sdk.net.wrapper;

/**
 * Long-link command ids: identify, requests, server pushes and push acks.
 */
public enum CmdID {
    AuthUserCMDID(1),
    SendMessageCMDID(2),
    ReceivedMessageCMDID(3),
    SendACKCMDID(4);

    private final int id;

    CmdID(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
