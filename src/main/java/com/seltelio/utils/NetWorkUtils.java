/*
 * Builds Retrofit service proxies from the global settings in MCNetManager.netConfig. The
 * createService overload without a base URL passes netConfig.globalDomain to the other overload,
 * which calls createRetrofit. That method sets up the converters, takes an OkHttp builder from
 * createOkHttpBuilder, and adds the caller's interceptors, an optional Stetho interceptor and a
 * logging interceptor. Each call builds a new OkHttpClient and Retrofit, and netConfig must be set
 * beforehand or a RuntimeException is thrown.
 */
package com.seltelio.utils;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.telbevik.networkmodule.MCNetManager;
import com.telbevik.networkmodule.RetrofitUrlManager;
import com.telbevik.networkmodule.converter.CustomCovertFactory;
import com.telbevik.networkmodule.converter.IResponseConverter;
import com.telbevik.networkmodule.event.HttpEventListener;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetWorkUtils {

    //获取配置好的OkHttpClient.Builder
    public static OkHttpClient.Builder createOkHttpBuilder() {
        if (MCNetManager.netConfig == null) {
            throw new RuntimeException("网络未初始化");
        }
        // The event listener and timeouts below are applied to the builder that
        // RetrofitUrlManager.with returns.
        OkHttpClient.Builder builder = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder());
        builder.eventListenerFactory(HttpEventListener.FACTORY);
        // Values are taken in seconds from netConfig; no write timeout is set, so OkHttp's default
        // applies.
        builder.connectTimeout(MCNetManager.netConfig.connectTimeOut,TimeUnit.SECONDS)
                .readTimeout(MCNetManager.netConfig.readTimeOut,TimeUnit.SECONDS);
        return builder;
    }

    /**
     * 创建拥有自定义Service的Retrofit
     * @param interceptor 全局拦截器
     * @param converter 全局自定义Response<T> 到data的转换器
     * @param baseUrl 基地址
     * @return 返回自定义Service
     */
    private static Retrofit createRetrofit(LinkedList<Interceptor> interceptor , final String baseUrl, IResponseConverter<?> converter) {
        // netConfig is not checked here; the public createService methods check it before calling
        // in.
        Gson gson = MCNetManager.netConfig.gson;
        if(gson == null){
            gson = new Gson();
        }
        //基础组件
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(CustomCovertFactory.create(gson,converter))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        OkHttpClient.Builder okHttpClientBuilder = createOkHttpBuilder();
        //公共拦截器
        if(interceptor != null && interceptor.size() > 0){
            for(Interceptor interceptor1 : interceptor){
                if(interceptor1 != null) {
                    okHttpClientBuilder.addInterceptor(interceptor1);
                }
            }
        }
        if(MCNetManager.netConfig.isDebug){
            //调试
            okHttpClientBuilder.addNetworkInterceptor(new StethoInterceptor());
        }
        //日志
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // A null level in the config means NONE, so nothing is logged unless a level is
        // configured.
        httpLoggingInterceptor.setLevel(MCNetManager.netConfig.httpLoggingLevel == null? HttpLoggingInterceptor.Level.NONE:MCNetManager.netConfig.httpLoggingLevel);
        okHttpClientBuilder.addInterceptor(httpLoggingInterceptor);

        OkHttpClient okHttpClient = okHttpClientBuilder.build();
        builder.client(okHttpClient);

        return builder.build();
    }

    /**
     * 创建自定义Service
     * @param baseUrl 基地址
     * @param interceptor 全局拦截器
     * @param converter 全局自定义的Response<T> 到data的转换器
     * @param serviceClass ServiceClass对象
     * @param <T> 泛型
     * @return 获取自定义的网络请求服务Service
     */
    public static <T> T createService(LinkedList<Interceptor> interceptor, Class<T> serviceClass, final String baseUrl, IResponseConverter<?> converter) {
        if (MCNetManager.netConfig == null) {
            throw new RuntimeException("网络未初始化");
        }
        return createRetrofit(interceptor,baseUrl, converter).create(serviceClass);
    }

    /**
     * 创建网络请求服务Service
     * @param interceptor 拦截器(如token)
     * @param serviceClass ServiceClass对象
     * @param <T> 泛型
     * @return 获取网络请求服务Service
     */
    public static <T> T createService(LinkedList<Interceptor> interceptor, Class<T> serviceClass, IResponseConverter<?> converter) {
        if (MCNetManager.netConfig == null) {
            throw new RuntimeException("网络未初始化");
        }
        return createService(interceptor,serviceClass, MCNetManager.netConfig.globalDomain, converter);
    }

}
