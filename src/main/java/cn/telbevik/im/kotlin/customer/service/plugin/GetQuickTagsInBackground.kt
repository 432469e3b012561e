/*
 * Builds clickable quick tag entries and passes them to tagsCallback. Tags supplied by preCallback
 * are merged with tags fetched through CSApi.getQuickTags for the given sense. When clicked, each
 * fetched tag runs its URL action and reports trace and click analytics.
 */
package cn.telbevik.im.kotlin.customer.service.plugin

import cn.telbevik.im.kotlin.customer.service.plugin.model.QuickTagInfo
import cn.telbevik.im.kotlin.customer.service.plugin.net.CSApi
import cn.telbevik.im.kotlin.ui.impl.ui.MCIMCustomCall
import com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder

internal fun getQuickTagsInBackground(preCallback: (((List<MCIMCustomCall>) -> Unit) -> Unit)?,
        tagsCallback: (MutableList<MCIMCustomCall>) -> Unit, sense: Int) {

    // Both sources fill this one list, so tagsCallback always receives the same list object, which
    // keeps growing.
    val tags = ArrayList<MCIMCustomCall>()
    // If preCallback delivers its tags synchronously, they come first; if it delivers them later,
    // they are appended after the fetched ones.
    preCallback?.invoke { it ->
        tags.addAll(it)
        if (!tags.isEmpty()) {
            tagsCallback.invoke(tags)
        }
    }

    // A null result skips this block, so tagsCallback may fire once for each non-empty source.
    CSApi.getQuickTags(sense)?.apply {
        for (tag in this) {
            tags.add(object : MCIMCustomCall(tag.cn_name) {
                override fun customCall() {
                    handleAction(tag.url)
                    MCCustomerServicePlugin.traceExistUpload(tag.track)
                    uploadClick("n.4727.9879.0",
                            MCAnalysisParamBuilder()
                                    .param("content", tag.cn_name)
                                    .param("kf_type", MCCustomerServicePlugin.openedChatRoomParam?.groupType ?: 0))
                }
            })
        }

        if (!tags.isEmpty()) {
            tagsCallback.invoke(tags)
        }
    }
}
