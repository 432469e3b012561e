/*
 * Sets up the MCAnalysis SDK and sends page events through it. initImAnalysis reads the analysis
 * flag and server environment from MCPushManager to choose an env code and upload limit. It then
 * turns on SDK logging and debug, records a start time, and builds the config with an OkHttp
 * builder using 60-second timeouts. upload adds a business_source param to every event, picks a
 * trace, exposure or click builder by type, and starts it under the app id. The three wrappers
 * each fix the event type.
 */
package cn.telbevik.rtc.mcpush.utils

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

internal object AnalysisUtils {
    /**
     * Null url or key become empty strings through orEmpty. With analysis enabled, stage gives env
     * 2, test gives 1 and prod gives 3.
     */
    fun initImAnalysis(analysisUrl:String? = null, analysisAppKey:String? = null){
        // with analysis disabled, env stays 0 and the upload limit -1
        val env = if(cn.telbevik.rtc.mcpush.MCPushManager.isMCAnalysisEnable){
            when(cn.telbevik.rtc.mcpush.MCPushManager.serverEnv){
                cn.telbevik.rtc.mcpush.ServerEnv.stage -> 2
                cn.telbevik.rtc.mcpush.ServerEnv.test -> 1
                cn.telbevik.rtc.mcpush.ServerEnv.prod -> 3
                else -> 0
            }
        }else{
            0
        }
        // Stage and test both get a limit of 1, while prod and any other environment get -1. For
        // example, enabled with ServerEnv.test gives env 1 and limit 1, and enabled with prod
        // gives env 3 and limit -1.
        val uploadLimit = if(cn.telbevik.rtc.mcpush.MCPushManager.isMCAnalysisEnable){
            when(cn.telbevik.rtc.mcpush.MCPushManager.serverEnv){
                cn.telbevik.rtc.mcpush.ServerEnv.stage -> 1
                cn.telbevik.rtc.mcpush.ServerEnv.test -> 1
                cn.telbevik.rtc.mcpush.ServerEnv.prod -> -1
                else -> -1
            }
        }else{
            -1
        }
        com.telbevik.android.sdk.analysis.MCAnalysis.setEnableLog(true)
        com.telbevik.android.sdk.analysis.MCAnalysis.setEnableDebug(true)
        // The start time is whole seconds as a string, so 12345678 ms becomes "12345".
        com.telbevik.android.sdk.analysis.MCAnalysis.setStartTime((System.currentTimeMillis() / 1000).toString())
        com.telbevik.android.sdk.analysis.MCAnalysis.init(
            MCAnalysisParamNecessaryImpl.INSTANCE.appId(),
            com.telbevik.android.sdk.analysis.MCAnalysisConfig.Builder()
                .application(cn.telbevik.rtc.mcpush.MCPushManager.context)
                .env(env)
                .uploadLimit(uploadLimit)
                .okBuilder(OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS))
                .paramNecessary(MCAnalysisParamNecessaryImpl.INSTANCE)
                .paramInterceptor(IMAnalysisParamInterceptor())
                .baseUrl(analysisUrl.orEmpty())
                .appKey(analysisAppKey.orEmpty())
                .build())
    }

    // eventType: 1 trace, 8 exposure, anything else click
    internal fun upload(pageId:Int, pageName:String, eventName:String, eventType:Int, eventParam: com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder? = null){
        // A builder passed in by the caller is changed in place, so it also gains business_source;
        // without one a fresh builder is used.
        val builder = eventParam ?: com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder()
        builder.param("business_source",cn.telbevik.rtc.mcpush.MCPushManager.pushSource)
        com.telbevik.android.sdk.analysis.MCAnalysisEventPage(pageId,pageName).apply {
            when(eventType){
                1 -> newTraceEventBuilder()
                8 -> newExposureEventBuilder()
                else -> newClickEventBuilder()
            }.spm(eventName).params(builder).start(MCAnalysisParamNecessaryImpl.INSTANCE.appId())
        }
    }

    /**
     * Type 2 matches neither 1 nor 8, so it lands in the else branch and builds a click event.
     */
    fun uploadClick(pageId:Int, pageName:String, eventName:String, eventParam: com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder? = null){
        upload(pageId, pageName, eventName, 2, eventParam)
    }

    /**
     * Type 8 selects the exposure builder.
     */
    fun uploadExposure(pageId:Int, pageName:String, eventName:String, eventParam: com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder? = null){
        upload(pageId, pageName, eventName, 8, eventParam)
    }

    /**
     * Type 1 selects the trace builder.
     */
    fun uploadTrace(pageId:Int, pageName:String, eventName:String, eventParam: com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder? = null){
        upload(pageId, pageName, eventName, 1, eventParam)
    }
}
