/*
 * A quick tag entry whose click runs the tag's URL action, uploads its trace value and logs a
 * click event carrying the tag name.
 */
package cn.telbevik.im.kotlin.customer.service.plugin

import cn.telbevik.im.kotlin.customer.service.plugin.model.QuickTagInfo
import cn.telbevik.im.kotlin.ui.impl.ui.MCIMCustomCall
import com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder

class QuickTagCall(val tagInfo: QuickTagInfo, name: String) : MCIMCustomCall(name) {
    override fun customCall() {
        handleAction(tagInfo.url)
        MCCustomerServicePlugin.traceExistUpload(tagInfo.track)

        // kf_type falls back to 0 when the opened chat room parameter chain yields null.
        uploadClick("n.4727.9879.0",
                MCAnalysisParamBuilder()
                        .param("content", tagInfo.cn_name)
                        .param("kf_type", MCCustomerServicePlugin.openedChatRoomParam?.groupType
                                ?: 0))
    }

}
