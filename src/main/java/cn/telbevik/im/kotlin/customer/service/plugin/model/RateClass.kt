/*
 * One rating option with an Int score and its desc; unlike CurrentRateClass, its tags are a
 * read-only List.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model

data class RateClass(val score: Int, val desc: String, val tags: List<String>)
