/*
 * Shared parameters; each instance built without vud gets a new random UUID string.
 */
package com.mc.rnqualitylibrary.upload.bean.qianniao

import java.util.UUID

data class CommonParam(
    val aid: String,
    val vud: String = UUID.randomUUID().toString(),
    val sdk_ver: String = "1.0.0"
)
