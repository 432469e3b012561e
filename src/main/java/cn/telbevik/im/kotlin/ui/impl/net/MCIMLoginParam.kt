/*
 * Login request fields: business, token and its platform, plus device, SDK, system and app
 * identifiers.
 */
package cn.telbevik.im.kotlin.ui.impl.net

data class MCIMLoginParam(
    val business: String,
    val token: String,
    val tokenPlatform: String,
    val deviceId: String,
    val deviceModel: String,
    val deviceBrand: String,
    val devicePlatform: String,
    val sdkVersion: String,
    val systemVersion: String,
    val appName: String,
    val appVersion: String,
)
