/*
 * Carries a hotfix build id and its MD5 string as an MCBaseUpdateBean subtype.
 */
package com.misalia.update.bean

data class MCAppHotFixBean(
    val hotfix_build_id:String,
    val hotfix_md5:String
):MCBaseUpdateBean()
