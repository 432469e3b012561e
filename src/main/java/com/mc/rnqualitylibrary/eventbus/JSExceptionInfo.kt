/*
 * Pairs a JS exception message with a mutable list of TraceFrame entries.
 */
package com.mc.rnqualitylibrary.eventbus

data class JSExceptionInfo(
        val message: String,
        val stack: MutableList<TraceFrame>
)
