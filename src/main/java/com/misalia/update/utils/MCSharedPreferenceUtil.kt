package com.misalia.update.utils

import android.content.Context
import com.telbevik.android.upgrade.util.JSBundleUtils

/**
 * Bundle paths and versions go to SharedPreferences "mc_amp_sp_tag" (read by the bridge's
 * createBridge) and to the store of JSBundleUtils (read by the host's factory). Every key below
 * embeds the current app version code, so values saved under one app version are not read after
 * the app is updated.
 */
object MCSharedPreferenceUtil {
    private const val MC_AMP_SP_TAG = "mc_amp_sp_tag"
    private const val MC_HOTFIX_VERSION = "MC_HOTFIX_VERSION"
    private const val MC_HOTFIX_PATH = "MC_AMP_HOTFIX_PATH"

    private const val MC_JS_BUNDLE_VERSION = "MC_JS_BUNDLE_VERSION"

    /**
     * The hot-fix version is the one of the bundle store that the RN host reads (JSBundleUtils,
     * MMKV "mc_storage"), so both upgrade modules and the host see one version.
     */
    fun getHotfixVersion(context: Context): Int {
        // Defaults to 1 when nothing has been stored for this app version.
        return JSBundleUtils.getInstance().getHotFixVersion().toIntOrNull() ?: 1
    }

    fun setHotfixVersion(context: Context, hotfixVersion: Int) {
        JSBundleUtils.getInstance().saveHotFixVersion(hotfixVersion.toString())
    }

    fun setJSBundlePath(context: Context, path: String, bundleName: String = "MainBundle") {
        val appVersion = MCAppUtils.getAppVersionCode(context)
        // Key order is prefix, bundle name, then app version, e.g.
        // MC_AMP_HOTFIX_PATH_MainBundle_42; the version key below puts the app version before the
        // bundle name.
        val tag = MC_HOTFIX_PATH + "_" + bundleName + "_" + appVersion
        val sp = context.getSharedPreferences(MC_AMP_SP_TAG, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString(tag, path)
        editor.apply()
        // The path the host's factory loads (MMKV "mc_storage", under the current hot-fix version).
        JSBundleUtils.getInstance().apply { saveBundlePath(getHotFixVersion(), bundleName, path) }
    }

    fun getJSBundlePath(context: Context, bundleName: String = "MainBundle"): String {
        val appVersion = MCAppUtils.getAppVersionCode(context)
        val tag = MC_HOTFIX_PATH + "_" + bundleName + "_" + appVersion
        val sp = context.getSharedPreferences(MC_AMP_SP_TAG, Context.MODE_PRIVATE)
        // Returns an empty string when no path has been stored.
        return sp.getString(tag, "")!!
    }

    fun setJSBundleVersion(context: Context, bundleName: String, version: Int) {
        val appVersion = MCAppUtils.getAppVersionCode(context)
        val tag = MC_JS_BUNDLE_VERSION + "_" + appVersion + "_" + bundleName
        val sp = context.getSharedPreferences(MC_AMP_SP_TAG, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putInt(tag, version)
        editor.apply()
        JSBundleUtils.getInstance().apply { saveBundleVersion(getHotFixVersion(), bundleName, version) }
    }

    fun getJSBundleVersion(context: Context, bundleName: String): Int {
        val appVersion = MCAppUtils.getAppVersionCode(context)
        val tag = MC_JS_BUNDLE_VERSION + "_" + appVersion + "_" + bundleName
        val sp = context.getSharedPreferences(MC_AMP_SP_TAG, Context.MODE_PRIVATE)
        // Defaults to 1 when this bundle has no stored version.
        return sp.getInt(tag, 1)
    }
}
