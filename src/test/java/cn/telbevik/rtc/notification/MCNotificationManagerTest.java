/*
 * Exercises MCNotificationManager as a host app sets it up. IMSDK is initialised with
 * ServerEnv.test, and the manager is pre-initialised, then initialised with the package name, a
 * default avatar drawable and an app name. Listeners are registered that record clicks and
 * real-time banners. A message becomes a system notification or an in-app FloatWindow banner
 * depending on whether an activity is in the foreground, so one test starts no activity and the
 * other builds one first. Banners are found through the tag that MessageNotificationUtil keeps for
 * the last one shown.
 */
package cn.telbevik.rtc.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.telbevik.rtc.sdk.IMSDK;
import cn.telbevik.rtc.sdk.ServerEnv;

import com.yhao.floatwindow.FloatWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/** The IM notification facade as a host starts it: system notifications, in-app banners, their taps, settings. */
@RunWith(RobolectricTestRunner.class)
public class MCNotificationManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each click stores the notification info and the Boolean passed with it, which is false for a
     * system notification tap and true for a banner tap in these tests.
     */
    private final List<Object[]> clicks = new ArrayList<>();
    private final List<MCNotificationInfo> realTime = new ArrayList<>();
    private final Function3<cn.telbevik.rtc.notification.MCPushInfo, MCNotificationInfo, Boolean, Unit> clickListener =
            (push, info, anchorGroup) -> {
                clicks.add(new Object[]{info, anchorGroup});
                return Unit.INSTANCE;
            };
    /**
     * The same listener is registered for both showing and clicking a real-time banner, so
     * realTime holds the show at index 0 and the click at index 1.
     */
    private final Function1<MCNotificationInfo, Unit> realTimeListener = info -> {
        realTime.add(info);
        return Unit.INSTANCE;
    };

    @Before
    public void setUp() {
        IMSDK.INSTANCE.init(app, ServerEnv.test, false);
        MCNotificationManager.INSTANCE.preInit(app);
        MCNotificationManager.INSTANCE.initSDK(app, app.getPackageName(), R.drawable.notify_avatar_default, "pop_mobile");
        MCNotificationManager.INSTANCE.registerNotificationClickListener(clickListener);
        MCNotificationManager.INSTANCE.registerRTNotifyShowListener(realTimeListener);
        MCNotificationManager.INSTANCE.registerRTNotifyClickListener(realTimeListener);
    }

    /**
     * The manager is a singleton, so the listeners are removed to keep them from recording a later
     * test's events.
     */
    @After
    public void tearDown() {
        MCNotificationManager.INSTANCE.unregisterNotificationClickListener(clickListener);
        MCNotificationManager.INSTANCE.unregisterRTNotifyShowListener(realTimeListener);
        MCNotificationManager.INSTANCE.unregisterRTNotifyClickListener(realTimeListener);
    }

    /**
     * The message id mixes in System.nanoTime, so each call builds a message with a different id.
     */
    private static MCNotificationInfo message(String title) {
        return new MCNotificationInfo(1, "m" + System.nanoTime(), "g1", "", title, "hello", 0, null, true, "https://im.example/g1");
    }

    @Test
    public void inTheBackgroundAMessageIsASystemNotificationWhoseTapReachesTheClickListener() throws Exception {
        // With no activity started the app is in the background, so the message goes to the system
        // tray on the rtc_notify_id channel.
        assertTrue(MCNotificationManager.INSTANCE.isNotificationEnable());
        MCNotificationInfo info = message("Alice");
        MCNotificationManager.INSTANCE.showNotification(info);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("rtc_notify_id", shown.getChannelId());
        assertEquals("Alice", shadowOf(shown).getContentTitle().toString());

        // Sending the content intent delivers the tap, and the listener must get back the same
        // info instance that was shown.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(info, clicks.get(0)[0]);
        assertEquals(false, clicks.get(0)[1]);

        // gotoSettings opens the app notification settings page and names this package in the
        // APP_PACKAGE extra.
        MCNotificationManager.INSTANCE.gotoSettings();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void inTheForegroundMessagesAreBannersWhoseTapsReachTheirListeners() throws Exception {
        // A resumed activity puts the app in the foreground, so the next message is shown as a
        // banner instead of a notification.
        Robolectric.buildActivity(Activity.class).setup();
        MCNotificationInfo info = message("Bob");
        MCNotificationManager.INSTANCE.showNotification(info);
        View banner = FloatWindow.get(lastTag()).getView();
        assertTrue(FloatWindow.get(lastTag()).isShowing());
        // Clicking the banner view calls the same click listener as a system notification, but
        // with true.
        banner.performClick();
        assertSame(info, clicks.get(0)[0]);
        assertEquals(true, clicks.get(0)[1]);

        MCNotificationInfo live = message("Order 9 is on its way");
        // Real-time banners use their own listeners: showing one calls the show listener, and
        // clicking it calls the click listener.
        MCNotificationManager.INSTANCE.showRealTimeNotification(live);
        assertSame("the real-time banner tells its show listener", live, realTime.get(0));
        FloatWindow.get(lastTag()).getView().performClick();
        assertSame(live, realTime.get(1));
    }

    /**
     * Reads the private lastTag field of the MessageNotificationUtil singleton, the tag of the
     * most recently shown banner, which FloatWindow.get uses to look windows up.
     */
    private static String lastTag() throws ReflectiveOperationException {
        Field field = MessageNotificationUtil.class.getDeclaredField("lastTag");
        field.setAccessible(true);
        return (String) field.get(MessageNotificationUtil.INSTANCE);
    }
}
