/*
 * Every read of configs parses the stored JSON anew, and every write replaces it whole, so
 * changing a config means assigning a new list.
 */
package com.telbevik.react.bridge.multiInstance

import android.content.Context
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The per-bundle dev settings (bundle name, dev server, dev support) kept as one JSON list in the
 * default SharedPreferences, where MCRNBridgeManager's createBridge reads them.
 */
class MultiInstanceConnectionSettings(context: Context) {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * A null parse result becomes an empty list.
     */
    var configs: List<InstanceConfig>
        get() = Gson().fromJson<List<InstanceConfig>>(
            prefs.getString(KEY_MULTIINSTANCE_SETTINGS, ""),
            object : TypeToken<ArrayList<InstanceConfig>>() {}.type
        ) ?: emptyList()
        set(value) {
            // apply writes to disk in the background, but the next read still sees the new value
            // at once.
            prefs.edit().putString(KEY_MULTIINSTANCE_SETTINGS, Gson().toJson(value)).apply()
        }

    companion object {
        val KEY_MULTIINSTANCE_SETTINGS = "multi_instance_settings"
    }
}
