package com.misalia.update.module

import android.content.Intent
import android.os.Process
import androidx.core.os.bundleOf
import com.misalia.update.MCUpdate
import com.misalia.update.bean.BundleInfo
import com.misalia.update.bean.MCAppHotFixBean
import com.misalia.update.bean.MCAppUpdateBean
import com.misalia.update.bean.MCUpdateResponseBean
import com.misalia.update.global.MCGlobal
import com.misalia.update.interf.MCDownloadListener
import com.misalia.update.utils.MCAppUtils
import com.telbevik.loginlibrary.utils.MCLogUtils
import com.misalia.update.utils.MCSharedPreferenceUtil
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import org.json.JSONObject
import java.io.File
import java.util.HashMap

/**
 * React Native bridge module that checks for app or hotfix updates, downloads APKs and JS bundles,
 * and applies or restarts after a hotfix. checkUpgrade must run before downloadBundle, because
 * downloadBundle saves MCUpdate.tempHotfixVersion, which only checkAppUpdate sets. downloadBundle
 * fills mBundleInfoMap, and beginHotfix later writes that map's entries back to preferences.
 */
class  MCUpdateModule(reactContext:ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    private var shouldSaveHotfixVersion : Boolean = false
    /**
     * Bundle info keyed by bundle key. Each successful downloadBundle merges its entries in with
     * putAll, so a later download replaces an earlier entry under the same key. Nothing shown here
     * ever clears it.
     */
    private val mBundleInfoMap = HashMap<String,BundleInfo>()

    /**
     * JS looks this module up under this name, so renaming it breaks every JS caller.
     */
    override fun getName() =  "MCRNAmp"

    /**
     * 处理版本更新，处理热更
     */
    private fun checkAppUpdate(bean: MCUpdateResponseBean.DataBean, promise: Promise) {
        val mcAppUpdateBean: MCAppUpdateBean = bean.update
        val mcAppHotFixBean: MCAppHotFixBean = bean.hotfix

        // An app update wins over a hotfix: if the response has both URLs, only the app update is
        // reported and the hotfix branch never runs.
        if (!mcAppUpdateBean.url.isNullOrBlank()) {
            val map: WritableMap = Arguments.createMap()
            map.putBoolean("needUpgrade", true)
            map.putInt("upgradeMode", MCGlobal.MCRNAmpUpgradeModeTypeUpgrade)
            // The server's type string picks the upgrade type. For example, "1" gives
            // MCAmpUpgradeTypeAlert, while any other value outside "0".."2", including null, gives
            // MCAmpUpgradeTypeNone.
            when (mcAppUpdateBean.type) {
                "0" -> {
                    map.putInt("upgradeType", MCGlobal.MCAmpUpgradeTypeForce)
                }
                "1" -> {
                    map.putInt("upgradeType", MCGlobal.MCAmpUpgradeTypeAlert)
                }
                "2" -> {
                    map.putInt("upgradeType", MCGlobal.MCAmpUpgradeTypeBadge)
                }
                else -> {
                    map.putInt("upgradeType", MCGlobal.MCAmpUpgradeTypeNone)
                }
            }
            // The server fields are passed through unchanged under these keys, so JS reads app_md5
            // and url from here to call downloadApk.
            val upgradeInfo: WritableMap = Arguments.createMap()
            upgradeInfo.putString("app_md5", mcAppUpdateBean.app_md5)
            upgradeInfo.putString("url", mcAppUpdateBean.url)
            upgradeInfo.putString("title", mcAppUpdateBean.title)
            upgradeInfo.putString("description", mcAppUpdateBean.description)
            upgradeInfo.putString("build_id", mcAppUpdateBean.build_id)
            map.putMap("upgradeInfo", upgradeInfo)
            MCLogUtils.e("checkAppUpdate: ======>版本更新")
            promise.resolve(map)

        } else if (!mcAppHotFixBean.url.isNullOrBlank()) {
            // The hotfix build id is only held in memory here; it is persisted as the hotfix
            // version only after a bundle download succeeds. A non-numeric id throws here, and
            // MCUpdate hands the throw to the error callback, which rejects the promise.
            MCUpdate.tempHotfixVersion = mcAppHotFixBean.hotfix_build_id.toInt()
            val map: WritableMap = Arguments.createMap()
            map.putBoolean("needUpgrade", true)
            // A hotfix always reports MCAmpUpgradeTypeNone, whatever the server sends. The choice
            // of how to present it is left to JS.
            map.putInt("upgradeMode", MCGlobal.MCRNAmpUpgradeModeTypeHotfix)
            map.putInt("upgradeType", MCGlobal.MCAmpUpgradeTypeNone)
            val upgradeInfo: WritableMap = Arguments.createMap()
            upgradeInfo.putString("hotfix_md5", mcAppHotFixBean.hotfix_md5)
            upgradeInfo.putString("url", mcAppHotFixBean.url)
            upgradeInfo.putString("description", mcAppHotFixBean.description)
            upgradeInfo.putString("hotfix_build_id", mcAppHotFixBean.hotfix_build_id)
            map.putMap("upgradeInfo", upgradeInfo)
            MCLogUtils.e("checkAppUpdate: ======>热更新")
            promise.resolve(map)
        } else {
            // With neither URL present, the result has no upgradeInfo key at all, so JS must check
            // needUpgrade before reading it.
            val map: WritableMap = Arguments.createMap()
            map.putBoolean("needUpgrade", false)
            map.putInt("upgradeMode", MCGlobal.MCRNAmpUpgradeModeTypeNone)
            map.putInt("upgradeType", MCGlobal.MCAmpUpgradeTypeNone)
            MCLogUtils.e("checkAppUpdate: ======>其他")
            promise.resolve(map)
        }
    }

    @ReactMethod
    fun beginHotfix(map: ReadableMap?) {
            // Writes every stored bundle whose path is non-blank and whose version is not -1.
            // downloadBundle already wrote these same values, so this rewrites them, which matters
            // if preferences changed in between.
            mBundleInfoMap.forEach { entry ->
                val key = entry.key
                val info = entry.value
                MCLogUtils.e(info.toString())
                val path = info.path
                val version = info.version
                if (!path.isNullOrBlank() && version != -1) {
                    MCSharedPreferenceUtil.setJSBundlePath(reactApplicationContext, path, key)
                    MCSharedPreferenceUtil.setJSBundleVersion(reactApplicationContext, key, version)
                }
            }
        // The broadcast carries the map passed in from JS, converted to a HashMap, not
        // mBundleInfoMap.
        val intent = Intent().apply {
            this.action = "McHotFixUpdateSuccess"
            this.putExtra("hotfixBundles", map!!.toHashMap())
        }
        reactApplicationContext.sendBroadcast(intent)

    }

    @ReactMethod
    fun beginInstall(path: String) {
        // Only an empty string is rejected here. A blank path such as " " still goes on to
        // installApk.
        if (path.isEmpty()) {
            MCLogUtils.e("beginInstall: =======>please check install path")
            return
        }
        MCAppUtils.installApk(reactApplicationContext, File(path))
    }

    @ReactMethod
    fun checkUpgrade(authToken: String, buildEnv: String, buildId: String?, tempParams: ReadableMap, promise: Promise) {
        // An explicit non-blank buildId overrides the stored hotfix version. For example, "12"
        // sends 12, while null or "" sends the version saved by the last successful
        // downloadBundle.
        val hotfixBuildId = if (buildId.isNullOrBlank()) MCSharedPreferenceUtil.getHotfixVersion(reactApplicationContext) else buildId.toInt()
        val map : Map<String, Any> = mapOf(
                "token" to authToken,
                "build_env" to buildEnv,
                "device_id" to MCAppUtils.getDeviceId(reactApplicationContext),
                "build_id" to MCAppUtils.getAppVersionCode(reactApplicationContext),
                "upgrade_type" to 1,
                "hotfix_build_id" to hotfixBuildId
        )
        // Caller parameters are applied after the base fields. A tempParams key such as "token"
        // therefore overwrites the base value, and a null value makes org.json's put remove that
        // key.
        val params: HashMap<String, Any?> = tempParams.toHashMap()
        val paramsKeys : MutableList<String> = mutableListOf()
        for(key in params.keys){
            paramsKeys.add(key)
        }
        val paramsJson = JSONObject(map)
        for(k in paramsKeys){
            paramsJson.put(k,params[k])
        }
        // On success the response data goes to checkAppUpdate, which resolves the promise. On
        // failure the message is logged and the promise is rejected with code "error".
        MCUpdate.checkUpdate(paramsJson,  {
                checkAppUpdate(it, promise)
        }, {
            MCLogUtils.e(it)
            promise.reject("error", it)
        })
    }

    @ReactMethod
    fun downloadApk(url: String, md5: String, promise: Promise) {
        // 1: APK download
        MCUpdate.downloadFile(reactApplicationContext, 1, url, md5,
                object : MCDownloadListener {
                    // An APK download ignores the bundle map and resolves only { apkURL: path }.
                    override fun onSuccess(path: String, map: HashMap<String, BundleInfo>?) {
                        MCLogUtils.e("onResponse: 成功获取返回值")
                        val params: WritableMap = Arguments.createMap()
                        params.putString("apkURL", path)
                        promise.resolve(params)
                    }

                    override fun onError(msg: String) {
                        MCLogUtils.e(msg)
                        promise.reject("error", msg)
                    }

                })
    }

    @ReactMethod
    fun downloadBundle(url: String, md5: String, promise: Promise) {
        // 2: JS bundle download
        MCUpdate.downloadFile(reactApplicationContext, 2, url, md5,
                object : MCDownloadListener {
                    override fun onSuccess(path: String, map: HashMap<String, BundleInfo>?) {
                        MCLogUtils.e("MCDownloadListener onSuccess: =======>$path")
                        // The pending hotfix version is saved only now that the bundle is on disk.
                        // If checkUpgrade did not run earlier in this process, whatever
                        // tempHotfixVersion currently holds is saved instead.
                        MCSharedPreferenceUtil.setHotfixVersion(reactApplicationContext, MCUpdate.tempHotfixVersion)
                        map?.let { mBundleInfoMap.putAll(map) }

                        val params: WritableMap = Arguments.createMap()
                        params.putString("hotfixURL", path)

                        val p: WritableMap = Arguments.createMap()
                        // Every entry is reported to JS, but only entries with a non-blank path
                        // and a version other than -1 are persisted. Inside this loop, path is the
                        // bundle's own path, not the download path given to onSuccess.
                        map!!.forEach { entry ->
                            val key = entry.key
                            val info = entry.value
                            MCLogUtils.e(info.toString())
                            val path = info.path
                            val version = info.version
                            if (!path.isNullOrBlank() && version != -1) {
                                MCSharedPreferenceUtil.setJSBundlePath(reactApplicationContext, path, key)
                                MCSharedPreferenceUtil.setJSBundleVersion(reactApplicationContext, key, version)
                            }
                            val temp: WritableMap = Arguments.createMap()
                            temp.putString("path", path)
                            temp.putInt("version", version)
                            temp.putString("bundleName", info.bundleName)
                            p.putMap(key, temp)
                        }
                        // The resolved shape is { hotfixURL, hotfixBundles: { key: { path,
                        // version, bundleName } } }.
                        params.putMap("hotfixBundles", p)
                        promise.resolve(params)
                    }

                    override fun onError(msg: String) {
                        MCLogUtils.e(msg)
                        promise.reject("error", msg)
                    }

                })
    }

    @ReactMethod
    fun getLocalHotfixVersion(promise: Promise) {
        // The stored version is wrapped in an Android Bundle and converted, so JS receives {
        // hotfixVersion: number }.
        promise.resolve(Arguments.fromBundle(bundleOf("hotfixVersion" to MCSharedPreferenceUtil.getHotfixVersion(reactApplicationContext))))
    }

    @ReactMethod
    fun registerReceiver(){
        // This does nothing when no activity is attached, so JS gets no signal that registration
        // was skipped.
        currentActivity?.let {MCUpdate.registerReceiver(it,null)}
    }

    @ReactMethod
    fun restartApp(){
        // The launch intent is started before the process is killed. The relaunch request is
        // therefore already issued when the current process dies, and the app comes back in a
        // fresh process.
        currentActivity?.let {
            val pm = it.packageManager
            val intent = pm.getLaunchIntentForPackage(it.packageName)
            intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            it.startActivity(intent)
            Process.killProcess(Process.myPid())
        }
    }

    @ReactMethod
    fun unregisterReceiver(){
        currentActivity?.let {
            // Any exception from MCUpdate.unregisterReceiver is caught and dropped, so JS never
            // sees this call fail.
            try {
                MCUpdate.unregisterReceiver(it)
            }catch (e: Exception) {

            }
        }
    }
}
