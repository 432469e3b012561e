/*
 * Stand-in for ihsanbal LoggingInterceptor (JitPack only, not served here): the builder members
 * this project calls. The logging itself is OkHttp's HttpLoggingInterceptor, written to the
 * Android log at the builder's priority under its request or response tag.
 */
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptor implements Interceptor {
    private final HttpLoggingInterceptor delegate;

    private LoggingInterceptor(Builder b) {
        // Lines come out in HttpLoggingInterceptor's plain format, not the library's boxed one.
        // Only lines starting with "<--" go under the response tag, so response headers and body
        // lines land under the request tag.
        delegate = new HttpLoggingInterceptor(message ->
                Log.println(b.priority, message.startsWith("<--") ? b.responseTag : b.requestTag, message));
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(b.level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }

    public static final class Builder {
        private Level level = Level.BASIC;
        private int priority = Log.INFO;
        private String requestTag = "LoggingI";
        private String responseTag = "LoggingI";

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
