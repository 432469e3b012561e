/*
 * Lazily builds one shared Retrofit client and API service for the log endpoint. getInstance
 * creates the singleton, whose constructor configures the OkHttp client; creatApiService then
 * calls getRetrofit, which reads the "aid" config from SeltelioBase to choose the base URL and
 * caches the Retrofit instance. The config must be available before the first creatApiService
 * call, and the base URL chosen then is kept for as long as the instance lives.
 */
package com.seltelio.utils;

import android.text.TextUtils;
import android.util.Log;

import com.seltelio.api.ISeltelioApi;
import com.seltelio.base.SeltelioBase;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetProvider {
    private static final String TAG = "NetProvider";
    private static NetProvider sInstance;
    private Retrofit mRetrofit;
    private OkHttpClient mOkHttpClient;
    private ISeltelioApi apiService = null;
    /**
     * Client for the Seltelio log endpoint: 60-second timeouts, with full request and response
     * bodies logged through SeltelioLogUtils.e.
     */
    private NetProvider(){
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS);
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(SeltelioLogUtils::e).setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
            mOkHttpClient = builder.build();
        }
    }

    public static NetProvider getInstance() {
        // Both the null check and the construction run while holding the class lock, so threads
        // racing on the first call all receive the same instance.
        synchronized (NetProvider.class) {
            if (sInstance == null) {
                synchronized (NetProvider.class) {
                    sInstance = new NetProvider();
                }
            }
            return sInstance;
        }
    }

    private Retrofit getRetrofit() {
        if (mRetrofit == null) {
            HashMap<String, Object> config = SeltelioBase.getConfig("aid");
            if(null==config){
                Log.i(TAG,"Monitor：config info is null");
                throw new IllegalArgumentException("Monitor：config info is null");
            }
            // A missing environ entry counts as 0; a present one is cast to int, so it must be
            // stored as an Integer.
            int env=config.get("environ")!= null ? (int)config.get("environ") : 0;
            String BASE_URL = "https://logs.test.example/";//测试环境
            // Only the value 188 switches to the second URL; 0 and every other value keep the
            // first.
            if(env== 188){
                BASE_URL = "https://logs.example/";//线上环境
            }
            // A non-empty baseURl overrides the environ choice, so environ 188 together with a
            // baseURl still uses baseURl.
            if(config.get("baseURl")!= null  && !TextUtils.isEmpty(config.get("baseURl").toString())){
                BASE_URL=config.get("baseURl").toString();
            }
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(mOkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }

        return mRetrofit;
    }

    public ISeltelioApi creatApiService() {
        // Created on the first call and returned unchanged on every later one.
        if (apiService == null) {
            apiService = getRetrofit().create(ISeltelioApi.class);
        }
        return apiService;
    }

}
