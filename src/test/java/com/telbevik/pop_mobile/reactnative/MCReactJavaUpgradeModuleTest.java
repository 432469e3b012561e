/*
 * Checks the upgrade bridge module against a local UpdateServer that MCUpdate is pointed at before
 * each test and that is closed after it. One test publishes hotfix 7 and follows beginUpgrade
 * through several effects: the restart dialog it opens, the version the module then reports, the
 * bundle file it writes, and the process kill when the restart button is clicked. The other
 * registers the module's broadcast receiver and checks that a McHotFixUpdateSuccess broadcast
 * opens the same dialog type. It then unregisters the receiver and checks that a second broadcast
 * opens nothing.
 */
package com.telbevik.pop_mobile.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.misalia.update.MCUpdate;
import com.telbevik.android.upgrade.Await;
import com.telbevik.android.upgrade.R;
import com.telbevik.android.upgrade.activity.GlobalDialogActivity;
import com.telbevik.android.upgrade.bean.DialogParams;
import com.telbevik.pop_mobile.JsHost;
import com.telbevik.react.bridge.utils.JSBundleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import server.update.UpdateServer;

/** MCAndroidUpgrade as the app's MCRNSCMReactPackage creates it in the host's context. */
@RunWith(RobolectricTestRunner.class)
public class MCReactJavaUpgradeModuleTest {
    private UpdateServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = new UpdateServer();
        // Set before any module is created, so every upgrade request in the test reaches the local
        // server.
        MCUpdate.setBaseUrl(server.url());
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void beginUpgradeInstallsNamedHotfixThenRestartDialogRestarts() throws Exception {
        // The message and the pop_mobile bundle contents published here are checked below against
        // the dialog's params and the bundle file.
        server.publishHotfix(7, "修复了购物车", Collections.singletonMap("pop_mobile", "v7"), 2);
        JsHost js = new JsHost();
        MCReactJavaUpgradeModule upgrade = js.<MCReactJavaUpgradeModule>module("MCAndroidUpgrade");

        upgrade.beginUpgrade("7");
        // The dialog starts only after beginUpgrade has returned, so the test waits until the
        // application records an activity start.
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(app).getNextStartedActivity();
        // dialogType is static on GlobalDialogActivity; the broadcast path in the other test sets
        // the same value 3.
        assertEquals(3, GlobalDialogActivity.dialogType);
        assertEquals("修复了购物车", ((DialogParams) dialog.getSerializableExtra("dialogParams")).getMessage());
        JsHost.JsPromise version = new JsHost.JsPromise();
        upgrade.getLocalHotfixVersion(version);
        assertEquals("7", version.value);
        // The bundle path for pop_mobile must lead to a file holding exactly the published
        // contents.
        String bundle = JSBundleUtils.Companion.getInstace().getJSBundlePath("pop_mobile");
        assertEquals("v7", new String(Files.readAllBytes(new File(bundle).toPath()), StandardCharsets.UTF_8));

        // Building the dialog from the captured intent gives it the same dialogParams the upgrade
        // sent.
        GlobalDialogActivity restart = Robolectric.buildActivity(GlobalDialogActivity.class, dialog).setup().get();
        restart.findViewById(R.id.localUpgradeNow).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void registeredModuleOffersRestartWhenHotfixIsApplied() {
        MCReactJavaUpgradeModule upgrade = new JsHost().<MCReactJavaUpgradeModule>module("MCAndroidUpgrade");
        upgrade.registerReceiver();
        // setPackage addresses the broadcast to this application only.
        app.sendBroadcast(new Intent("McHotFixUpdateSuccess").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(GlobalDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, GlobalDialogActivity.dialogType);

        upgrade.unregisterReceiver();
        app.sendBroadcast(new Intent("McHotFixUpdateSuccess").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        // A second broadcast after unregisterReceiver starts nothing, so the receiver was really
        // removed.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
