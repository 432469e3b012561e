/*
 * Immutable event payload that carries a memory rate reading as a Float.
 */
package com.mc.rnqualitylibrary.eventbus

data class MemoryRateChangedEvent(val memoryRate: Float)
