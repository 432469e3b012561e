/*
 * Maps each of three indicator names to a dotted key string, which callers read through getKey.
 */
package cn.telbevik.rtc.sdk.utils;

public enum IndicatorKey {
    INDICATOR_LOGIN("im.connect.login.success.status"),
    INDICATOR_REQUEST("im.request.response.success.status"),
    INDICATOR_OPEN_ROOM("im.open.room.success.status");

    private final String key;
    IndicatorKey(String key) {
        this.key = key;
    }
    public final String getKey() {
        return key;
    }

}
