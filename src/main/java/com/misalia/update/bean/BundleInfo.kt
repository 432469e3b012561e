/*
 * Holds a bundle's name, version and path; the version defaults to -1 when omitted.
 */
package com.misalia.update.bean

data class BundleInfo(val bundleName: String,
                      val version: Int = -1,
                      val path: String)
