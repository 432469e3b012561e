/*
 * Lets any non-null value be logged at error level under the single tag "pop_mobile", using its
 * toString().
 */
package com.telbevik.pop_mobile

import android.util.Log

/**
 * Logs this value at error level, as "..".logE().
 */
fun Any.logE() {
    Log.e("pop_mobile", toString())
}
