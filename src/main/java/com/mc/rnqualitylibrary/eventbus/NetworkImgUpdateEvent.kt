package com.mc.rnqualitylibrary.eventbus

import com.mc.rnqualitylibrary.bean.NetworkRecord

// 图片网络请求事件信息
data class NetworkImgUpdateEvent(val imageRecord: NetworkRecord)
