package com.mc.rnqualitylibrary.eventbus

/**
 * 页面View树性能的EventBus事件bean
 */
data class ViewTreePerfsEvent(
        val viewCount: Int,         // 该页面View树渲染的View数
        val maxWidth: Int,          // 该页面渲染View树的最大宽
        val maxDepth: Int,          // 该页面渲染View树的最大深度
        val isInitRender: Boolean = false
)
