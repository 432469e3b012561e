/*
 * Holds the current rating: score, desc and tags default to null, while session_id and is_finish
 * must always be given.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model

data class CurrentRateClass(val score: Int? = null,
                            val desc: String? = null,
                            val tags: MutableSet<String>? = null,
                            val session_id: String, val is_finish : Int)
