/*
 * Builds its form in code: two text fields, a checkbox, a button and a text list, stacked in a
 * vertical LinearLayout. Saving reads the stored list, drops entries with the same bundle name,
 * appends the new one and writes the whole list back.
 */
package com.telbevik.react.bridge.multiInstance

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The dev-menu screen "多实例设置": lists the saved per-bundle settings and saves one more (or
 * replaces the one of the same bundle name).
 */
class MultiInstanceSettingsActivity : Activity() {
    private lateinit var settings: MultiInstanceConnectionSettings
    private lateinit var list: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settings = MultiInstanceConnectionSettings(this)
        val bundleName = EditText(this).apply { hint = "bundleName" }
        val serverUrl = EditText(this).apply { hint = "serverUrl" }
        val devSupport = CheckBox(this).apply { text = "devSupport" }
        val save = Button(this).apply { text = "保存" }
        list = TextView(this)
        save.setOnClickListener {
            val config = InstanceConfig(bundleName.text.toString(), serverUrl.text.toString(), devSupport.isChecked)
            // Example: saving bundle a twice leaves one a entry, now last. An empty name is kept
            // like any other.
            settings.configs = settings.configs.filter { it.bundleName != config.bundleName } + config
            showConfigs()
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            listOf(bundleName, serverUrl, devSupport, save, list).forEach { addView(it) }
        })
        showConfigs()
    }

    private fun showConfigs() {
        // Reads storage again, so the text shows what was actually written.
        list.text = settings.configs.joinToString("\n") { "${it.bundleName}  ${it.serverUrl}  devSupport=${it.devSupport}" }
    }
}
