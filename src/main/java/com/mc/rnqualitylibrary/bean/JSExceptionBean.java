/*
 * Pairs a JS exception's cause with the moment the bean was built.
 */
package com.mc.rnqualitylibrary.bean;

/**
 * The last JS exception kept for the debug screen: its message before the stack, and when it came.
 */
public class JSExceptionBean {
    private final String cause;
    private final long timestamp;

    public JSExceptionBean(String cause) {
        this.cause = cause;
        // The wall-clock time of construction in epoch milliseconds, not the time the exception
        // was thrown.
        this.timestamp = System.currentTimeMillis();
    }

    public String getCause() {
        return cause;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
