/*
 * Exercises the NativeSupport bridge module, created through JsHost with a resumed activity so
 * methods that need the current activity have one. Each test uses Robolectric shadows to set the
 * device state a method reads: network, permissions, notifications, external storage or process.
 * It then checks either the resolved value or a side effect, such as a started intent, a killed
 * process, a dialog button or a log line. The WeChat test clears WechatHelper's static api first,
 * then checks that a share answer arriving through WXEntryActivity resolves the waiting share
 * promise.
 */
package com.telbevik.pop_mobile.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.telbevik.pop_mobile.JsHost;
import com.telbevik.pop_mobile.MainActivity;
import com.telbevik.pop_mobile.WechatHelper;
import com.telbevik.pop_mobile.wxapi.WXEntryActivity;
import com.telbevik.pop_mobile.wxapi.WXEntryActivityTest;
import com.telbevik.share.WeixinModule;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.telbevik.pop_mobile.utils.AlertDialogUtilTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class NativeSupportTest {
    private Application app;
    private NativeSupport support;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        JsHost js = new JsHost();
        js.context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        support = js.module("NativeSupport");
    }

    /**
     * Reads the value right after the call, so it only suits methods that resolve before
     * returning.
     */
    private static Object resolve(Consumer<Promise> call) {
        JsHost.JsPromise promise = new JsHost.JsPromise();
        call.accept(promise);
        return promise.value;
    }

    @Test
    public void networkAndCameraPermissionAreReadFromTheDevice() {
        // Robolectric's default active network reads as mobile; with no active network the method
        // resolves no network.
        assertEquals("mobile", resolve(support::getNet));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("no network", resolve(support::getNet));

        // Resolves false until CAMERA is granted and true after, reporting the current permission
        // without a prompt being answered.
        assertEquals(false, resolve(support::requestPermissionPhoto));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(true, resolve(support::requestPermissionPhoto));
    }

    @Test
    public void restartAppRelaunchesMainActivityInANewTask() {
        support.restartApp();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // NEW_TASK is needed because the start is made on the application context rather than an
        // activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void screenshotsAreWatchedAndTurnedOffNotificationsArePrompted() throws Exception {
        // With notifications turned off, startWatchingScreenShot shows the prompt whose button is
        // clicked below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        File screenshots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        // The folder must exist before watching starts; the log line checked at the end names this
        // same folder.
        assertTrue(screenshots.mkdirs());

        support.startWatchingScreenShot();

        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        AlertDialogUtilTest.button(prompt, "去开启").performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        assertTrue(new File(screenshots, "Screenshot_1.png").createNewFile());
        // Polls up to 100 times, sleeping 50 ms and advancing the main looper's clock by one
        // second each round, so delayed main-thread work can run until a save is logged under
        // pop_mobile.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("pop_mobile").stream().noneMatch(l -> l.msg.startsWith("screenshot saved")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(ShadowLog.getLogsForTag("pop_mobile").stream().anyMatch(l -> l.msg.equals("screenshot saved in " + screenshots)));
    }

    @Test
    public void weixinShareInitLetsWeChatsAnswersReachTheApp() throws Exception {
        Field api = WechatHelper.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, null); // the WeChat API of an app that has not registered yet
        support.weixinShareInit("wx0123456789abcdef");

        JsHost.JsPromise share = new JsHost.JsPromise();
        // WeixinModule.p is static: placing the promise there stands for a share WeChat has taken.
        WeixinModule.p = share;
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXEntryActivity.class, WXEntryActivityTest.fromWeChat(resp)).create();
        // A success response resolves code 0 with the success message.
        assertEquals(JavaOnlyMap.of("code", 0, "msg", "分享成功"), share.value);
    }
}
