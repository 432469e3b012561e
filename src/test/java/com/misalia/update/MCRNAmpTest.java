/*
 * Tests drive the update module registered as "MCRNAmp" against a local UpdateServer. Each test
 * publishes an app build or a hotfix on the server and calls the module's JS-facing methods with
 * JsPromise objects. It waits with Await.until for each promise to settle, then checks the answer,
 * the JSON the server received, and the files, broadcasts or started activities left behind.
 * Before each test, startServer calls Await.freshFileProvider and points MCUpdate at a new server.
 * After each test, stopServer closes that server, so no test sees another's requests.
 */
package com.misalia.update;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.misalia.update.global.MCGlobal;
import com.misalia.update.module.MCUpdateModule;
import com.telbevik.android.upgrade.Await;
import com.telbevik.pop_mobile.JsHost;
import com.telbevik.pop_mobile.MainActivity;
import com.telbevik.pop_mobile.MainApplication;
import com.telbevik.pop_mobile.reactnative.MCReactJavaUpgradeModule;
import com.telbevik.react.bridge.MCRNBridgeManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Collections;

import server.update.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class MCRNAmpTest {
    private UpdateServer server;

    @Before
    public void startServer() throws Exception {
        Await.freshFileProvider();
        server = new UpdateServer();
        // This is set on every test because each test gets a new server, and both the check and
        // the download URLs must reach that server.
        MCUpdate.setBaseUrl(server.url());
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void checkUpgradeOffersNewerBuildWhoseApkInstallsThroughProvider() throws Exception {
        byte[] apk = "apk of build 97".getBytes(UTF_8);
        // Build 97 is published while the request asserted below reports build_id 96, one below
        // it, so the check has a newer build to offer.
        server.publishApp(97, "1", 1, "4.5", "faster", apk);
        MCUpdateModule amp = new JsHost().module("MCRNAmp");

        JsHost.JsPromise check = new JsHost.JsPromise();
        // The entries of the last map reach the request body, as the "channel" assert on the sent
        // JSON shows.
        amp.checkUpgrade("token-1", "stage", null, JavaOnlyMap.of("channel", "huawei"), check);
        // The promise settles asynchronously after the HTTP round trip, so its value is read only
        // once settled is true.
        Await.until(() -> check.settled);
        ReadableMap answer = (ReadableMap) check.value;
        assertTrue(answer.getBoolean("needUpgrade"));
        assertEquals(MCGlobal.MCRNAmpUpgradeModeTypeUpgrade, answer.getInt("upgradeMode"));
        assertEquals(MCGlobal.MCAmpUpgradeTypeAlert, answer.getInt("upgradeType"));
        // Index 0 is this test's check request, the first one the new server received.
        JSONObject sent = server.requests.get(0);
        assertEquals("token-1", sent.getString("token"));
        assertEquals(96, sent.getInt("build_id"));
        assertEquals("huawei", sent.getString("channel"));

        ReadableMap info = answer.getMap("upgradeInfo");
        JsHost.JsPromise download = new JsHost.JsPromise();
        // The URL and md5 come straight from upgradeInfo. The result's apkURL is a local file path
        // whose bytes must equal the published APK.
        amp.downloadApk(info.getString("url"), info.getString("app_md5"), download);
        Await.until(() -> download.settled);
        String path = ((ReadableMap) download.value).getString("apkURL");
        assertArrayEquals(apk, Files.readAllBytes(new File(path).toPath()));

        amp.beginInstall(path);
        // Robolectric's shadow records activities started from the application, so the install
        // intent can be read without a real installer.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK path must reach the installer through this content authority, not as a file
        // path.
        assertEquals("com.telbevik.pop_mobile.provider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void downloadedHotfixIsTheBundleTheHostLoadsAndRegisteredActivityRestarts() throws Exception {
        // The 5 and 3 are the versions asserted at the end: hotfixVersion 5 overall, and bundle
        // version 3 for "pop_mobile".
        server.publishHotfix(5, "fixes", Collections.singletonMap("pop_mobile", "console.log('v5')"), 3);
        JsHost js = new JsHost();
        MCUpdateModule amp = js.module("MCRNAmp");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Resuming the host gives the module a current activity; the restart is later looked for
        // on this activity's shadow.
        js.context.onHostResume(activity);

        JsHost.JsPromise check = new JsHost.JsPromise();
        amp.checkUpgrade("t", "stage", "", new JavaOnlyMap(), check);
        Await.until(() -> check.settled);
        ReadableMap answer = (ReadableMap) check.value;
        assertEquals(MCGlobal.MCRNAmpUpgradeModeTypeHotfix, answer.getInt("upgradeMode"));
        // The check request carries the local hotfix build id as the string "1".
        assertEquals("1", server.requests.get(0).getString("hotfix_build_id"));
        ReadableMap info = answer.getMap("upgradeInfo");
        JsHost.JsPromise download = new JsHost.JsPromise();
        amp.downloadBundle(info.getString("url"), info.getString("hotfix_md5"), download);
        Await.until(() -> download.settled);
        ReadableMap bundle = ((ReadableMap) download.value).getMap("hotfixBundles").getMap("pop_mobile");
        assertEquals(3, bundle.getInt("version"));
        String path = bundle.getString("path");

        // The one-element array lets the anonymous receiver hand the intent back to the test,
        // since it can capture only effectively final locals.
        Intent[] sent = new Intent[1];
        ((Context) js.context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent[0] = intent;
            }
        }, new IntentFilter("McHotFixUpdateSuccess"), Context.RECEIVER_NOT_EXPORTED);
        // beginHotfix leads to a "McHotFixUpdateSuccess" broadcast, which the test's receiver
        // waits for. The module's own receiver, registered here, is what restarts the activity;
        // after unregisterReceiver further down, a broadcast still arrives but no activity starts.
        amp.registerReceiver();
        amp.beginHotfix(JavaOnlyMap.of("pop_mobile", path));
        Await.until(() -> sent[0] != null);

        ReactNativeHost host = MCRNBridgeManager.getInstance().get(MainApplication.MAIN_BUNDLE);
        // getJSBundleFile is protected in ReactNativeHost, so reflection is used. Invoking it on
        // the host dispatches to the host's override and gives the file the main bundle would
        // load.
        Method bundleFile = ReactNativeHost.class.getDeclaredMethod("getJSBundleFile");
        bundleFile.setAccessible(true);
        assertEquals(path, bundleFile.invoke(host));
        assertEquals("console.log('v5')", new String(Files.readAllBytes(new File(path).toPath()), UTF_8));
        JsHost.JsPromise version = new JsHost.JsPromise();
        amp.getLocalHotfixVersion(version);
        assertEquals(5, ((ReadableMap) version.value).getInt("hotfixVersion"));
        JsHost.JsPromise androidVersion = new JsHost.JsPromise();
        // This second module reports the same hotfix version, but as the string "5" rather than a
        // map.
        js.<MCReactJavaUpgradeModule>module("MCAndroidUpgrade").getLocalHotfixVersion(androidVersion);
        assertEquals("5", androidVersion.value);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The restart also kills this process, which ShadowProcess records instead of ending the
        // test.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        amp.unregisterReceiver();
        amp.beginHotfix(new JavaOnlyMap());
        // The wait ends only when a second broadcast with an empty "hotfixBundles" has replaced
        // the first intent in sent[0].
        Await.until(() -> sent[0].getSerializableExtra("hotfixBundles").toString().equals("{}"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void downloadWithOtherMd5IsRejectedAndNotKept() throws Exception {
        server.publishApp(97, "0", 1, "4.5", "", "apk".getBytes(UTF_8));
        MCUpdateModule amp = new JsHost().module("MCRNAmp");
        JsHost.JsPromise download = new JsHost.JsPromise();
        // The expected md5 is that of "other", while the served bytes are "apk", so the checksum
        // fails and the promise is rejected with code "error".
        amp.downloadApk(server.url() + "files/app.apk", UpdateServer.md5("other".getBytes(UTF_8)), download);
        Await.until(() -> download.settled);
        assertEquals("error", download.code);
        // This is where a file for that md5 would sit under the "update" folder; it must not be
        // kept after the rejection.
        assertFalse(new File(RuntimeEnvironment.getApplication().getExternalFilesDir("update"),
                "apk/" + UpdateServer.md5("other".getBytes(UTF_8)) + ".apk").exists());
    }
}
