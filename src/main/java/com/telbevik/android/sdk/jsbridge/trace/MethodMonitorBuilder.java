/*
 * Fluent builder that collects the fields of a traced method call and passes them, in constructor
 * order, to a new MethodBean. Each setter stores its value and returns the same builder, so calls
 * can be chained in any order. Fields never set keep Java defaults: null for the strings and
 * response, 0 for the two times and the status.
 */
package com.telbevik.android.sdk.jsbridge.trace;

public class MethodMonitorBuilder {

    private String url;
    private String params;
    private Object response;
    private String name;
    private String type;
    private long startTime;
    private long endTime;
    private int status;


    public MethodMonitorBuilder url(String url) {
        this.url = url;
        return this;
    }


    public MethodMonitorBuilder params(String params) {
        this.params = params;
        return this;
    }

    public MethodMonitorBuilder response(Object response) {
        this.response = response;
        return this;
    }

    public MethodMonitorBuilder name(String name) {
        this.name = name;
        return this;
    }

    public MethodMonitorBuilder type(String type) {
        this.type = type;
        return this;
    }


    public MethodMonitorBuilder startTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public MethodMonitorBuilder endTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public MethodMonitorBuilder status(int status) {
        this.status = status;
        return this;
    }


    /**
     * Creates a new bean from the current field values on every call, so one builder can produce
     * several beans.
     */
    public MethodBean build() {
        return new MethodBean(url, params, response, name, type, startTime, endTime, status);
    }

}
