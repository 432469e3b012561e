/*
 * Immutable event payload that carries a JS bundle load time as a Long.
 */
package com.mc.rnqualitylibrary.eventbus

data class JSBundleLoadEvent(val loadTime: Long)
