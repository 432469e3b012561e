/*
 * Checks PermissionRequestActivity against the shared pending queue in PermissionUtils. A test
 * queues PermissionRequestInfo entries, starts the activity with KEY_PERMISSION_COUNT and reads
 * the permission request it started for result. It then answers that request through the fragment
 * tagged rtc_permissions and expects the activity to finish. The queue is a singleton that
 * outlives each activity, so the tests also check how many entries are left after a batch is
 * taken.
 */
package cn.telbevik.rtc.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest {

    /**
     * The pending queue is shared static state, so it is emptied before each test to keep another
     * test's entries out of this batch.
     */
    @Before
    public void emptyTheQueue() {
        PermissionUtils.INSTANCE.getPending().clear();
    }

    @Test
    public void asksForTheQueuedPermissionsThatNeedAskingAndClosesOnTheAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionUtils.INSTANCE.getPending().add(new PermissionRequestInfo(Manifest.permission.POST_NOTIFICATIONS, true));
        PermissionUtils.INSTANCE.getPending().add(new PermissionRequestInfo(Manifest.permission.CAMERA, true));
        PermissionUtils.INSTANCE.getPending().add(new PermissionRequestInfo(Manifest.permission.READ_CONTACTS, false));
        PermissionUtils.INSTANCE.getPending().add(new PermissionRequestInfo(Manifest.permission.RECORD_AUDIO, true));

        // A count of 3 takes the first three queued entries. CAMERA is already granted and
        // READ_CONTACTS is queued with false, so only POST_NOTIFICATIONS is expected in the
        // request. RECORD_AUDIO, the fourth entry, stays queued, which gives the size of 1 checked
        // below.
        Intent start = new Intent(app, PermissionRequestActivity.class).putExtra("KEY_PERMISSION_COUNT", 3);
        Activity activity = Robolectric.buildActivity(PermissionRequestActivity.class, start).setup().get();

        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // While its request is open the activity must stay up.
        assertFalse(activity.isFinishing());

        // The answer is handed straight to the fragment, as the system would deliver it; once it
        // arrives the activity must finish.
        activity.getFragmentManager().findFragmentByTag("rtc_permissions").onRequestPermissionsResult(1,
                new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
        assertEquals(1, PermissionUtils.INSTANCE.getPending().size());
    }

    @Test
    public void recreatedActivityTakesNoNewBatchAndClosesOnTheOpenRequestsAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionUtils.INSTANCE.getPending().add(new PermissionRequestInfo(Manifest.permission.READ_CONTACTS, true));
        PermissionUtils.INSTANCE.getPending().add(new PermissionRequestInfo(Manifest.permission.RECORD_AUDIO, true));
        Intent start = new Intent(app, PermissionRequestActivity.class).putExtra("KEY_PERMISSION_COUNT", 1);
        ActivityController<PermissionRequestActivity> controller = Robolectric.buildActivity(PermissionRequestActivity.class, start).setup();
        // A count of 1 takes only READ_CONTACTS and starts a request for it, leaving RECORD_AUDIO
        // queued.
        assertNotNull(shadowOf(controller.get()).getNextStartedActivityForResult());

        // The recreated activity must not take a second batch: no new request is started and
        // RECORD_AUDIO is still queued. The fragment found on the recreated activity still
        // finishes it when the open request is answered.
        controller.recreate();
        Activity activity = controller.get();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(1, PermissionUtils.INSTANCE.getPending().size());
        activity.getFragmentManager().findFragmentByTag("rtc_permissions").onRequestPermissionsResult(1,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
    }
}
