/*
 * Wraps Toast and AlertDialog so printer screens show short toasts and one- or two-button dialogs
 * with the platform's OK and Cancel labels.
 */
package cn.telbevik.printer.sdk

import android.app.AlertDialog
import android.content.Context
import android.widget.Toast

/**
 * Toasts and the dialogs of the printer pages; each dialog button runs its action after closing.
 */
object UIUtil {

    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Closing the dialog with Back runs neither onCancel nor onConfirm; only the buttons call
     * back.
     */
    fun showConfirmDialog(context: Context, message: String, onCancel: () -> Unit, onConfirm: () -> Unit) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .show()
    }

    /**
     * Works like showAlertDialog with a title added; there is no cancel button, so only OK calls
     * back.
     */
    fun showTitleDialog(context: Context, title: String, message: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .show()
    }

    fun showAlertDialog(context: Context, message: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .show()
    }
}
