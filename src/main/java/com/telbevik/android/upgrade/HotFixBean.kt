/*
 * Holds a hotfix's description, url, build id and md5, all nullable; @Keep stops shrinking from
 * removing or renaming them.
 */
package com.telbevik.android.upgrade

import androidx.annotation.Keep

@Keep
data class HotFixBean(
    var description: String? = null,
    var url: String? = null,
    val hotfix_build_id: String? = "",
    val hotfix_md5: String? = ""
)
