/*
 * Routes JS bridge navigation requests by URL scheme. http, https, pop-mobile and wxmp URLs go to
 * React Native as an EventNavigateTo event that carries url and params. Any other scheme is handed
 * to the system as a browsable view intent.
 */
package com.telbevik.pop_mobile.jsi

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.telbevik.android.sdk.jsbridge.ui.bean.RouterParameter
import com.telbevik.android.sdk.jsbridge.ui.jsinterface.MCRouterJsInterface
import com.telbevik.pop_mobile.utils.LogUtils
import com.telbevik.pop_mobile.utils.RNEventEmitter

class JsRouterImp(private val eventEmitter: RNEventEmitter) : MCRouterJsInterface.JsRouter {
    private val eventNavigateTo = "EventNavigateTo"
    private val nativePathSchema = "pop-mobile://"
    private val wxmpPathSchema = "wxmp://"
    private val httpPathSchema = "http://"
    private val httpsPathSchema = "https://"
    override fun navigateTo(context: Context, parameter: RouterParameter) {
        val url = parameter.url
        val param = parameter.param
        if (url == null) {
            LogUtils.d("Url为空！无法跳转")
            return
        }
        if (!url.startsWith(httpPathSchema) && !url.startsWith(httpsPathSchema)
            && !url.startsWith(nativePathSchema) && !url.startsWith(wxmpPathSchema)
        ) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(url))
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing the component and selector leaves resolution to the data URI and the
            // browsable category alone.
            intent.setComponent(null)
            intent.setSelector(null)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                LogUtils.d("无法处理该Url: $url")
            }
        } else {
            var event = Bundle()
            event.putString("url", url)
            event.putString("params", param)
            val map: WritableMap = Arguments.fromBundle(event)
            eventEmitter.sendEventToRN(eventNavigateTo, map)
        }
    }
}
