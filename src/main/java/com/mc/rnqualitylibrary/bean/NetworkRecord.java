/*
 * Serializable record of one HTTP exchange, filled in field by field by the interceptor.
 */
package com.mc.rnqualitylibrary.bean;

import java.io.Serializable;

/**
 * One HTTP exchange recorded by HttpMonitorInterceptor: request, response, the response body
 * when it is text, the bytes each way and the start and end times.
 */
public class NetworkRecord implements Serializable {
    public Request mRequest;
    public Response mResponse;
    public String mResponseBody;
    public long requestLength;
    public long responseLength;
    public long startTime;
    /**
     * Both times come from System.currentTimeMillis.
     */
    public long endTime;

    public boolean isImage() {
        // Needs both a response and a content type: "image/png" counts, a missing type does not.
        return mResponse != null && mResponse.contentType != null && mResponse.contentType.startsWith("image/");
    }
}
