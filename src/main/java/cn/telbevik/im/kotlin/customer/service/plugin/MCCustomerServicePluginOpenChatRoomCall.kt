/*
 * Opens a customer-service room as a fragment for a received room id. It copies the caller's param
 * with the plugin's quick tags, question entries, input tips, mute view and bulletin, and turns
 * off the top tip and identity selection. Taps on question entries, the bulletin and hot questions
 * are reported before the caller's own handler runs. After the open call returns, the room id,
 * source and ref_group_id are stored in MCCustomerServicePlugin.
 */
package cn.telbevik.im.kotlin.customer.service.plugin

import android.app.Activity
import android.view.LayoutInflater

import cn.telbevik.im.kotlin.customer.service.plugin.widget.InputTipsWidget
import cn.telbevik.im.kotlin.ui.impl.ui.ActionPoint
import cn.telbevik.im.kotlin.ui.impl.ui.MCIMOpenChatRoomParam

import com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder

// Opens the customer service chat room for the received room id and remembers where it came from.
internal class MCCustomerServicePluginOpenChatRoomCall(
    private val openRoomParam: MCIMOpenChatRoomParam,
    private val sense: Int,
    private val activity: Activity,
    private val groupSource: Int,
    private val ref_group_id: String
) : (String) -> Unit {


    /**
     * The room id and source are stored only after openBusinessChatRoomFrag returns, while the
     * plugin's own open path stores them first.
     */
    override fun invoke(it: String) {
        // sense is passed to getQuickTags as the quick-tag scene.
        val param = openRoomParam.copy(
            groupId = it,
            quickTagCallback = {
                MCCustomerServicePlugin.getQuickTags(openRoomParam.customCalls, it, sense)
            },
            showTopTip = false,
            topViews = openRoomParam.topViews ?: { MCCustomerServicePlugin.loadQuestionEntry(activity, it) },
            inputCallback = { inputView, mcInputView ->
                openRoomParam.inputCallback?.invoke(inputView, mcInputView)
                InputTipsWidget.input(openRoomParam.groupId, inputView, mcInputView)
            },
            actionTapEvent = { type, data ->
                val spm =
                    when (type) {
                        ActionPoint.QuestionEntryOrder -> "n.4727.9880.0"
                        ActionPoint.BulletinClick -> "n.4727.9883.0"
                        ActionPoint.HotQuestion -> "n.4727.9887.0"
                        else -> ""
                    }
                if (spm.isNotEmpty()) {
                    uploadClick(spm, MCAnalysisParamBuilder().param("kf_type", openRoomParam.groupType))
                }
                openRoomParam.actionTapEvent?.invoke(type, data)
            },
            showSelectIdentity = false,
            muteWidget = {
                var view = LayoutInflater.from(activity).inflate(R.layout.layout_mute_view, null)
                view
            },
            bulletinWidget = { callback ->
                MCCustomerServicePlugin.loadBulletin(activity, callback)
            }
        )
        MCCustomerServicePlugin.openBusinessChatRoomFrag(param)
        MCCustomerServicePlugin.csRoomId = it
        MCCustomerServicePlugin.fromSource = groupSource
        MCCustomerServicePlugin.ref_group_id = ref_group_id
    }
}
