/*
 * Shows or hides the soft keyboard for an EditText through the system InputMethodManager.
 */
package cn.telbevik.im.kotlin.ui.impl.ui

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardktUtils {
    fun showKeyboard(view: EditText) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: EditText) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hiding uses the view's window token, so the EditText must be attached to a window.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
