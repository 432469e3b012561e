/*
 * Groups seven nullable, mutable string fields for a local user, none with defaults.
 */
package com.telbevik.pop_mobile.jsi.bean

data class LocalUserInfo(
    var popId: String?,
    var shortName: String?,
    var ticket: String?,
    var authToken: String?,
    var authId: String?,
    var cityId: String?,
    var passportId: String?
)
