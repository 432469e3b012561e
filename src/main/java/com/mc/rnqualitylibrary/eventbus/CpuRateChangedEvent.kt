/*
 * Immutable event payload that carries a CPU rate reading as a Float.
 */
package com.mc.rnqualitylibrary.eventbus

data class CpuRateChangedEvent(val cpuRate: Float)
