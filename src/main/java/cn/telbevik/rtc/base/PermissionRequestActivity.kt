/*
 * Runs a permission check inside its own activity. start() launches it from the application
 * context, passing the permission count as an extra. onCreate hands that count to
 * PermissionUtils.checkPermissions and finishes when the callback runs.
 */
package cn.telbevik.rtc.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle

internal class PermissionRequestActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing, -1 is passed on.
        val permissionCount = intent.getIntExtra(KEY_PERMISSION_COUNT, -1)
        PermissionUtils.checkPermissions(this, permissionCount) {
            finish()
        }
    }

    companion object {
        private const val KEY_PERMISSION_COUNT = "KEY_PERMISSION_COUNT"

        fun start(permissionCount: Int) {
            val app = RtcBase.application
            val intent = Intent(RtcBase.application, PermissionRequestActivity::class.java)
            intent.putExtra(KEY_PERMISSION_COUNT, permissionCount)
            // Needed because the application context has no task of its own to start an activity
            // into.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            app.startActivity(intent)
        }
    }
}
