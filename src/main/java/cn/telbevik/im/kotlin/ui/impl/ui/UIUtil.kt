/*
 * Shared UI helpers: toasts from any thread, dp to pixels, screen width and voice bubble width.
 */
package cn.telbevik.im.kotlin.ui.impl.ui

import android.os.Looper
import android.widget.Toast

import cn.telbevik.rtc.sdk.application

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object UIUtil {
    fun showToast(msg: String) {
        // Off the main thread the toast is posted to Dispatchers.Main, because Toast needs a
        // looper thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast.makeText(application(), msg, Toast.LENGTH_SHORT).show()
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                Toast.makeText(application(), msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, giving 5.
     */
    fun dip2px(dp: Float): Int = (dp * application().resources.displayMetrics.density + 0.5f).toInt()

    fun dip2px(dp: Int): Int = dip2px(dp.toFloat())

    fun getScreenWidth(): Int = application().resources.displayMetrics.widthPixels

    /**
     * Width of a voice bubble: 70 dp for a second, growing with the duration up to 60 seconds,
     * never wider than 60% of the screen.
     */
    fun getVoiceLineWight(seconds: Int): Int {
        val min = dip2px(70f)
        val max = getScreenWidth() * 6 / 10
        val sec = seconds.coerceIn(1, 60)
        // At density 3 on a 1080-pixel screen, min is 210 and max is 648; 30 seconds gives 210 +
        // 438 × 29 / 59 = 425.
        return min + (max - min).coerceAtLeast(0) * (sec - 1) / 59
    }
}
