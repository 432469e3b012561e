/*
 * Carries an authorize request's scope; @Keep stops shrinking from removing or renaming it.
 */
package com.telbevik.android.sdk.jsbridge.ui.bean

import androidx.annotation.Keep

@Keep
internal data class AuthorizeBean(
    val scope: String? = ""
)
