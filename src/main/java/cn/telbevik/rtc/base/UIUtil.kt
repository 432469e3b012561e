/*
 * Shows short toasts from any thread and converts dp to pixels with the application's density;
 * both read RtcBase.application on each call.
 */
package cn.telbevik.rtc.base

import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * Toasts and dp sizes for the rtc libraries; needs RtcBase.init first.
 */
object UIUtil {
    private val handler = Handler(Looper.getMainLooper())

    /** Off the main thread the toast is posted to the main looper. */
    fun showToast(text: String) {
        val call = { Toast.makeText(RtcBase.application, text, Toast.LENGTH_SHORT).show() }
        if (Looper.getMainLooper() == Looper.myLooper()) call() else handler.post(call)
    }

    /**
     * Rounds half up by adding 0.5: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    fun dip2px(dp: Float): Int = (dp * RtcBase.application.resources.displayMetrics.density + 0.5f).toInt()

    fun dip2px(dp: Int): Int = dip2px(dp.toFloat())
}
