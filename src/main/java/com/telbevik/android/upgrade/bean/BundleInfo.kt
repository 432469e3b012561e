/*
 * Names a bundle and gives its path; version is -1 when it is not given.
 */
package com.telbevik.android.upgrade.bean

import androidx.annotation.Keep

@Keep
data class BundleInfo(val bundleName: String, val version: Int = -1, val path: String)
