package com.mc.rnqualitylibrary.eventbus

/**
 * 最近一次渲染数，性能事件
 */
data class RecentRenderCountEvent(val renderCount: Long)
