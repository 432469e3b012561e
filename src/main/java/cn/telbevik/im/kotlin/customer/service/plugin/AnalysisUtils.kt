/*
 * Sends analytics events through MCAnalysis and configures that library for the current server
 * environment. The three public upload methods differ only in the type code they pass to upload,
 * which picks the event builder, adds business_source and starts the event with the app id.
 * initImAnalysis derives the environment code and upload limit from IMSDK's server environment and
 * enable flag.
 */
package cn.telbevik.im.kotlin.customer.service.plugin

import cn.telbevik.rtc.sdk.IMSDK
import cn.telbevik.rtc.sdk.ServerEnv
import com.telbevik.android.sdk.analysis.MCAnalysis
import com.telbevik.android.sdk.analysis.MCAnalysisConfig
import com.telbevik.android.sdk.analysis.MCAnalysisEventPage
import com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object AnalysisUtils {
    // type: 1 = trace, 8 = exposure, anything else = click
    internal fun upload(pageId: Int, url: String, spm: String, type: Int, params: MCAnalysisParamBuilder? = null) {
        // A caller-supplied builder is changed in place, since business_source is added to it.
        val builder = params ?: MCAnalysisParamBuilder()
        builder.param("business_source", MCCustomerServicePlugin.pushSource)
        val page = MCAnalysisEventPage(pageId, url)
        // uploadClick passes 2, which falls into the else branch, so it yields a click event.
        when (type) {
            1 -> page.newTraceEventBuilder()
            8 -> page.newExposureEventBuilder()
            else -> page.newClickEventBuilder()
        }.spm(spm).params(builder).start(MCAnalysisParamNecessaryImpl.INSTANCE.appId())
    }

    fun uploadTrace(pageId: Int, url: String, spm: String, params: MCAnalysisParamBuilder? = null) {
        upload(pageId, url, spm, 1, params)
    }

    fun uploadExposure(pageId: Int, url: String, spm: String, params: MCAnalysisParamBuilder? = null) {
        upload(pageId, url, spm, 8, params)
    }

    fun uploadClick(pageId: Int, url: String, spm: String, params: MCAnalysisParamBuilder? = null) {
        upload(pageId, url, spm, 2, params)
    }

    fun initImAnalysis() {
        // first: analysis env, second: upload limit
        val env = when (IMSDK.serverEnv) {
            // Test and stage use an upload limit of 1, while prod and unknown environments use -1.
            ServerEnv.test -> Pair(1, 1)
            ServerEnv.stage -> Pair(2, 1)
            ServerEnv.prod -> Pair(3, -1)
            else -> Pair(0, -1)
        }
        // When analysis is disabled, env 0 and limit -1 are used whatever the server environment
        // is.
        val enable = IMSDK.isMCAnalysisEnable
        // Logging and debug mode are turned on in every environment, prod included.
        MCAnalysis.setEnableLog(true)
        MCAnalysis.setEnableDebug(true)
        // The start time is in whole seconds, e.g. 1700000000123 ms becomes "1700000000".
        MCAnalysis.setStartTime((System.currentTimeMillis() / 1000).toString())
        MCAnalysis.init(MCAnalysisParamNecessaryImpl.INSTANCE.appId(), MCAnalysisConfig.Builder()
                .application(IMSDK.application)
                .env(if (enable) env.first else 0)
                .uploadLimit(if (enable) env.second else -1)
                .okBuilder(OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS))
                .paramNecessary(MCAnalysisParamNecessaryImpl.INSTANCE)
                .paramInterceptor(IMAnalysisParamInterceptor())
                .build())
    }
}
