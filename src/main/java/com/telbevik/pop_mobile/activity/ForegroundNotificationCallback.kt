/*
 * Delivers a clicked notification to React Native and H5 once the app is in the foreground, then
 * unregisters itself so that registration delivers at most once.
 */
package com.telbevik.pop_mobile.activity

import cn.telbevik.rtc.mcpush.bean.MCNotificationInfo

import com.telbevik.pop_mobile.reactnative.MCReactJavaIMModule
import com.telbevik.pop_mobile.reactnative.RNTWebViewManager
import cn.telbevik.rtc.sdk.utils.CommonUtils

class ForegroundNotificationCallback(
    private val notificationJson: String?,
    private val info: MCNotificationInfo?
) : (Boolean) -> Unit {

    /**
     * A false value does nothing and leaves the callback registered, so delivery waits for a later
     * true call.
     */
    override fun invoke(foreground: Boolean) {
        // 如果当前App在前台，就发送事件。这个代码仅调用一次
        if (foreground) {
            MCReactJavaIMModule.sendEventToRN("EventClickNotification", notificationJson)
            RNTWebViewManager.sendNotificationToH5(info)
            CommonUtils.unregisterAppForeground(this)
        }
    }
}
