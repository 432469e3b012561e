/*
 * Builds a NetworkRecord around each call as an OkHttp interceptor. It captures the request
 * details and text body before proceeding, and the status, headers, type and size afterwards, then
 * hands the record to NetworkManager.record. Calls made while monitoring is off, or to
 * black-listed URLs, pass through untouched.
 */
package com.mc.rnqualitylibrary.monitor.network.okhttp;

import com.mc.rnqualitylibrary.bean.NetworkRecord;
import com.mc.rnqualitylibrary.bean.Request;
import com.mc.rnqualitylibrary.bean.Response;
import com.mc.rnqualitylibrary.monitor.network.NetworkManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * In the React Native network client: records each exchange (text bodies up to 1 MB) for
 * NetworkManager while monitoring is on.
 */
public class HttpMonitorInterceptor implements Interceptor {

    private static final long MAX_TEXT = 1024 * 1024;

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        NetworkManager manager = NetworkManager.get();
        String url = request.url().toString();
        // Skipping here means no body is read for calls that record would drop anyway.
        if (!manager.isMonitoring() || manager.isBlackListed(url)) return chain.proceed(request);

        NetworkRecord record = new NetworkRecord();
        record.startTime = System.currentTimeMillis();
        record.mRequest = new Request();
        record.mRequest.url = url;
        record.mRequest.method = request.method();
        record.mRequest.headers = request.headers().toString();
        RequestBody body = request.body();
        if (body != null) {
            // contentLength is -1 when unknown; clamping it to 0 means a text body of unknown
            // length is still read.
            record.requestLength = Math.max(body.contentLength(), 0);
            if (isText(body.contentType()) && record.requestLength <= MAX_TEXT) {
                Buffer buffer = new Buffer();
                // Copies the body into a separate buffer to read it as UTF-8; the request sent on
                // is the same object.
                body.writeTo(buffer);
                record.mRequest.postData = buffer.readUtf8();
            }
        }
        // An IOException here propagates, and no record is made.
        okhttp3.Response response = chain.proceed(request);
        record.endTime = System.currentTimeMillis();
        record.mResponse = new Response();
        record.mResponse.status = response.code();
        record.mResponse.headers = response.headers().toString();
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            MediaType type = responseBody.contentType();
            // Parameters are dropped: "application/json; charset=utf-8" becomes
            // "application/json".
            record.mResponse.contentType = type == null ? null : type.type() + "/" + type.subtype();
            record.responseLength = responseBody.contentLength();
            // Peeks only when the body is text or its length is unknown; binary bodies of known
            // length are never read.
            if (isText(type) || record.responseLength < 0) {
                // peekBody copies at most 1 MB without consuming the body, so the caller can still
                // read all of it.
                ResponseBody peeked = response.peekBody(MAX_TEXT);
                // For an unknown length, the size is the number of peeked bytes, capped at 1 MB,
                // so a 3 MB chunked image is recorded as 1048576.
                if (record.responseLength < 0) record.responseLength = peeked.contentLength();
                if (isText(type)) record.mResponseBody = peeked.string();
            }
        }
        manager.record(record);
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) return false;
        String subtype = type.subtype();
        // "application/json", "text/html" and "application/x-www-form-urlencoded" count as text;
        // "image/png" does not.
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml") || subtype.contains("x-www-form-urlencoded");
    }
}
