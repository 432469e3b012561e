/*
 * Stand-in for Anko Commons (org.jetbrains.anko, not served here): the one member this project
 * calls. Runs the block on the main thread, at once when already there.
 */
@file:JvmName("ContextUtilsKt")

package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}
