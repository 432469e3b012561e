/*
 * Carries one int result code from a pay app to listeners on the EventHub; it cannot change once
 * made.
 */
package com.telbevik.pop_mobile;

/**
 * A pay app's result code, sent on the EventHub.
 */
public class PayErrorEvent {
    private final int code;

    public PayErrorEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
