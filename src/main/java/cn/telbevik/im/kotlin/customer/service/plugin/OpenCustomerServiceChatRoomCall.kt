/*
 * Takes a room id and opens a business chat room in CSChatRoomActivity with a copy of the given
 * open-room parameters, using the id as group_id and layering customer-service hooks over the
 * caller's. The input and tap hooks still call the caller's hooks while adding input tips or click
 * tracking. Custom calls go through getQuickTags with the caller's custom calls. Afterwards it
 * stores the room id, source and referenced group id on MCCustomerServicePlugin.
 */
package cn.telbevik.im.kotlin.customer.service.plugin

import android.app.Activity
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import cn.telbevik.im.kotlin.customer.service.plugin.widget.InputTipsWidget
import cn.telbevik.im.kotlin.ui.impl.ui.ActionPoint
import cn.telbevik.im.kotlin.ui.impl.ui.MCIMOpenChatRoomParam
import com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder

/**
 * Implements (String) -> Unit, so an instance can be passed wherever a room-id callback of that
 * type is expected.
 */
internal class OpenCustomerServiceChatRoomCall(
        private val activity: Activity,
        private val openRoomParam: MCIMOpenChatRoomParam,
        private val sense: Int,
        private val groupSource: Int,
        private val refGroupId: String) : (String) -> Unit {

    override fun invoke(it: String) {
        MCCustomerServicePlugin.openBusinessChatRoom(activity, openRoomParam.copy(
                group_id = it,
                customCalls = f@{
                    MCCustomerServicePlugin.getQuickTags(openRoomParam.customCalls, it, sense)
                },
                inputCallback = f@{ frameLayout: FrameLayout, editText: EditText ->
                    openRoomParam.inputCallback?.invoke(frameLayout, editText)
                    // Uses openRoomParam.groupId from the original parameters rather than the room
                    // id received by invoke.
                    InputTipsWidget.input(groupId = openRoomParam.groupId, parent = frameLayout, editText = editText)
                },
                actionTapEvent = f@{ point, s ->
                    val pid = when (point) {
                        ActionPoint.QUESTION -> "n.4727.9880.0"
                        ActionPoint.QUESTION_ICON -> "n.4727.9883.0"
                        ActionPoint.QUESTION_VOICE -> "n.4727.9887.0"
                        else -> ""
                    }

                    // Only the three question action points map to a click id; other points upload
                    // nothing but are still forwarded.
                    if (pid.isNotEmpty()) uploadClick(pid, MCAnalysisParamBuilder().param("kf_type", openRoomParam.groupType))

                    openRoomParam.actionTapEvent?.invoke(point, s)
                },
                isMute = false,
                muteContentView = { LayoutInflater.from(activity).inflate(R.layout.layout_mute_view, null) },
                topViews = openRoomParam.topViews ?: f@{
                    MCCustomerServicePlugin.loadQuestionEntry(activity, it)
                },
                bulletinWidget = f@{
                    MCCustomerServicePlugin.loadBulletin(activity, it)
                }
        ), CSChatRoomActivity::class.java)

        // Set only after openBusinessChatRoom returns, so code run synchronously inside that call
        // still sees the previous values.
        MCCustomerServicePlugin.csRoomId = it
        MCCustomerServicePlugin.fromSource = groupSource
        MCCustomerServicePlugin.ref_group_id = refGroupId
    }
}
