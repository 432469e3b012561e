package com.mc.rnqualitylibrary.eventbus

// App前后台切换事件
data class AppTransgroundEvent(val isForeground: Boolean)
