package cn.telbevik.printer.sdk

/**
 * Every text field is nullable, so a printer layout must handle any of them being absent; only the
 * paper type is required.
 */
data class TscPrintModel(
    val stationName: String?, //扫码 判断 档口
    val lineQueueState: String?, //扫码 结果
    val productName: String?,
    val productFormat: String?,
    val buyerNameID: String?,
    val sellerName: String?,
    val sellerID: String?,
    val qrCode: String?, //条码
    val paperType: cn.telbevik.printer.sdk.TscPaperType//标签
)
