/*
 * Builds one Retrofit per backend, chosen by a service name, and creates service interfaces from
 * it. create asks getRetrofit, which builds and caches the instance on first use from the current
 * base URL, an OkHttp client with body logging and a Gson converter; the Sentry client also gzips
 * request bodies. Changing a base URL clears that backend's cache so the next create rebuilds it.
 */
package com.mc.rnqualitylibrary.upload.network

import com.mc.rnqualitylibrary.utils.LogHelper
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ServiceCreator {

    /** The QianNiao collector; a test or the start run points it at a stand-in. */
    var QIAN_NIAO_BASE_URL = "https://fblog.reporting.example/"
        set(value) {
            field = value
            // Services created earlier keep the Retrofit they were built from; only later create
            // calls see the new URL.
            qianNiaoRetrofit = null
        }

    const val QianNiaoService: String = "qianniao"

    /** The Sentry server; a test or the start run points it at a stand-in. */
    var SENTRY_BASE_URL = "https://sentry.reporting.example/"
        set(value) {
            field = value
            sentryRetrofit = null
        }
    const val SentryService: String = "sentry"

    private const val DEFAULT_TIMEOUT = 6L

    private var qianNiaoRetrofit: Retrofit? = null

    private var sentryRetrofit: Retrofit? = null

    /**
     * 构建Service
     *
     * @param serviceClass Serivce的class
     * @param service Service名(qianniao, sentry)
     * @return T
     */
    fun <T> create(serviceClass: Class<T>, service: String): T {
        // For the two known names getRetrofit assigns the instance before returning it, so the !!
        // only guards the declared nullable type.
        return getRetrofit(service)!!.create(serviceClass)
    }

    /**
     * Passes T's class to the method above, so callers name only the type and the service.
     */
    inline fun <reified T> create(service: String): T {
        return create(T::class.java, service)
    }

    /**
     * 构建OkHttpClient，默认开启logger
     *
     * @param block OkHttpClient.Builder扩展函数
     */
    private fun getOkHttpClientBuilder(block: (OkHttpClient.Builder.() -> Unit) = {}): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)

        val loggingInterceptor = HttpLoggingInterceptor { message ->
            LogHelper.e("RNQuality", message)
        }
        // BODY level logs headers and full request and response bodies through LogHelper.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        builder.addInterceptor(loggingInterceptor)

        // block runs after the logger is added, so its interceptors come later in the chain; for
        // Sentry the logger sees the body before it is gzipped.
        block(builder)
        return builder
    }

    /**
     * 构建Retrofit
     *
     * @param service Service名(qianniao, sentry)
     * @return Retrofit
     */
    private fun getRetrofit(service: String): Retrofit? {
        return when (service) {
            QianNiaoService -> {
                if (null == qianNiaoRetrofit) {
                    qianNiaoRetrofit = Retrofit.Builder()
                        .client(getOkHttpClientBuilder().build())
                        .baseUrl(QIAN_NIAO_BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                }
                qianNiaoRetrofit
            }

            SentryService -> {
                if (null == sentryRetrofit) {
                    sentryRetrofit = Retrofit.Builder()
                        .client(getOkHttpClientBuilder {
                            addInterceptor(AcceptGzipInterceptor())
                        }.build())
                        .baseUrl(SENTRY_BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                }
                sentryRetrofit
            }

            else -> {
                // Any name other than the two constants is rejected.
                throw RuntimeException("未知的 Service")
            }
        }
    }

}
