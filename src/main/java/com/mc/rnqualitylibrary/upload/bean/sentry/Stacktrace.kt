/*
 * Wraps an optional list of Frame entries, null unless set.
 */
package com.mc.rnqualitylibrary.upload.bean.sentry

data class Stacktrace(
    var frames:List<Frame>?=null
)
