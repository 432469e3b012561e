/*
 * The work is split between a queue and a window-less fragment: the fragment carries the
 * permissions to ask in its arguments, survives recreation of the host, and removes itself when
 * the answer arrives, calling the latest done callback it holds.
 */
package cn.telbevik.rtc.base

import android.app.Activity
import android.app.Fragment
import android.content.pm.PackageManager
import android.os.Bundle

/**
 * Asks for the permissions queued in pending from PermissionRequestActivity: each call takes the
 * oldest permissionCount entries, asks the user for those not yet granted that want asking, and
 * calls done when the user has answered (at once when nothing needs asking).
 */
internal object PermissionUtils {
    /**
     * A shared queue filled elsewhere; checkPermissions takes from its front under a lock on the
     * list itself.
     */
    val pending = mutableListOf<PermissionRequestInfo>()

    fun checkPermissions(activity: Activity, permissionCount: Int, done: () -> Unit) {
        @Suppress("DEPRECATION")
        (activity.fragmentManager.findFragmentByTag(KEY_PERMISSIONS) as? RequestFragment)?.let {
            // A recreated host finds its request still open: it takes the answer, no new batch.
            it.done = done
            return
        }
        val infos = synchronized(pending) {
            // The count is clamped to the queue: asking for 5 with 3 queued removes 3, and a
            // negative count removes none.
            List(permissionCount.coerceIn(0, pending.size)) { pending.removeAt(0) }
        }
        // Entries that don't want asking, or whose permission is already granted, are dropped here
        // but still leave the queue.
        val ask = infos.filter {
            it.requestIfNotGranted && activity.checkSelfPermission(it.permission) != PackageManager.PERMISSION_GRANTED
        }.map { it.permission }
        if (ask.isEmpty()) {
            done()
            return
        }
        val fragment = RequestFragment()
        fragment.arguments = Bundle().apply { putStringArray(KEY_PERMISSIONS, ask.toTypedArray()) }
        fragment.done = done
        // commitAllowingStateLoss adds the fragment even when the host has already saved its
        // state.
        @Suppress("DEPRECATION")
        activity.fragmentManager.beginTransaction().add(fragment, KEY_PERMISSIONS).commitAllowingStateLoss()
    }

    private const val KEY_PERMISSIONS = "rtc_permissions"

    /** Window-less fragment that receives the answer to the permission request. */
    @Suppress("DEPRECATION")
    class RequestFragment : Fragment() {
        internal var done: (() -> Unit)? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Only a fresh fragment asks; a restored one, which has non-null state, waits for the
            // answer to the earlier request.
            if (savedInstanceState == null) {
                requestPermissions(requireNotNull(arguments.getStringArray(KEY_PERMISSIONS)), 1)
            }
        }

        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            // A non-empty saved state tells the restored fragment that it has already asked.
            outState.putBoolean(KEY_PERMISSIONS, true)
        }

        /**
         * The answer's contents are not read: done only learns that the user replied.
         */
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            done?.invoke()
        }
    }
}
