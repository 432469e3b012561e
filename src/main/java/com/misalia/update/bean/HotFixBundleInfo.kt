/*
 * Pairs a hotfix bundle version with its MD5 string; the version defaults to -1.
 */
package com.misalia.update.bean

data class HotFixBundleInfo(
        val bundleVersion: Int = -1,
        val bundleMd5: String = ""
)
