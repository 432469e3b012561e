/*
 * Robolectric tests of MCPushManager after MainApplication has started push. Each test points the
 * manager at its own CsOnlineServer and registers listeners that only record arrivals and clicks.
 * setUp removes the app's click listener so clicks reach the test's listener instead, then waits
 * until the manager's push id equals the PushAgent registration id and a log under the
 * HonorRegister tag exists. The tests check ticket bind and unbind, a bind deferred until a push
 * id exists, and arrivals and clicks from PushAgent, JPushInterface and both OpenClickActivity
 * classes. Each arrival and click must also be counted on the server under msg_id/1 and msg_id/2.
 */
package cn.telbevik.rtc.mcpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.calbetor.push.OpenClickActivity;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.telbevik.rtc.mcpush.bean.MCNotificationInfo;
import cn.telbevik.rtc.mcpush.bean.MCPushInfo;
import cn.telbevik.rtc.push.umeng.UMPushSdk;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import server.csonline.CsOnlineServer;

/** The push jobs as the app runs them: MainApplication started the push SDK; bind, arrival, click. */
@RunWith(RobolectricTestRunner.class)
public class MCPushManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A CopyOnWriteArrayList lets a listener append on another thread while the test thread reads;
     * JUnit makes a new instance per test, so each test starts with empty lists.
     */
    private final List<MCPushInfo> arrived = new CopyOnWriteArrayList<>();
    private final List<MCPushInfo> clicked = new CopyOnWriteArrayList<>();
    /**
     * The listeners only record, and tearDown removes both because MCPushManager is a shared
     * INSTANCE that lives across tests.
     */
    private final Function1<MCPushInfo, Unit> pushListener = info -> {
        arrived.add(info);
        return Unit.INSTANCE;
    };
    private final Function3<MCPushInfo, MCNotificationInfo, Boolean, Unit> clickListener = (info, notification, anchor) -> {
        clicked.add(info);
        return Unit.INSTANCE;
    };
    private CsOnlineServer server;

    @Before
    public void setUp() throws Exception {
        server = new CsOnlineServer();
        // This must be set before any bind so the binds and reports reach this test's server.
        MCPushManager.INSTANCE.setCustomCsUrl(server.url());
        // the app's listener (it opens NotificationClickActivity) would take the clicks first
        MCPushManager.INSTANCE.unregisterNotificationClickListener(com.telbevik.pop_mobile.MainApplication.NOTIFICATION_CLICK);
        MCPushManager.INSTANCE.registerPushListener(pushListener);
        MCPushManager.INSTANCE.registerNotificationClickListener(clickListener);
        // The wait needs both a non-null registration id and the manager reporting that same id.
        await(() -> PushAgent.getInstance(app).getRegistrationId() != null
                && PushAgent.getInstance(app).getRegistrationId().equals(MCPushManager.INSTANCE.getPushId()));
        // the app start's push init ends with the vendor channels; let it finish before the test goes on
        await(() -> !ShadowLog.getLogsForTag("HonorRegister").isEmpty());
    }

    @After
    public void tearDown() {
        MCPushManager.INSTANCE.unregisterPushListener(pushListener);
        MCPushManager.INSTANCE.unregisterNotificationClickListener(clickListener);
        // The listeners are removed before the server closes.
        server.close();
    }

    @Test
    public void appStartsWithTheVendorsPushIdAndBindsItForTheAccount() throws Exception {
        String pushId = MCPushManager.INSTANCE.getPushId();
        // The id is non-empty because setUp waited for it.
        assertFalse(pushId.isEmpty());

        // as the RN module calls it, off the main thread
        offMain(() -> MCPushManager.INSTANCE.bindPush(MCAccountType.MCAccountTypeAuth, "ticket-1", "1001"));
        // The server keeps binds by push id; the bind stores the ticket, the type and the app's
        // package name as appId.
        assertEquals("ticket-1", tickets(server, pushId));
        JSONObject bind = server.binds.get(pushId);
        // MCAccountTypeAuth binds with type "auth", and the passport test sees "passport" for
        // MCAccountTypePassport.
        assertEquals("auth", bind.getString("type"));
        assertEquals(app.getPackageName(), bind.getString("appId"));

        offMain(() -> MCPushManager.INSTANCE.unbindPush(MCAccountType.MCAccountTypeAuth, "ticket-1"));
        // Unbind must change the stored tickets, either by dropping the bind, which makes tickets
        // return null, or by changing its tickets.
        assertFalse("ticket-1".equals(tickets(server, pushId)));
    }

    /**
     * The thread is started and joined, so the test goes on only after the call returns. An
     * exception thrown there ends that thread without failing the test.
     */
    private static void offMain(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
    }

    private static String tickets(CsOnlineServer server, String pushId) {
        JSONObject bind = server.binds.get(pushId);
        // optString gives "" for a missing key, so null comes back only when no bind exists for
        // the id.
        return bind == null ? null : bind.optString("tickets");
    }

    @Test
    public void bindAskedBeforeThePushIdIsKnownGoesOutOnceItIs() throws Exception {
        // Clearing the device token leaves no push id, so the bind that follows has to be held
        // back.
        UMPushSdk.INSTANCE.setDeviceToken(null);
        MCPushManager.INSTANCE.bindPush(MCAccountType.MCAccountTypePassport, "ticket-2", "1002");
        // The 200 ms give a bind sent too early time to reach the server, where none may arrive.
        Thread.sleep(200);
        assertTrue(server.requests.isEmpty());

        // Running init again yields a registration id, and the held-back bind must go out under it
        // with type "passport".
        offMain(UMPushSdk.INSTANCE::init);
        assertTrue(server.binds.containsKey(PushAgent.getInstance(app).getRegistrationId()));
        assertEquals("passport", server.binds.get(MCPushManager.INSTANCE.getPushId()).getString("type"));

        // MCPushManager outlives this test's app: the next test's app starts without this deferred bind
        Field deferred = MCPushManager.class.getDeclaredField("bindCallback");
        deferred.setAccessible(true);
        // The field is static, so it is set with a null receiver.
        deferred.set(null, null);
    }

    @Test
    public void deliveredMessageIsNotifiedHeardAndItsClickReachesTheClickListener() throws Exception {
        // The body gives the notification its title and text, and the extra's msg_id is the key
        // the server counts under.
        PushAgent.getInstance(app).deliver(new UMessage(new JSONObject(
                "{\"msg_id\":\"u1\",\"body\":{\"title\":\"Order 7\",\"text\":\"paid\"},\"extra\":{\"msg_id\":\"m1\",\"token\":\"t1\"}}")));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Order 7", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals(1, arrived.size());
        assertEquals("paid", arrived.get(0).getMessage());
        assertEquals("arrival carries the id it is shown under", nm.getActiveNotifications()[0].getId(), arrived.get(0).getId());
        // m1/1 is awaited after the arrival and m1/2 after the click, and each must be counted
        // exactly once.
        await(() -> Integer.valueOf(1).equals(server.taskCounts.get("m1/1")));

        // Sending the notification's content intent stands for the user's tap.
        shown.get(0).contentIntent.send();
        await(() -> clicked.size() == 1);
        assertEquals("Order 7", clicked.get(0).getTitle());
        // The click's extra is the push's extra JSON, so msg_id reads back as m1.
        assertEquals("m1", new JSONObject(clicked.get(0).getExtra()).getString("msg_id"));
        await(() -> Integer.valueOf(1).equals(server.taskCounts.get("m1/2")));
    }

    @Test
    public void theAppsClickListenerOpensNotificationClickActivity() throws Exception {
        // Swapping in the app's listener means the click must start NotificationClickActivity with
        // the notification as a JSON extra.
        MCPushManager.INSTANCE.unregisterNotificationClickListener(clickListener);
        MCPushManager.INSTANCE.registerNotificationClickListener(com.telbevik.pop_mobile.MainApplication.NOTIFICATION_CLICK);
        PushAgent.getInstance(app).deliver(new UMessage(new JSONObject(
                "{\"msg_id\":\"u2\",\"body\":{\"title\":\"Order 8\",\"text\":\"sent\"},\"extra\":{\"msg_id\":\"m2\"}}")));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(com.telbevik.pop_mobile.activity.NotificationClickActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Order 8", new JSONObject(opened.getStringExtra("notification")).getString("title"));
        // Both counts for m2 must still appear, so they do not depend on the test's own listener.
        await(() -> server.taskCounts.containsKey("m2/1") && server.taskCounts.containsKey("m2/2"));
    }

    @Test
    public void vendorChannelClicksReachTheClickListener() throws Exception {
        // The first OpenClickActivity reads the message JSON from "body" and must be finishing
        // right after setup.
        Intent umeng = new Intent(app, OpenClickActivity.class).putExtra("body",
                "{\"msg_id\":\"u2\",\"body\":{\"title\":\"Refund\",\"text\":\"done\"},\"extra\":{\"msg_id\":\"m2\",\"token\":\"t2\"}}");
        assertTrue(Robolectric.buildActivity(OpenClickActivity.class, umeng).setup().get().isFinishing());
        assertEquals("Refund", clicked.get(0).getTitle());
        // Clicks that come through these activities are flagged offline.
        assertTrue(clicked.get(0).isOffline());
        await(() -> server.taskCounts.containsKey("m2/1") && server.taskCounts.containsKey("m2/2"));

        // The JPush OpenClickActivity reads JMessageExtra with its own field names. It must report
        // the open as msg_id and rom_type joined by a colon, for example j3 and 1 give "j3:1".
        Intent jpush = new Intent(app, cn.jiguang.plugins.push.OpenClickActivity.class).putExtra("JMessageExtra",
                "{\"msg_id\":\"j3\",\"rom_type\":1,\"n_title\":\"Stock\",\"n_content\":\"low\",\"n_extras\":{\"msg_id\":\"m3\"}}");
        assertTrue(Robolectric.buildActivity(cn.jiguang.plugins.push.OpenClickActivity.class, jpush).setup().get().isFinishing());
        assertTrue(JPushInterface.openedReports.contains("j3:1"));
        assertEquals("Stock", clicked.get(1).getTitle());
        assertTrue(clicked.get(1).isOffline());
        await(() -> server.taskCounts.containsKey("m3/1") && server.taskCounts.containsKey("m3/2"));

        // A NotificationMessage delivered through JPushInterface takes the arrival path; 44 is the
        // id the shown notification and the click must both carry.
        NotificationMessage message = new NotificationMessage();
        message.msgId = "j4";
        message.notificationId = 44;
        message.notificationTitle = "Shipped";
        message.notificationContent = "parcel";
        message.notificationExtras = "{\"msg_id\":\"m4\"}";
        JPushInterface.deliver(app, message);
        // Idling the main looper runs the work the delivery posted before the arrival is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity clicks above add no arrivals, so this delivery is the first entry.
        assertEquals("Shipped", arrived.get(0).getTitle());
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(44).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // This is the third click of the test, and its id is the notification id 44.
        assertEquals(44, clicked.get(2).getId());
        await(() -> server.taskCounts.containsKey("m4/1") && server.taskCounts.containsKey("m4/2"));
    }

    /**
     * The loop checks every 20 ms for up to 5000 ms and idles the main looper each round so posted
     * work runs; after the deadline the test fails. A condition that is already true returns
     * without any idle.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
