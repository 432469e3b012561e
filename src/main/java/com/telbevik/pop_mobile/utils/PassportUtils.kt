/*
 * Builds the login SDK's configuration from a React Native map, starts the SDK on the Application
 * and then fires the app-init request. Keys are read only after hasKey, so absent ones keep the
 * SDK's defaults; only mode has its own fallback.
 */
package com.telbevik.pop_mobile.utils

import android.app.Application
import android.content.Context
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.telbevik.loginlibrary.utils.MCApiServiceUtils
import com.telbevik.loginlibrary.utils.MCAuth

/**
 * The passport (login SDK) as the MCLogin module drives it.
 */
object PassportUtils {

    /** The login SDK. */
    val mcAuth: MCAuth
        get() = MCAuth.getInstance()

    /**
     * Configures the passport from the JS side's map: "baseUrl" (the gateway; set before the mode,
     * so it wins over the mode's address), "mode" (1 test, 2 stage, 3 product, 4 qc, 5 stable,
     * 6 qc with "qcSuffix"; 3 when absent), "agreements" (title → page URL, shown on the login
     * pages). The app id, key and secret come from the manifest meta-data MCOPENSDK_*. Then the SDK
     * starts and asks the passport for its app settings (server time, login order, auth flags).
     */
    fun init(context: Context, map: ReadableMap?) {
        val config = MCAuth.ConfigManager()
        // A null map skips every key and sets only mode 3.
        if (map != null && map.hasKey("baseUrl")) {
            config.setPassPortBaseURL(map.getString("baseUrl"))
        }
        if (map != null && map.hasKey("qcSuffix")) {
            config.setQcCustomSuffix(map.getString("qcSuffix"))
        }
        config.setMode(if (map != null && map.hasKey("mode")) map.getInt("mode") else 3)
        if (map != null && map.hasKey("agreements") && map.getType("agreements") == ReadableType.Map) {
            // toHashMap gives a HashMap, so the kept order is its iteration order, not necessarily
            // the order in JS. The values become text with toString.
            val agreements = LinkedHashMap<String, String>()
            // The type check above makes getMap non-null here.
            for ((title, url) in map.getMap("agreements")!!.toHashMap()) {
                agreements[title] = url.toString()
            }
            config.setAgreements(agreements)
        }
        // The application context must be an Application. The SDK is started here, before the
        // request on the next line.
        config.build().initInApplication(context.applicationContext as Application)
        MCApiServiceUtils.getAppInitApi(null)
    }
}
