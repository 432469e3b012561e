package com.mc.rnqualitylibrary.eventbus

/**
 * 页面渲染耗时，性能事件
 */
data class PageRenderTimeEvent(val renderTime: Long)
