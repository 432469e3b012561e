package cn.telbevik.rtc.sdk.utils

import android.content.Context
import cn.telbevik.rtc.sdk.application

object SPUtils {

    private const val name = "im_core"

    /**
     * Only String, Integer, Long, Boolean and Float are written; any other type, or null, leaves
     * the editor empty and apply commits nothing.
     */
    fun <V> setValue(key: String, value: V) {
        val sp = application().getSharedPreferences(name, Context.MODE_PRIVATE)
        val editor = sp.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
        }
        // apply writes to disk asynchronously, so a failed write is not reported to the caller.
        editor.apply()
    }

    @Suppress("UNCHECKED_CAST")
    fun <V> getValue(key: String, defValue: V): V {
        val sp = application().getSharedPreferences(name, Context.MODE_PRIVATE)
        return when (defValue) {
            is String -> sp.getString(key, defValue) as V
            is Int -> sp.getInt(key, defValue) as V
            is Long -> sp.getLong(key, defValue) as V
            is Boolean -> sp.getBoolean(key, defValue) as V
            is Float -> sp.getFloat(key, defValue) as V
            else -> defValue
        }
    }

    /**
     * 清理所有数据
     */
    fun clearData() {
        // Clears every key in the "im_core" file, including the stored device id, so the next
        // getDeviceId call makes a new one.
        val sp = application().getSharedPreferences(name, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.clear()
        editor.apply()
    }
}
