/*
 * Singleton that keeps a hotfix version and per-bundle local bundle paths in an MMKV store, with
 * keys that include the app version code so each app version has its own entries. init must run
 * before any other method, because mContext and mmkv are lateinit.
 */
package com.telbevik.react.bridge.utils

import android.content.Context
import com.tencent.mmkv.MMKV
import java.io.File
import kotlin.LazyThreadSafetyMode

class JSBundleUtils private constructor() {
    private lateinit var mContext: Context
    private lateinit var mmkv: MMKV
    private val mapID = "mc_storage"
    private val MC_HOTFIX_VERSION = "MC_HOTFIX_VERSION"; // 存储热更版本
    private val MC_JS_BUNDLE_PATH = "MC_JS_BUNDLE_PATH"; // 本地bundle文件路径


    fun getHotFixVersion(): String {
        val version: String = AppInfoUtils.getAppVersionCode(mContext).toString()
        val hotadd = MC_HOTFIX_VERSION + "_" + version
        // With no stored value, this returns "1"; for version code 12 the key is
        // "MC_HOTFIX_VERSION_12".
        var hotfixVersion: String = mmkv.decodeString(hotadd, "1")
        return hotfixVersion
    }

    fun setHotFixVersion(vsersion: String?) {
        val version: String = AppInfoUtils.getAppVersionCode(mContext).toString()
        val hotadd = MC_HOTFIX_VERSION + "_" + version
        mmkv.encode(hotadd, vsersion)
    }

    fun getJSBundlePath(bundleName: String): String {
        try {
            val version: String = AppInfoUtils.getAppVersionCode(mContext).toString()
            val hotfixVersion: String = getHotFixVersion()
            // For bundle "main", version code 12 and hotfix "3", the key is
            // "MC_JS_BUNDLE_PATH_main_12_3".
            val hotadd = MC_JS_BUNDLE_PATH + "_" + bundleName + "_" + version + "_" + hotfixVersion
            var bundlePath: String = mmkv.decodeString(hotadd, "")
            // A stored path whose file no longer exists resets the hotfix version to "1", deletes
            // the external "update" directory, and returns an empty path.
            if (bundlePath.isNotEmpty() && !File(bundlePath).exists()) {
                setHotFixVersion("1")
                val rootFile: File? = mContext.getExternalFilesDir("update")
                if (rootFile != null && rootFile.exists()) {
                    FileUtil.deleteDirectory(rootFile)
                }
                bundlePath = ""
            }
            return bundlePath
        } catch (e: Exception) {
            // Any exception, including calling this before init, gives an empty path.
            return ""
        }
    }

    companion object {
        /**
         * 单例
         */
        val instace: JSBundleUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            JSBundleUtils()
        }


    }

    fun init(context: Context) {
        this.mContext = context
        MMKV.initialize(context)
        mmkv = MMKV.mmkvWithID(mapID)
    }

}
