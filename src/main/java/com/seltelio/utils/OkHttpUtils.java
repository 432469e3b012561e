package com.seltelio.utils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The log SDK's HTTP calls, answered on OkHttp's threads: GET and POST JSON return the body text;
 * download writes dir/fileName with progress on the main thread (ProgressResponseBody).
 */
public class OkHttpUtils {

    public interface ResponseCallBack {
        void onResponse(String response);

        void onFailure(String error);
    }

    public interface ResponseProgress {
        void onProgress(long currentBytes, long contentLength, boolean done);
    }

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public void get(String url, ResponseCallBack callBack) {
        enqueue(new Request.Builder().url(url).get().build(), callBack);
    }

    public void postJson(String url, String json, ResponseCallBack callBack) {
        enqueue(new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build(), callBack);
    }

    private void enqueue(Request request, ResponseCallBack callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callBack.onFailure(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        callBack.onFailure("HTTP " + response.code());
                    } else {
                        callBack.onResponse(body == null ? "" : body.string());
                    }
                } catch (IOException e) {
                    // A body cut off while it is read reaches the caller as a failure.
                    callBack.onFailure(String.valueOf(e.getMessage()));
                }
            }
        });
    }

    public void download(String url, String dir, String fileName, ResponseProgress progress, ResponseCallBack callBack) {
        OkHttpClient progressClient = client.newBuilder().addNetworkInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            return response.newBuilder().body(new ProgressResponseBody(response.body(), progress)).build();
        }).build();
        progressClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callBack.onFailure(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (!response.isSuccessful() || response.body() == null) {
                    callBack.onFailure("HTTP " + response.code());
                    return;
                }
                File folder = new File(dir);
                if (!folder.exists() && !folder.mkdirs()) {
                    callBack.onFailure("cannot create " + dir);
                    return;
                }
                File file = new File(folder, fileName);
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                } catch (IOException e) {
                    file.delete();
                    callBack.onFailure(String.valueOf(e.getMessage()));
                    return;
                }
                callBack.onResponse(file.getAbsolutePath());
            }
        });
    }
}
