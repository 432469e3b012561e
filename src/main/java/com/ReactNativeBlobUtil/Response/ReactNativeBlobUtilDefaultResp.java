/*
 * Wraps an OkHttp response body so that reading it through source() also sends progress events to
 * JavaScript for one task. source() wraps the original body's source in a ProgressReportingSource.
 * Each read there adds to a running byte count, asks the task's progress config whether the new
 * fraction should be reported, and if so emits written and total bytes. When isIncrement is set,
 * the event also carries the text read since the last report. Content type and length pass through
 * from the original body unchanged.
 */
package com.ReactNativeBlobUtil.Response;

import com.ReactNativeBlobUtil.ReactNativeBlobUtilConst;
import com.ReactNativeBlobUtil.ReactNativeBlobUtilProgressConfig;
import com.ReactNativeBlobUtil.ReactNativeBlobUtilReq;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;
import okio.Timeout;

/**
 * Created by wkh237 on 2016/7/11.
 */
public class ReactNativeBlobUtilDefaultResp extends ResponseBody {

    String mTaskId;
    ReactApplicationContext rctContext;
    ResponseBody originalBody;
    /**
     * When true, each progress event's chunk holds the text of the bytes read since the previous
     * event; otherwise chunk is an empty string.
     */
    boolean isIncrement = false;

    public ReactNativeBlobUtilDefaultResp(ReactApplicationContext ctx, String taskId, ResponseBody body, boolean isIncrement) {
        this.rctContext = ctx;
        this.mTaskId = taskId;
        this.originalBody = body;
        this.isIncrement = isIncrement;
    }

    @Override
    public MediaType contentType() {
        return originalBody.contentType();
    }

    @Override
    public long contentLength() {
        return originalBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        return Okio.buffer(new ProgressReportingSource(originalBody.source()));
    }

    private class ProgressReportingSource implements Source {

        BufferedSource mOriginalSource;
        long bytesRead = 0;
        /**
         * Value of bytesRead at the last emitted event, so the difference gives the span not yet
         * sent to JavaScript.
         */
        long reportedBytes = 0;

        ProgressReportingSource(BufferedSource originalSource) {
            mOriginalSource = originalSource;
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {

            long read = mOriginalSource.read(sink, byteCount);
            // The end of the stream returns -1, so only positive counts are added and bytesRead
            // stays the total received.
            bytesRead += read > 0 ? read : 0;
            ReactNativeBlobUtilProgressConfig reportConfig = ReactNativeBlobUtilReq.getReportProgress(mTaskId);
            long cLen = contentLength();
            // The zero check keeps the division defined; for example, 500 of 2000 bytes asks
            // shouldReport(0.25).
            if (reportConfig != null && cLen != 0 && reportConfig.shouldReport((float) bytesRead / cLen)) {
                WritableMap args = Arguments.createMap();
                args.putString("taskId", mTaskId);
                args.putString("written", String.valueOf(bytesRead));
                args.putString("total", String.valueOf(contentLength()));
                if (isIncrement) {
                    // Only the bytes read since the last report, copied so the reader keeps them.
                    long unreported = Math.min(bytesRead - reportedBytes, sink.size());
                    Buffer chunk = new Buffer();
                    // Copies the newest unreported bytes from the tail of sink without consuming
                    // them; e.g. bytesRead 3000, reportedBytes 1000 and sink size 1500 gives
                    // unreported 1500, copied from offset 0.
                    sink.copyTo(chunk, sink.size() - unreported, unreported);
                    args.putString("chunk", chunk.readString(Charset.defaultCharset()));
                } else {
                    args.putString("chunk", "");
                }
                reportedBytes = bytesRead;

                rctContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(ReactNativeBlobUtilConst.EVENT_PROGRESS, args);
            }
            return read;
        }

        @Override
        public Timeout timeout() {
            return null;
        }

        @Override
        public void close() throws IOException {

        }
    }

}
