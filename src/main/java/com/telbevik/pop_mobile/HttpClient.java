package com.telbevik.pop_mobile;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClient {
    public static OkHttpClient httpClient;
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    static {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Request and response bodies are logged only when rx.a reports debug mode; otherwise
        // nothing is logged.
        loggingInterceptor.setLevel(rx.a.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        httpClient = new OkHttpClient.Builder()
                .connectTimeout(a32.d, TimeUnit.SECONDS)
                .readTimeout(a32.e, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();

    }

    public static void postJson(final Context context, String api, String jsonValue, final String authorization, final rj0 callback) {
        try {
            String urlPath;
            // A non-empty base URL from rx.a takes precedence over the env-based choice below.
            if (rx.a != null && !TextUtils.isEmpty(rx.a.getBaseUrl())) {
                urlPath = rx.a.getBaseUrl();
            } else {
                // Env 1 and 3 have their own hosts; 2 and any unknown value fall back to a32.b.
                switch (rx.a.getEnv()) {
                    case 1:
                        urlPath = a32.a;
                        break;
                    case 2:
                        urlPath = a32.b;
                        break;
                    case 3:
                        urlPath = a32.c;
                        break;
                    default:
                        urlPath = a32.b;
                        break;
                }
            }

            RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonValue);
            Request request = new Request.Builder()
                    .url(urlPath + api)
                    .addHeader("Connection", "Keep-Alive")
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .addHeader("User-Agent", es2.a(context))
                    .addHeader("Authorization", authorization)
                    .post(requestBody)
                    .build();
            // The call is enqueued asynchronously, so this method returns before any response
            // arrives.
            httpClient.newCall(request).enqueue(new qj0(callback));
        } catch (Exception e) {
            // Failures while building the request land here with an "OTHER_ERROR" prefix, such as
            // an invalid URL or a null header value. They are dropped when callback is null.
            if (callback != null) {
                callback.a("OTHER_ERROR" + e.getMessage());
            }
        }
    }
}
