/*
 * Uploads event batches as a JSON body over OkHttp. list2bytes turns the events into a JSON array
 * string. call posts the bytes synchronously to a collector address taken from the current
 * environment or from the configured baseUrl. The result is only whether the HTTP status was
 * successful; the response body is parsed just for logging.
 */
package com.telbevik.android.sdk.analysis;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Json格式的上传策略
 **/
class CallFactoryJson implements CallFactory {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    @NonNull
    public OkHttpClient client;
    public boolean logEnabled = false;

    public CallFactoryJson(@NonNull OkHttpClient client) {
        this.client = client;
    }

    @Override
    public boolean call(@NonNull byte[] bytes) {
        try {
            // With no analysis instance, nothing is sent and the upload counts as failed.
            Analysis analysis = MCAnalysis.getAnalysis();
            if (analysis == null) {
                return false;
            }
            // 依据环境选择上传地址
            int currentEnv = analysis.currentEnv();
            String baseUrl;
            // Environment 0 maps to an empty address, which Request.Builder.url rejects by
            // throwing; the outer catch turns that into false unless a configured baseUrl replaces
            // the address below.
            switch (currentEnv) {
                case 0:
                    baseUrl = "";
                    break;
                case 1:
                    baseUrl = "https://test.collector.example";
                    break;
                case 2:
                    baseUrl = "https://pre.collector.example";
                    break;
                case 3:
                    baseUrl = "https://collector.example";
                    break;
                default:
                    Log.logFailure("环境值=%s当前不支持", currentEnv);
                    return false;
            }
            if (analysis.getAnalysisConfig() != null) {
                String url = analysis.getAnalysisConfig().baseUrl;
                // A configured value containing http is used as it is and overrides the address
                // for every environment.
                if (!TextUtils.isEmpty(url) && url.contains("http")) {
                    baseUrl = url;
                    Log.debug("埋点接口获取外部域名", baseUrl);
                }
            }
            RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, bytes);
            Request request = new Request.Builder()
                    .url(baseUrl)
                    .post(body)
                    .build();
            // execute blocks until the server answers, so this must run off the main thread.
            Response response = client.newCall(request).execute();
            try {
            boolean successful = response.isSuccessful();
            if (successful) {
                ResponseBody body2 = response.body();
                if (body2 != null) {
                    try {
                        // The parsed result only feeds the log; a parse failure does not change
                        // the return value.
                        AnalysisResponse result = GsonUtil.fromJson(body2.charStream(),
                                AnalysisResponse.class);
                        if (logEnabled) {
                            Log.debug("埋点接口请求返回 -> %s", result);
                        }
                    } catch (Exception e) {
                        if (logEnabled) {
                            Log.logException(e);
                        }
                    }
                } else {
                    if (logEnabled) {
                        Log.error("埋点接口没有返回数据！！！");
                    }
                }
            } else {
                if (logEnabled) {
                    Log.debug("埋点接口请求失败，httpCode=%s", response.code());
                }
            }
            return successful;
            } finally {
                response.close();
            }
        } catch (Exception e) {
            if (logEnabled) {
                Log.logException(e);
            }
            return false;
        }
    }

    @Override
    public byte[] list2bytes(@NonNull List<MCAnalysisEvent> events) {
        String temp = GsonUtil.toJson(events);
        // Android's default charset is UTF-8, which matches the media type declared on the
        // request.
        return temp.getBytes();
    }
}
