/*
 * Builds and holds the HTTP stack for the login library's requests. One lazily created instance
 * owns an OkHttpClient made in its constructor, a Retrofit built on that client the first time a
 * service is needed, and an ApiService created from that Retrofit and then cached. Both Retrofit
 * paths use Gson for bodies and RxJava 2 call adapters, and point at Global.BASE_URL.
 * getServiceWithTimeout bypasses every cache and builds a fresh client and Retrofit for callers
 * that need other timeouts.
 */
package com.telbevik.loginlibrary.network;

import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.req.api.ApiService;
import com.telbevik.loginlibrary.utils.MCLogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 提供网络请求功能
 */

public class ApiManager {

    /**
     * Created once in the constructor and shared through the cached Retrofit;
     * getServiceWithTimeout never uses it.
     */
    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;
    private static ApiManager sInstance;
    /**
     * Null until getService first runs; from then on every caller gets this same instance.
     */
    private ApiService apiService = null;

    /**
     * Every call takes the class lock, so the inner synchronized block adds nothing; the one
     * instance is created lazily.
     */
    public static ApiManager getInstance() {
        synchronized (ApiManager.class) {
            if (sInstance == null) {
                synchronized (ApiManager.class) {
                    sInstance = new ApiManager();
                }
            }
            return sInstance;
        }
    }

    private ApiManager() {
        // Always true inside the constructor; this builds the shared client once, with 30 second
        // timeouts and basic logging to the error log.
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .writeTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(30000, TimeUnit.MILLISECONDS)
                    .addInterceptor(new HttpLoggingInterceptor(MCLogUtils::e).setLevel(HttpLoggingInterceptor.Level.BASIC))
                    .build();
        }
    }

    /**
     * Built lazily on the shared client; the base URL is read when this is first called and not
     * read again.
     */
    private Retrofit getRetrofit() {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(Global.BASE_URL)
                    .client(mOkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

    /**
     * Caches one service on the shared 30 second client.
     */
    public ApiService getService() {
        // The first call also triggers the Retrofit build, so the base URL in force at that moment
        // is the one every later request uses.
        if (apiService == null) {
            apiService = getRetrofit().create(ApiService.class);
        }
        return apiService;
    }

    /**
     * Builds a new client and Retrofit on every call, so nothing is cached; the timeout is in
     * milliseconds.
     */
    public ApiService getServiceWithTimeout(int timeout) {
        // Example: a timeout of 5000 gives five-second connect, write and read limits; the logging
        // interceptor is the same as on the shared client.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .addInterceptor(new HttpLoggingInterceptor(MCLogUtils::e).setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build();

        // Reads Global.BASE_URL afresh, so unlike getService this path follows a base URL changed
        // after the first request.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Global.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Each call returns a distinct service bound to its own client and Retrofit.
        return retrofit.create(ApiService.class);
    }
}
