/*
 * Keeps the verify SDK's global settings in one object: init stores the application and the
 * credentials and starts analysis, while the passport SDK version, environment, base URL and
 * analysis flag have their own setters that may run before or after init.
 */
package cn.telbevik.rtc.machine.verify

import android.app.Application
import cn.telbevik.rtc.machine.verify.utils.AnalysisUtils

/**
 * The human-check (machine verify) SDK: the app's passport credentials it signs its requests
 * with, and the server it asks. The server is the address set with setBaseUrl, else that of the
 * environment.
 */
object MachineVerifySdk {
    /**
     * getApplication throws until init has run.
     */
    private lateinit var application: Application
    private var appId = ""
    private var appKey = ""
    private var appSecret = ""
    private var deviceId = ""
    private var passportSdkVersion = ""
    /**
     * Used for baseMainUrl only while no base URL is set.
     */
    private var envType = EnvType.Production
    private var baseUrl: String? = null
    private var analysisEnable = true

    /** The verify server's address. */
    val baseMainUrl: String
        get() = baseUrl ?: envType.url

    fun init(
        application: Application, appId: String, appKey: String, appSecret: String, deviceId: String,
        analysisAppKey: String?, analysisBaseUrl: String?
    ) {
        this.application = application
        this.appId = appId
        this.appKey = appKey
        this.appSecret = appSecret
        this.deviceId = deviceId
        // The analysis key and URL are passed on as given, null included, and are not kept here.
        AnalysisUtils.initAnalysis(analysisAppKey, analysisBaseUrl)
    }

    fun getApplication(): Application = application

    fun getAppId(): String = appId

    fun getAppKey(): String = appKey

    fun getAppSecret(): String = appSecret

    fun getDeviceId(): String = deviceId

    fun getPassportSdkVersion(): String = passportSdkVersion

    fun setPassportSdkVersion(version: String) {
        passportSdkVersion = version
    }

    fun getEnvType(): EnvType = envType

    fun setEnvType(env: EnvType) {
        envType = env
    }

    /**
     * Passing null makes baseMainUrl fall back to the environment's address.
     */
    fun setBaseUrl(url: String?) {
        baseUrl = url
    }

    fun isAnalysisEnable(): Boolean = analysisEnable

    fun setAnalysisEnable(enable: Boolean) {
        analysisEnable = enable
    }
}
