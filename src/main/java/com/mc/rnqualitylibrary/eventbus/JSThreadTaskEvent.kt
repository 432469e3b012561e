/*
 * Event payload that carries a task amount and a task processing time, both Long.
 */
package com.mc.rnqualitylibrary.eventbus

data class JSThreadTaskEvent(val taskAmount: Long, val taskProcessTime: Long)
