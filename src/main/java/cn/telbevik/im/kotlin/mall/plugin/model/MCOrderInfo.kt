/*
 * Carries one order's fields and product lines as MallBusinessData of type order.
 */
package cn.telbevik.im.kotlin.mall.plugin.model

data class MCOrderInfo(
    val id: String?,
    val idPrefix: String = "订单编号 ",
    val createTime: String,
    val totalAmount: String,
    var orderState: String?,
    val products: List<MCOrderProductInfo>,
    val extension: String?
) : MallBusinessData(bType) {
    companion object {
        /**
         * Passed to the superclass constructor above.
         */
        const val bType = "order"
    }
}
