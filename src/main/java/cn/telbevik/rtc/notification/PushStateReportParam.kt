package cn.telbevik.rtc.notification

/**
 * 上报事务状态参数
 */
internal data class PushStateReportParam(
    val msgId: String,
    val token: String,
    val actionType: Byte,
    //0:在线 1:离线
    val isOffline: Byte,
    //平台区分 1: 安卓 2: ios
    val platform: Byte = 1
)
