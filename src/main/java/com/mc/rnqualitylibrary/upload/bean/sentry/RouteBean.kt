/*
 * Holds one route's identifying fields plus mutable timing values, which default to zero and are
 * serializable.
 */
package com.mc.rnqualitylibrary.upload.bean.sentry

import java.io.Serializable

/**
 * As a data class, equality includes the mutable timestamps, so updating them changes equals and
 * hashCode.
 */
data class RouteBean(
    val componentName: String,
    val viewId: String,
    val path: String,
    val query: String,
    val nativeConfig: String,
    val enterAnimalType: Int,

    var enterTimestamp: Long = 0,
    var leaveTimestamp: Long = 0,
    var duration: Long = 0,
) : Serializable
