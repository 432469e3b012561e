/*
 * Holds a route string together with an optional parameter string that may be null.
 */
package com.telbevik.pop_mobile.jsi.bean

data class RouteBean(
    val route: String,
    val param: String?
)
