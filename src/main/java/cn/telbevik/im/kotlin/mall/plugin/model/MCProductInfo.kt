/*
 * Carries a product's id, name, picture and format options as MallBusinessData of type product.
 */
package cn.telbevik.im.kotlin.mall.plugin.model

data class MCProductInfo(
    val id: String,
    val name: String,
    val pic: Any,
    val formatInfos: List<MCProductFormatInfo>,
    val extension: String?
) : MallBusinessData(bType) {
    companion object {
        const val bType = "product"
    }
}
