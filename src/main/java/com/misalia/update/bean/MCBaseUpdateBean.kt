package com.misalia.update.bean

/**
 * Fields that the update server sends for both an app update and a hot-fix.
 */
open class MCBaseUpdateBean {
    var url: String? = null
    var description: String? = null
    var app_md5: String? = null
    var build_id: String? = null
}
