package cn.telbevik.im.kotlin.customer.service.plugin.model

/**
 * actionParams defaults to null, so display alone is enough to construct.
 */
data class CSMixInfo(val display: MixInfo, val actionParams: Map<String, Any>? = null) : CSBusinessData(bType) {
    companion object {
        const val bType = "CSMix"
    }
}
