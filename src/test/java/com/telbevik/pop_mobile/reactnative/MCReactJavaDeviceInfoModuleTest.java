/*
 * Drives the MCRNDeviceInfo React Native module from JVM tests under Robolectric, through a JsHost
 * whose context has a resumed Activity as host. Each promise call goes through settle, which pumps
 * the main looper until the promise settles and turns a rejection into a string that assertEquals
 * can compare. Device facts are seeded with Robolectric shadows before the call that reads them.
 * The token tests point HttpClient.testHost at a local server so the session and token requests
 * can be counted and inspected.
 */
package com.telbevik.pop_mobile.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.sun.net.httpserver.HttpServer;
import com.telbevik.devicesecurity.bean.DeviceTokenBean;
import com.telbevik.devicesecurity.server.DeviceSecurityServer;
import com.telbevik.pop_mobile.DeviceTokenManager;
import com.telbevik.pop_mobile.DeviceTokenStore;
import com.telbevik.pop_mobile.HttpClient;
import com.telbevik.pop_mobile.JsHost;
import com.telbevik.pop_mobile.KeyPairUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class MCReactJavaDeviceInfoModuleTest {
    /**
     * Every token fetch is expected to hit START and then TOKEN, in that order, so request lists
     * are compared against these two paths.
     */
    private static final String START = "/public/device/app/startSession";
    private static final String TOKEN = "/public/device/app/getDeviceToken";
    private Application app;
    private Activity activity;
    private MCReactJavaDeviceInfoModule deviceInfo;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        JsHost js = new JsHost();
        // showAppSetting starts its intent from the host activity, and the test reads that intent
        // back from this activity's shadow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        js.context.onHostResume(activity);
        deviceInfo = js.module("MCRNDeviceInfo");
        // Clearing the static manager keeps a token held by an earlier test from being reused.
        DeviceTokenManager.instance = null;
    }

    /** What the promise settles with, once it has. */
    private static Object settle(Consumer<Promise> call) throws InterruptedException {
        JsHost.JsPromise promise = new JsHost.JsPromise();
        call.accept(promise);
        // Polls for at most 500 rounds of 10 ms, about five seconds. Idling the main looper each
        // round runs callbacks the module posted there, which a background reply needs before it
        // can settle the promise.
        for (int i = 0; i < 500 && !promise.settled; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A rejection returns "rejected: " plus its message, and so does a promise still unsettled
        // when the loop gives up. With a null message this reads "rejected: null".
        return promise.settled && promise.message == null ? promise.value : "rejected: " + promise.message;
    }

    @Test
    public void deviceFactsComeFromTheDeviceAndTheApp() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        // The expected id is the name-based UUID of the ANDROID_ID's UTF-8 bytes, so the same
        // secure setting always gives the same id.
        String deviceId = UUID.nameUUIDFromBytes("a1b2c3d4e5f6".getBytes(StandardCharsets.UTF_8)).toString();

        assertEquals(deviceId, settle(deviceInfo::getDeviceId));
        assertEquals(Build.SUPPORTED_ABIS[0], settle(deviceInfo::getSystemCpuABI));
        assertEquals(Build.VERSION.RELEASE, settle(deviceInfo::getSystemVersion));
        assertEquals(Build.MODEL, settle(deviceInfo::getDeviceName));
        assertEquals("4.4.1", settle(deviceInfo::getVersion));
        assertEquals("96", settle(deviceInfo::getBuildNumber));
    }

    @Test
    public void noticeSettingFollowsTheNotificationSwitch() throws Exception {
        // Notifications start enabled on the shadow, so this call resolves true before the switch
        // is turned off.
        assertEquals(true, settle(deviceInfo::getDeviceNoticeSetting));
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertEquals(false, settle(deviceInfo::getDeviceNoticeSetting));
    }

    @Test
    public void showAppSettingOpensThisAppsDetails() {
        deviceInfo.showAppSetting();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), intent.getData());
    }

    @Test
    public void emulatorCheckTellsAPhoneFromAnEmulator() throws Exception {
        // A light sensor and an app that answers ACTION_DIAL for a tel: URI make the device look
        // like a phone, so the check resolves false.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.Dialer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456")), dialer);
        assertEquals(false, settle(deviceInfo::emulatorCheck));

        // Only the fingerprint changes here, to a generic sdk_gphone one, and that alone flips the
        // result to true.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1.201013.001/1:userdebug/dev-keys");
        assertEquals(true, settle(deviceInfo::emulatorCheck));
    }

    @Test
    public void deviceTokenComesFromTheKeyExchangeAndIsReusedUntilItExpires() throws Exception {
        Consumer<Promise> getDeviceToken = p -> deviceInfo.getDeviceToken(JavaOnlyMap.of("appKey", "pop", "env", "test", "log", false), p);
        try (DeviceSecurityServer server = new DeviceSecurityServer()) {
            HttpClient.testHost = server.url();

            Object first = settle(getDeviceToken);
            assertEquals(Arrays.asList(START, TOKEN), server.requests);
            // The first call runs the full exchange once and resolves a 64-character token. The
            // device info the server receives carries the package name and version name.
            assertEquals(64, String.valueOf(first).length());
            assertEquals(app.getPackageName(), server.lastDeviceInfo.getString("packageName"));
            assertEquals("4.4.1", server.lastDeviceInfo.getString("appVersion"));

            // A second call within the token's life resolves the same token with no new request,
            // so the list stays at two.
            assertEquals(first, settle(getDeviceToken));
            assertEquals(2, server.requests.size());

            DeviceTokenBean stored = DeviceTokenStore.load(app);
            // Backdating the stored fetch time by 25 hours makes the saved token stale. The next
            // call repeats START and TOKEN, gets a different token, and sends the old one along as
            // deviceToken.
            stored.setTokenGetTime(System.currentTimeMillis() - 25L * 60 * 60 * 1000);
            DeviceTokenStore.save(app, stored);
            Object renewed = settle(getDeviceToken);
            assertEquals(Arrays.asList(START, TOKEN, START, TOKEN), server.requests);
            assertNotEquals(first, renewed);
            assertEquals(first, server.lastDeviceInfo.getString("deviceToken"));
        }
    }

    @Test
    public void emptyDeviceTokenReplyRejectsAndTheNextCallAsksAgain() throws Exception {
        Consumer<Promise> getDeviceToken = p -> deviceInfo.getDeviceToken(JavaOnlyMap.of("appKey", "pop", "env", "test", "log", false), p);
        // The session reply reports success with ret 1, a session id and a freshly generated
        // server key, so only the token step fails.
        byte[] session = new JSONObject().put("ret", 1).put("data", new JSONObject().put("sessionId", "s1")
                .put("serverPubKey", KeyPairUtil.encodePublicKey(KeyPairUtil.generateKeyPair()))).toString().getBytes(StandardCharsets.UTF_8);
        List<String> requests = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/public/device/app/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            boolean start = START.equals(exchange.getRequestURI().getPath());
            // A length of -1 sends the token reply with no body, which is the empty answer under
            // test. The session path gets its full JSON.
            exchange.sendResponseHeaders(200, start ? session.length : -1);
            exchange.getResponseBody().write(start ? session : new byte[0]);
            exchange.close();
        });
        server.start();
        try {
            HttpClient.testHost = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("rejected: 获取deviceToken失败", settle(getDeviceToken));
            assertEquals(Arrays.asList(START, TOKEN), requests);
            // The failure is not cached: the second call rejects the same way after running both
            // requests again.
            assertEquals("rejected: 获取deviceToken失败", settle(getDeviceToken));
            assertEquals(Arrays.asList(START, TOKEN, START, TOKEN), requests);
        } finally {
            server.stop(0);
        }
    }
}
