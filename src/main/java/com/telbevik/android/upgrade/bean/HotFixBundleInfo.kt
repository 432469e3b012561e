/*
 * Pairs a bundle version, which defaults to -1, with its md5 string, which defaults to empty.
 */
package com.telbevik.android.upgrade.bean

import androidx.annotation.Keep

@Keep
data class HotFixBundleInfo(val bundleVersion: Int = -1, val bundleMd5: String = "")
