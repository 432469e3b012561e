/*
 * Holds four optional hint strings, each defaulting to empty.
 */
package com.telbevik.pop_mobile.jsi.bean

data class AmpHintInfo(
    var city_id: String? = "",
    var popId: String? = "",
    var contactPhone: String? = "",
    var otherParam: String? = ""
)
