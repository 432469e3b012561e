/*
 * Drives two npm modules through JsHost as JavaScript would and checks the answers their promises
 * receive. The permissions test gives the module a resumed MainActivity and grants only the
 * camera. It then checks and requests three permissions and answers the one pending system dialog
 * by hand. The blob test writes a small file and waits for the module's hash of it.
 */
package com.telbevik.pop_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.ReactNativeBlobUtil.ReactNativeBlobUtil;
import com.zoontek.rnpermissions.RNPermissionsModule;
import com.zoontek.rnpermissions.RNPermissionsModuleImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The npm modules, as RNPermissionsPackage and ReactNativeBlobPackage create them. */
@RunWith(RobolectricTestRunner.class)
public class NpmModulesTest {

    @Test
    public void permissionsCheckAndRequest() {
        // registered by the ReactModuleInfo name "RNPermissions"; JsHost keys modules by getName()
        JsHost js = new JsHost();
        RNPermissionsModule permissions = js.module(RNPermissionsModuleImpl.NAME);
        assertEquals("RNPermissions", permissions.getName());
        ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class).setup();
        // A request needs a current Activity, and onHostResume provides one.
        js.context.onHostResume(page.get());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // RECORD_AUDIO is left ungranted, and the unknown name is not a platform permission.
        String audio = Manifest.permission.RECORD_AUDIO, unknown = "android.permission.NO_SUCH_THING";

        JsHost.JsPromise[] answers = new JsHost.JsPromise[6];
        for (int i = 0; i < 6; i++) {
            answers[i] = new JsHost.JsPromise();
        }
        permissions.check(Manifest.permission.CAMERA, answers[0]);
        permissions.check(audio, answers[1]);
        permissions.check(unknown, answers[2]);
        // Of the three requests, only RECORD_AUDIO is neither granted nor unknown, so it is the
        // one that reaches the Activity as a permission request.
        permissions.request(Manifest.permission.CAMERA, answers[3]);
        permissions.request(unknown, answers[4]);
        permissions.request(audio, answers[5]);
        assertEquals(audio, shadowOf(page.get()).getLastRequestedPermission().requestedPermissions[0]);
        // Its promise stays pending until the dialog's result arrives.
        assertFalse(answers[5].settled);
        // the user declines in the system dialog, which would explain the permission next time
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(audio, true);
        // Pausing and resuming around the result follows the real sequence of a system dialog
        // covering the page.
        page.pause();
        page.get().onRequestPermissionsResult(shadowOf(page.get()).getLastRequestedPermission().requestCode,
                new String[]{audio}, new int[]{PackageManager.PERMISSION_DENIED});
        page.resume();

        // The camera is granted for both check and request, and the unknown name is unavailable
        // for both. Audio is denied both before asking and after a decline that still allows a
        // rationale.
        String[] expected = {"granted", "denied", "unavailable", "granted", "unavailable", "denied"};
        for (int i = 0; i < 6; i++) {
            assertEquals("answer " + i, expected[i], answers[i].value);
        }
    }

    @Test
    public void blobUtilHashesAFile() throws Exception {
        ReactNativeBlobUtil blob = new JsHost().module("ReactNativeBlobUtil");
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.txt");
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        JsHost.JsPromise promise = new JsHost.JsPromise();
        blob.hash(file.getPath(), "md5", promise);
        // The hash settles off the test thread, so the test polls at most 250 times at 20 ms each,
        // which is five seconds.
        for (int i = 0; i < 250 && !promise.settled; i++) {
            Thread.sleep(20);
        }
        // The MD5 of the three bytes abc.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", promise.value);
    }
}
