package cn.telbevik.im.kotlin.customer.service.plugin

import com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder

private const val pageUrl = "https://page.example/IM"
private const val pageId = 4727

// Adds the opened room's kf_type and imgroup_id to the given (or a new) builder.
fun fillAnalysisParam(builder: MCAnalysisParamBuilder? = null): MCAnalysisParamBuilder {
    // Falls back to kf_type 0 and an empty imgroup_id when no room has been opened, so the fields
    // are always present.
    return (builder ?: MCAnalysisParamBuilder()).apply {
        param("kf_type", MCCustomerServicePlugin.openedChatRoomParam?.groupType ?: 0)
        param("imgroup_id", MCCustomerServicePlugin.openedChatRoomParam?.groupId ?: "")
    }
}
/**
 * Click, exposure and trace events all share the same page id and url, and always carry the opened
 * room's fields.
 */
fun uploadClick(spm: String, builder: MCAnalysisParamBuilder? = null) {
    AnalysisUtils.uploadClick(pageId, pageUrl, spm, fillAnalysisParam(builder))
}
fun uploadExposure(spm: String, builder: MCAnalysisParamBuilder? = null) {
    AnalysisUtils.uploadExposure(pageId, pageUrl, spm, fillAnalysisParam(builder))
}
fun uploadTrace(spm: String, builder: MCAnalysisParamBuilder? = null) {
    AnalysisUtils.uploadTrace(pageId, pageUrl, spm, fillAnalysisParam(builder))
}
