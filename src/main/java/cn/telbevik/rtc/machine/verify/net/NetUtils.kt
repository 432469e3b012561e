/*
 * Creates and caches Retrofit service proxies for each base URL and runs their calls
 * asynchronously. getApi looks up a proxy under a lock on services, or builds one from the
 * Retrofit cached for that URL. That Retrofit uses OkHttp with a 30-second connect timeout, basic
 * logging and Gson. execute always hands its callback a BaseResult, never an exception.
 */
package cn.telbevik.rtc.machine.verify.net

import cn.telbevik.rtc.machine.verify.ErrorCode
import cn.telbevik.rtc.machine.verify.MachineVerifySdk
import cn.telbevik.rtc.machine.verify.net.model.BaseResult

import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetUtils {
    /**
     * Maps each base URL to its Retrofit. It is only touched through getApi, so the lock on
     * services also guards it.
     */
    private val retrofits = mutableMapOf<String, Retrofit>()
    private val services = mutableMapOf<String, MutableMap<Class<*>, Any>>()

    /**
     * .value is read at once, so the proxy is built when NetUtils is first initialized, using
     * baseMainUrl as it is at that moment.
     */
    val verifyService: VerifyService = lazy {
        getApi<VerifyService>(MachineVerifySdk.baseMainUrl, VerifyService::class.java)
    }.value

    private fun createRetrofit(baseUrl: String): Retrofit {
        return with(OkHttpClient.Builder()) {
            connectTimeout(30, TimeUnit.SECONDS)
            addInterceptor(
                LoggingInterceptor.Builder().setLevel(Level.BASIC).log(4).request("Request").response("Response")
                    .build()
            )
            Retrofit.Builder().client(build()).baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .build()
        }
    }

    private fun getRetrofit(baseUrl: String) = retrofits.getOrPut(baseUrl) { createRetrofit(baseUrl) }

    fun <T> execute(request: () -> Call<BaseResult<T>>, callback: (BaseResult<T>) -> Unit) {
        request().enqueue(object : Callback<BaseResult<T>> {
            override fun onFailure(call: Call<BaseResult<T>>, t: Throwable) {
                // Transport errors such as timeouts become a NetworkError result with no message
                // or data.
                callback(BaseResult(ErrorCode.NetworkError.code, null, null))
            }

            override fun onResponse(call: Call<BaseResult<T>>, response: Response<BaseResult<T>>) {
                // Retrofit returns a null body for non-2xx replies, and that case becomes a
                // ServerError result.
                callback(response.body() ?: BaseResult(ErrorCode.ServerError.code, null, null))
            }
        })
    }

    // Keeps one service instance per base URL and service class.
    fun <T> getApi(url: String, serviceClass: Class<*>): T {
        synchronized(services) {
            val map = services.getOrPut(url) { mutableMapOf<Class<*>, Any>() }
            try {
                val cached = map[serviceClass]
                if (cached != null) {
                    return cached as T
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Stored before returning so that later calls with the same URL and class reuse this
            // proxy.
            val createApi = getRetrofit(url).create(serviceClass) as Any
            map[serviceClass] = createApi
            return createApi as T
        }
    }
}
