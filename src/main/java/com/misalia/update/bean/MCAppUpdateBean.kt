/*
 * Carries an app update's type, title, type text and version name as an MCBaseUpdateBean subtype.
 */
package com.misalia.update.bean

data class MCAppUpdateBean(
    val type:String,
    val title:String,
    val type_text:String,
    val version_name:String
):MCBaseUpdateBean()
