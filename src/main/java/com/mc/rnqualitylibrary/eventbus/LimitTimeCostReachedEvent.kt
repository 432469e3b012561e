package com.mc.rnqualitylibrary.eventbus

// 卡顿事件
class LimitTimeCostReachedEvent
