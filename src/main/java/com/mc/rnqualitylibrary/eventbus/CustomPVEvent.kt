package com.mc.rnqualitylibrary.eventbus

/**
 * customPV事件信息
 */
data class CustomPVEvent(val path: String)
