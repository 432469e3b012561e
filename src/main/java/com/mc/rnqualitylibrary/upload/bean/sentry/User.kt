/*
 * Immutable user record: id, user name and extra key-value data.
 */
package com.mc.rnqualitylibrary.upload.bean.sentry

data class User(
    val id:String,
    val userName:String,
    val extra:Map<String,Any>
)
