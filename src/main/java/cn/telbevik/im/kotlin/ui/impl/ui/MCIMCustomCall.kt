package cn.telbevik.im.kotlin.ui.impl.ui

import android.graphics.drawable.Drawable

/**
 * An entry of the input area: a quick tag (name only) or an item of the assist panel (name and
 * picture); a tap runs [customCall].
 */
abstract class MCIMCustomCall(val name: String, val pic: Drawable? = null) {
    abstract fun customCall()
}
