/*
 * Builds a Retrofit service. An OkHttp client is set up from the global settings and the
 * interceptor list, and Retrofit is then given the base URL, a converter factory and the RxJava 2
 * call adapter.
 */
package com.telbevik.networkmodule;

import com.google.gson.Gson;
import com.telbevik.networkmodule.converter.CustomCovertFactory;
import com.telbevik.networkmodule.converter.IResponseConverter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit services (RxJava 2 calls) on baseUrl with the given interceptors, the timeouts of
 * MCNetManager's settings when set, and bodies parsed by the given Gson through the converter.
 */
public class NetworkGenerator {

    public static <T> T createService(List<Interceptor> interceptors, Class<T> serviceClass, String baseUrl,
                                      IResponseConverter<?> converter, Gson gson) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // Without init, OkHttp's own default timeouts apply instead of the configured ones.
        if (MCNetManager.netConfig != null) {
            client.connectTimeout(MCNetManager.netConfig.connectTimeOut, TimeUnit.SECONDS)
                    .readTimeout(MCNetManager.netConfig.readTimeOut, TimeUnit.SECONDS);
        }
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                // Null entries are skipped, and the interceptors run in list order.
                if (interceptor != null) client.addInterceptor(interceptor);
            }
        }
        // A fresh client and Retrofit are built on every call, so each service gets its own
        // connection pool. Retrofit rejects a base URL whose path does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(CustomCovertFactory.create(gson == null ? new Gson() : gson, converter))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }
}
