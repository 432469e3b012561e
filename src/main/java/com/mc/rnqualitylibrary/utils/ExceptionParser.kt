/*
 * Turns a React Native JS error description into a message and trace frames. parse splits the text
 * at the ", stack:\n" marker, then reads each stack line of the form function@file:line:column
 * into a TraceFrame, dropping the column.
 */
package com.mc.rnqualitylibrary.utils

import com.mc.rnqualitylibrary.eventbus.JSExceptionInfo
import com.mc.rnqualitylibrary.eventbus.TraceFrame

object ExceptionParser {

    /**
     *  Parses a JS exception description of the form:
     *  <message>, stack:
     *  RCTDisplayLink@[native code]
     *  invalidate@[native code]
     *  <global>@<file>:<line>:<column>
     *
     */
    fun parse(exceptionDesc: String?): JSExceptionInfo? {
        // Text without the stack marker yields null rather than a frame-less result.
        if (null == exceptionDesc || exceptionDesc.isBlank() || !exceptionDesc.contains(", stack:\n")) return null

        val segments = exceptionDesc.split(", stack:\n")
        // Only the first two segments are used; text after a second marker is ignored.
        val errorMsg = if (segments.isNotEmpty()) segments[0] else ""

        val stack = if (segments.size > 1) segments[1] else ""

        val traceFrames: MutableList<TraceFrame> = ArrayList()
        if (stack.isNotBlank()) {
            val lineSegments = stack.split("\n")
            for (stackLine in lineSegments) {
                // Lines without "@" hold no frame and are skipped.
                if (!stackLine.contains("@")) continue

                val stackLineSegments = stackLine.split("@")
                val function = if (stackLineSegments.isNotEmpty()) stackLineSegments[0] else "<unknown>"
                val location = if (stackLineSegments.size > 1) stackLineSegments[1] else ""

                var fileName = "<null>"
                var lineNumber = "<null>"
                // Example: "<global>@index.bundle:12:34" gives function "<global>", file
                // "index.bundle", line "12"; "invalidate@[native code]" has no colon, so both stay
                // "<null>".
                if (location.contains(":")) {
                    val locationSegments = location.split(":")
                    fileName = if (locationSegments.isNotEmpty()) locationSegments[0] else fileName
                    lineNumber = if (locationSegments.size > 1) locationSegments[1] else lineNumber
                }
                // Frames keep stack order.
                traceFrames.add(TraceFrame(filename = fileName, function = function, lineno = lineNumber))
            }
        }

        return JSExceptionInfo(errorMsg, traceFrames)
    }

}
