/*
 * Pairs a method name with its parameter string, both defaulting to empty.
 */
package com.telbevik.pop_mobile.jsi.bean

data class H5InvokeRNInfo(val methodName: String = "", val methodParams: String = "")
