/*
 * Carries a single optional JS version string.
 */
package com.telbevik.pop_mobile.jsi.bean

data class JsBundleInfo(val jsVersion: String?)
