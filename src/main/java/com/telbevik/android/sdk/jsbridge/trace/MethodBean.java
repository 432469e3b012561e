/*
 * Holds the record of one finished bridge call as public final fields, set once in the constructor
 * and never changed.
 */
package com.telbevik.android.sdk.jsbridge.trace;

/**
 * One finished bridge call: the page, its arguments and answer, the method, who called it ("J" the
 * page, "N" native), when it started and ended, and its status (1 answered, -1 failed).
 */
public class MethodBean {
    public final String url;
    public final String params;
    /**
     * response is an Object, so it keeps whatever answer the method gave rather than a text form
     * of it.
     */
    public final Object response;
    public final String name;
    public final String type;
    /**
     * endTime minus startTime gives the call's length.
     */
    public final long startTime;
    public final long endTime;
    public final int status;

    public MethodBean(String url, String params, Object response, String name, String type, long startTime,
                      long endTime, int status) {
        this.url = url;
        this.params = params;
        this.response = response;
        this.name = name;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
    }
}
