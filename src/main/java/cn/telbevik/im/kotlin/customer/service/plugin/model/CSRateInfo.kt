/*
 * Carries a message, the CurrentRateClass state and the RateClass options, and passes bType
 * "CSAppraiseList" to CSBusinessData.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model

data class CSRateInfo(val message: String, val current: CurrentRateClass, val list: List<RateClass>) : CSBusinessData(bType) {
    companion object {
        const val bType = "CSAppraiseList"
    }
}
