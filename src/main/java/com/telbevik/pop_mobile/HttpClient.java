/*
 * Sends JSON POST requests asynchronously through one shared OkHttp client and reports the outcome
 * to an HttpCallback. The client is built once in the static initializer, with 15-second connect
 * and read timeouts and a logging level read from SecurityConfigHolder.config at that moment, so a
 * config set later doesn't change logging. post picks a base URL from the same config, appends the
 * api path, adds headers including a User-Agent built by userAgent, and enqueues the call. Success
 * delivers the body string; every other outcome delivers an error string.
 */
package com.telbevik.pop_mobile;

import android.content.Context;
import android.text.TextUtils;

import com.telbevik.devicesecurity.constant.DeviceSecurityConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClient {
    /**
     * Shared by every post call, so all requests use the same timeouts, logging and connection
     * pool.
     */
    public static OkHttpClient httpClient;
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /** Device-security server of each env (1 test, 2 stage, 3 production); a config's base URL wins. */
    public static String testHost = "https://device.test.shop.example";
    public static String stageHost = "https://device.stage.shop.example";
    public static String productionHost = "https://device.shop.example";
    /**
     * Both timeouts are counted in seconds, since the builder applies them with TimeUnit.SECONDS.
     */
    public static final long CONNECT_TIMEOUT = 15;
    public static final long READ_TIMEOUT = 15;

    static {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Request and response bodies are logged only when the config set before the first request
        // reports debug mode; otherwise nothing is logged.
        DeviceSecurityConfig config = SecurityConfigHolder.config;
        loggingInterceptor.setLevel(config != null && config.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Runs once when the class is first loaded, which fixes the logging level for the life of
        // the process.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();

    }

    public static void post(final Context context, String api, String jsonValue, final String authorization, final HttpCallback callback) {
        try {
            String urlPath;
            // A non-empty base URL from the config takes precedence over the env-based choice below.
            DeviceSecurityConfig config = SecurityConfigHolder.config;
            if (config != null && !TextUtils.isEmpty(config.getBaseUrl())) {
                urlPath = config.getBaseUrl();
            } else {
                // Env 1 and 3 have their own hosts; 2 and any unknown value fall back to stage.
                switch (config.getEnv()) {
                    case 1:
                        urlPath = testHost;
                        break;
                    case 2:
                        urlPath = stageHost;
                        break;
                    case 3:
                        urlPath = productionHost;
                        break;
                    default:
                        urlPath = stageHost;
                        break;
                }
            }

            // The body is the given JSON string, encoded as UTF-8 according to the media type's
            // charset.
            RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonValue);
            Request request = new Request.Builder()
                    .url(urlPath + api)
                    .addHeader("Connection", "Keep-Alive")
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .addHeader("User-Agent", userAgent(context))
                    .addHeader("Authorization", authorization)
                    .post(requestBody)
                    .build();
            // enqueue returns at once and runs the call on OkHttp's dispatcher threads, so the
            // callback methods are invoked off the caller's thread.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // String.valueOf turns a null exception message into the text "null" instead
                    // of passing null on.
                    callback.onError(String.valueOf(e.getMessage()));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // try-with-resources closes the response and its body on every path, including
                    // the error branch that never reads the body.
                    try (Response r = response) {
                        if (r.isSuccessful()) {
                            callback.onSuccess(r.body().string());
                        } else {
                            // A non-2xx status reports only the code, for example "HTTP 404",
                            // without reading the body.
                            callback.onError("HTTP " + r.code());
                        }
                    } catch (IOException e) {
                        // A body cut off while it is read reaches the caller as an error.
                        callback.onError(String.valueOf(e.getMessage()));
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or enqueuing the request, such as a null config
            // reaching the env switch, arrive as "OTHER_ERROR" followed by the message; a null
            // callback gets nothing.
            if (callback != null) {
                callback.onError("OTHER_ERROR" + e.getMessage());
            }
        }
    }

    /** For example "com.telbevik.pop_mobile/4.4.1 (Android 14; Pixel 8)". */
    private static String userAgent(Context context) {
        DeviceSecurityConfig config = SecurityConfigHolder.config;
        // A null config leaves the version empty, giving for example "com.telbevik.pop_mobile/
        // (Android 14; Pixel 8)".
        return context.getPackageName() + "/" + (config == null ? "" : config.getAppVersion())
                + " (Android " + MethodInvoker.getOsVersion() + "; " + MethodInvoker.getModel() + ")";
    }
}
