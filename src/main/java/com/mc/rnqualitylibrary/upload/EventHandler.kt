/*
 * Stores values by key and, once every key in eventKeys has a value, passes a copy of the pool to
 * callback and then clears it.
 */
package com.mc.rnqualitylibrary.upload

/**
 * 收齐全部事件键后回调一次事件池并清空
 */
class EventHandler(private val eventKeys: Set<String>, private val callback: (Map<String, Any>) -> Unit) {
    private val pool: MutableMap<String, Any> = mutableMapOf()

    fun addEvent(eventKey: String, eventValue: Any) {
        // A repeated key overwrites the earlier value before the check runs.
        pool[eventKey] = eventValue
        checkShouldCallback()
    }

    private fun checkShouldCallback() {
        val tmp = eventKeys.filter { pool.containsKey(it) }
        if (tmp.size != eventKeys.size) {
            return
        } else {
            callback(pool.toMap())
            pool.clear()
        }
    }
}
