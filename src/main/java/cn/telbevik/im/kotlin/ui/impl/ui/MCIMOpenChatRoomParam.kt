package cn.telbevik.im.kotlin.ui.impl.ui

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

/**
 * 打开聊天室的参数
 *
 * @property groupId 群id
 * @property customCalls 自定义的常用语调用
 * @property assistCalls 支持的助手调用
 * @property title 顶部标题name
 * @property subtitle 顶部标题desc
 * @property topViews 顶部试图
 * @property showSelectPicture 是否显示选择图片按钮
 * @property inputCallback 输入框试图回调
 * @property actionTapEvent 行为事件
 * @property messageRevokeEnable 消息是否支持撤回
 *
 */
data class MCIMOpenChatRoomParam(
    val groupId: String,
    val customCalls: (((List<MCIMCustomCall>) -> Unit) -> Unit)? = null,
    val assistCalls: List<MCIMCustomCall>? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val topViews: (((List<View>) -> Unit) -> Unit)? = null,
    val showSelectPicture: Boolean =true,
    val inputCallback: ((containerView:FrameLayout, editView: EditText) -> Unit)? = null,
    val actionTapEvent: ((actionPoint: ActionPoint, msg: String?) -> Unit)? = null,
    val messageRevokeEnable: Boolean = true,
    val muteViewCallback: (() -> View)? = null,
    val bulletinViewCallback: (((View) -> Unit) -> Unit)? = null,
    val groupType: Int,
)
