/*
 * Immutable event payload that carries a frame-rate reading as an Int.
 */
package com.mc.rnqualitylibrary.eventbus

data class FPSRateChangedEvent(val fpsRate: Int)
