/*
 * Integer event codes, each a distinct power of two occupying one bit.
 */
package com.mc.rnqualitylibrary.constant

class SentryEventType {
    companion object {
        const val EVENT_TRACER = 1 // 埋点数据
        const val EVENT_QUOTA = 2 // 指标数据
        const val EVENT_BATTERY = 4 // 耗电采样数据
        const val EVENT_FLOW = 8 //流量采样数据

    }
}
