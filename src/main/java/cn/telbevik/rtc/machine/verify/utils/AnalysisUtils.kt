/*
 * Wraps the MCAnalysis SDK so that initAnalysis must run once before any event is sent; until then
 * each upload only prints a stack trace and returns. The three public upload methods send event
 * codes 2, 8 and 1 through one private path. That path tags the event with the SDK app id as
 * business_source. It may also swap the app id stored through Util for the one
 * MCAnalysisParamNecessaryImpl reports, send the event, then write the old id back. The isInit
 * flag and that stored app id are the only state shared across calls.
 */
package cn.telbevik.rtc.machine.verify.utils

import cn.telbevik.rtc.machine.verify.EnvType
import cn.telbevik.rtc.machine.verify.MachineVerifySdk
import com.telbevik.android.sdk.analysis.MCAnalysis
import com.telbevik.android.sdk.analysis.MCAnalysisConfig
import com.telbevik.android.sdk.analysis.MCAnalysisEventPage
import com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder
import com.telbevik.android.sdk.analysis.Util
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object AnalysisUtils {

    /**
     * Set only at the end of initAnalysis. Later init calls return early, so their keys and URL
     * are ignored.
     */
    private var isInit = false

    /**
     * Analysis是否可用
     */
    private fun isAnalysisClass(): Boolean {
        return true
    }

    /**
     * eventType 2 and any unknown value both give a click event.
     */
    private fun upload(
        pageId: Int,
        url: String, spm: String,
        eventType: Int,
        builder: MCAnalysisParamBuilder? = null
    ) {
        if (!isAnalysisClass()) {
            return
        }
        if (!isInit) {
            RuntimeException("Analysis has not been initialized,check what's wrong").printStackTrace()
            return
        }
        // A builder passed in by the caller is changed in place, since business_source is added to
        // it.
        val analysisParamBuilder = builder ?: MCAnalysisParamBuilder()
        analysisParamBuilder.param("business_source", MachineVerifySdk.getAppId())

        // The id is read before any swap so it can be restored afterwards. Swap and restore happen
        // only when the ids differ, e.g. stored "a" and necessary "b": set "b", send, set "a"
        // back.
        val tempMCAppId = Util.getSpAppID(MachineVerifySdk.getApplication())
        // 保存原始的appid。
        if (tempMCAppId != MCAnalysisParamNecessaryImpl.INSTANCE.appId()) {
            //上传打点数据时，需要用到供应链appid，所以这里需要修正分析所用的必要参数appid
            Util.setSpAppID(
                MachineVerifySdk.getApplication(),
                MCAnalysisParamNecessaryImpl.INSTANCE.appId()
            )
        }

        val analysisEventPage = MCAnalysisEventPage(
            pageId,
            url
        )
        // 1: trace, 8: exposure, anything else: click
        val eventBuilder = when (eventType) {
            2 -> {
                analysisEventPage.newClickEventBuilder()
            }
            8 -> {
                analysisEventPage.newExposureEventBuilder()
            }
            1 -> {
                analysisEventPage.newTraceEventBuilder()
            }
            else -> {
                analysisEventPage.newClickEventBuilder()
            }
        }
        eventBuilder.spm(spm)
            .params(analysisParamBuilder)
            .start()

        //恢复上传自身appid。
        if (tempMCAppId != MCAnalysisParamNecessaryImpl.INSTANCE.appId()) {
            // This runs only after start() returns, so the send happens while the necessary id is
            // stored.
            Util.setSpAppID(
                MachineVerifySdk.getApplication(),
                tempMCAppId
            )
        }
    }

    fun initAnalysis(appKey: String?, baseUrl: String?) {
        if (!isAnalysisClass()) {
            return
        }
        if (isInit) {
            return
        }

        // Dev maps to env 1 and Stage to env 2, both with uploadLimit 1.
        val isEnable = MachineVerifySdk.isAnalysisEnable()
        var env = 0
        var uploadLimit = -1
        if (isEnable) {
            when (MachineVerifySdk.getEnvType()) {
                EnvType.Dev -> {
                    env = 1
                    uploadLimit = 1
                }
                EnvType.Stage -> {
                    env = 2
                    uploadLimit = 1
                }
                EnvType.Production -> {
                    // Production keeps uploadLimit -1. When analysis is disabled or the type
                    // matches none of these, env stays 0 and uploadLimit stays -1.
                    env = 3
                }
                else -> {
                }
            }
        }
        MCAnalysis.setEnableLog(true)
        MCAnalysis.setEnableDebug(true)
        // Start time is whole seconds as a string, e.g. 12345678 ms gives "12345".
        MCAnalysis.setStartTime(("" + System.currentTimeMillis() / 1000))
        // A null appKey or baseUrl becomes an empty string, and all three HTTP timeouts are 60
        // seconds.
        MCAnalysis.init(
            MCAnalysisParamNecessaryImpl.INSTANCE.appId(),
            MCAnalysisConfig.Builder()
                .application(MachineVerifySdk.getApplication())
                .env(env)
                .uploadLimit(uploadLimit)
                .okBuilder(
                    OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
                )
                .paramNecessary(MCAnalysisParamNecessaryImpl.INSTANCE)
                .appKey(appKey ?: "")
                .baseUrl(baseUrl ?: "")
                .build()
        )

        // Set only after init returns, so if init throws, the flag stays false and a later call
        // runs init again.
        isInit = true
    }

    /**
     * Event code 2 is a click.
     */
    fun uploadClick(pageId: Int, url: String, spm: String, builder: MCAnalysisParamBuilder? = null) {
        upload(pageId, url, spm, 2, builder)
    }

    /**
     * Event code 8 is an exposure.
     */
    fun uploadExposure(pageId: Int, url: String, spm: String, builder: MCAnalysisParamBuilder? = null) {
        upload(pageId, url, spm, 8, builder)
    }

    /**
     * Event code 1 is a trace.
     */
    fun uploadTrace(pageId: Int, url: String, spm: String, builder: MCAnalysisParamBuilder? = null) {
        upload(pageId, url, spm, 1, builder)
    }
}
