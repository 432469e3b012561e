/*
 * Models a CSMix business message and builds one from JSON text. parseInfo turns the display
 * object into a MixInfo, passing its data array to BaseMixKt.parseMix, and turns the optional
 * actionParams object into a map through Gson.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model

import cn.telbevik.im.kotlin.customer.service.plugin.model.mix.BaseMixKt

import com.google.gson.Gson

import org.json.JSONObject

data class CSMixInfo(val display: MixInfo, val actionParams: Map<String, Any>? = null) : CSBusinessData(bType) {
    companion object {
        const val bType = "CSMix"
    }
}

/**
 * Reads a CSMix business message: its display block ({extension, data: [mix elements],
 * is_finish}) and the parameters its actions refer to.
 */
fun parseInfo(businessData: String): CSMixInfo {
    val json = JSONObject(businessData)
    val display = json.getJSONObject("display")
    @Suppress("UNCHECKED_CAST")
    val actionParams = json.optJSONObject("actionParams")?.let {
        Gson().fromJson(it.toString(), Map::class.java) as Map<String, Any>
    }
    return CSMixInfo(
        MixInfo(
            if (display.isNull("extension")) null else display.getString("extension"),
            BaseMixKt.parseMix(display.getJSONArray("data").toString()),
            display.optInt("is_finish")
        ),
        actionParams
    )
}
