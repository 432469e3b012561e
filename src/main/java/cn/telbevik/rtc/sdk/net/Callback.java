/*
 * Two-outcome result listener: success carries an untyped result, fail an integer code.
 */
package cn.telbevik.rtc.sdk.net;

public interface Callback {
    void success(Object object);
    void fail(int code);
}
