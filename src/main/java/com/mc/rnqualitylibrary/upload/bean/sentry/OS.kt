package com.mc.rnqualitylibrary.upload.bean.sentry

/**
 * The operating system part of an event's contexts: name and version.
 */
data class OS(val name: String, val version: String)
