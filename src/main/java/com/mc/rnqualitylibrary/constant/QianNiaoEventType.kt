/*
 * Holds string event-type constants for flow, app, API, error and performance events, all
 * compile-time constants.
 */
package com.mc.rnqualitylibrary.constant

class QianNiaoEventType {
    companion object {
        const val EVENT_FLOW = "flow"
        const val EVENT_APP = "rnapp"
        const val EVENT_API = "rnapi"
        const val EVENT_ERR = "rnerr"
        const val EVENT_PERF = "rnperf"
    }
}
