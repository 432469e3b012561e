/*
 * Bundles a nullable extension, a list of BaseMix items of any type argument, and an is_finish
 * flag.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model

import cn.telbevik.im.kotlin.customer.service.plugin.model.mix.BaseMix

data class MixInfo(val extension: String?, val data: List<BaseMix<*>>, val is_finish: Int)
