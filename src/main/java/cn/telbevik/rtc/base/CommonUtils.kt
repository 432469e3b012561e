package cn.telbevik.rtc.base

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.webkit.MimeTypeMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Runs block off the main thread: on the main thread, or when boolean is true, it is launched in
 * GlobalScope on the default dispatcher and returns at once; otherwise it runs inline on the
 * caller's thread.
 */
fun background(boolean: Boolean = false, block: () -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper() || boolean) {
        GlobalScope.launch { block() }
    } else {
        block()
    }
}

fun Uri.getMimeType(context: Context): String {
    return if (scheme == ContentResolver.SCHEME_CONTENT) {
        context.contentResolver?.getType(this) ?: ""
    } else {
        // Only a dot after the first character counts, so "a.png" gives "png" while ".png" or a
        // dotless string falls back to octet-stream.
        val index = toString().lastIndexOf('.')
        val fileExtension = if (index > 0) toString().substring(index + 1) else null
        if (fileExtension != null) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(Locale.getDefault()))
                ?: "application/octet-stream"
        } else {
            "application/octet-stream"
        }
    }
}

/**
 * Runs inline on the main thread, else posts to Dispatchers.Main and returns before block has run.
 */
fun ui(block: () -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        block()
    } else {
        GlobalScope.launch(Dispatchers.Main) { block() }
    }
}
