/*
 * Handles a tap on a push notification: it reads a JSON payload from the launch intent, reports
 * the open to JPush, and passes the title, content and extras to RtcPushSdk. The data URI is tried
 * first, then the "JMessageExtra" extra. The activity closes as soon as this work is done.
 */
package cn.jiguang.plugins.push

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import cn.telbevik.rtc.push.RtcPushSdk
import cn.telbevik.rtc.push.utils.isNullOrEmptyReturnNull
import cn.telbevik.rtc.push.utils.xLogE
import org.json.JSONException
import org.json.JSONObject

class OpenClickActivity : Activity() {
    private val TAG = "OpenClickActivity"

    private val KEY_MSGID = "msg_id"
    private val KEY_WHICH_PUSH_SDK = "rom_type"
    private val KEY_TITLE = "n_title"
    private val KEY_CONTENT = "n_content"
    private val KEY_EXTRAS = "n_extras"

    private lateinit var mTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTextView = TextView(this)
        setContentView(mTextView)

        handleOpenClick()
    }

    private fun handleOpenClick() {
        var content: String? = null
        if (intent.data != null) {
            content = intent.data.toString()
        }
        // The extra is used only when the data string gives null from isNullOrEmptyReturnNull, so
        // a usable data URI takes priority.
        if (content.isNullOrEmptyReturnNull() == null && intent.extras != null) {
            content = intent.extras?.getString("JMessageExtra")
        }
        "msg content is $content".xLogE()
        if (content.isNullOrEmptyReturnNull() != null) {
            try {
                // Malformed JSON throws JSONException, which skips both the JPush report and the
                // RtcPushSdk callback.
                val jsonObject = JSONObject(content!!)
                val msgId = jsonObject.optString(KEY_MSGID)
                // optInt returns 0 when rom_type is missing or not numeric, and getPushSDKName
                // then maps 0 to "jpush".
                val whichPushSDK = jsonObject.optInt(KEY_WHICH_PUSH_SDK)
                val title = jsonObject.optString(KEY_TITLE)
                val mContent = jsonObject.optString(KEY_CONTENT)
                val extras = jsonObject.optString(KEY_EXTRAS)

                JPushInterface.reportNotificationOpened(this, msgId, whichPushSDK.toByte())

                RtcPushSdk.onOfflineNotifyMessageOpened(0, title, mContent, extras)
                "msg push channel is ${getPushSDKName(whichPushSDK)}".xLogE()
            } catch (ex: JSONException) {
                Log.w(TAG, "parse notification error")
            }
        }
        // This is reached after success, a caught JSONException or empty content, so the blank
        // TextView screen closes at once.
        finish()
    }

    /**
     * Values 6, 7 and any other unlisted code fall through to "jpush". The result is used only for
     * logging.
     */
    private fun getPushSDKName(whichPushSDK: Int): String {
        return when (whichPushSDK) {
            1 -> "xiaomi"
            2 -> "huawei"
            3 -> "meizu"
            4 -> "oppo"
            5 -> "vivo"
            8 -> "fcm"
            else -> "jpush"
        }
    }
}
