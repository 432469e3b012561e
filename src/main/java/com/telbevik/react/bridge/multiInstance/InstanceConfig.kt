/*
 * Holds a bundle name, server URL and dev-support flag, each with a default.
 */
package com.telbevik.react.bridge.multiInstance

data class InstanceConfig(var bundleName: String = "", var serverUrl: String = "",var devSupport :Boolean = false)
