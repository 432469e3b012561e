/*
 * Starts, once per JVM, the IM and customer-service servers, seeds their users, groups, questions
 * and one history message, then points the IM SDK at the server and signs in as ME before loading
 * the business plugins. Tests call start first, then open rooms and use next to turn the intent a
 * launcher started into a real Activity. await advances the Robolectric main looper in 50 ms steps
 * until a condition holds, and text and parent find views by shown text and ancestor type.
 */
package cn.telbevik.im.kotlin.ui.impl.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telbevik.im.kotlin.customer.service.plugin.MCCustomerServicePlugin;
import cn.telbevik.im.kotlin.mall.plugin.MCMallPlugin;
import cn.telbevik.rtc.sdk.IMSDK;
import cn.telbevik.rtc.sdk.ServerEnv;
import cn.telbevik.rtc.sdk.net.router.Group;

import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage;
import com.velsatro.rtc.ims.server.CsServer;
import com.velsatro.rtc.ims.server.ImServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/**
 * The IM server and customer-service stand-ins on 127.0.0.1 and the app's IM SDK signed in to them
 * as "ui_alice", as a host app starts them; the SDK is a set of singletons, so this is done once
 * for all the chat UI tests. Groups: "ui_chat" and "ui_mall" with ui_bob, and ui_alice's
 * customer-service room.
 */
public final class ImUiHost {
    /**
     * Ids used by all tests; ME is the account the SDK signs in with.
     */
    public static final String ME = "ui_alice", BOB = "ui_bob", CHAT = "ui_chat", MALL = "ui_mall";
    /**
     * The ticket under which ME is added as a customer in the CsServer.
     */
    public static final String TICKET = "ticket-alice";
    /**
     * Set once by start and shared by every test; a non-null value makes later start calls return.
     */
    public static ImServer server;
    public static CsServer cs;
    public static String csRoom;

    private ImUiHost() {
    }

    /**
     * synchronized with the null check means only the first caller performs the setup.
     */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        server = new ImServer();
        server.start();
        server.addUser(ME, "token-a", "Alice");
        server.addUser(BOB, "token-b", "Bob");
        server.addGroup(CHAT, "Team", ME, BOB);
        server.addGroup(MALL, "Shop", ME, BOB);
        cs = new CsServer(server);
        cs.addQuestion("如何退货");
        cs.addQuestion("怎么下单");
        csRoom = cs.addCustomer(TICKET, ME);
        // Posted before the SDK signs in, so the room sees it as history.
        say(BOB, CHAT, "history from bob");

        // The SDK is pointed at the local server's URL and socket port on 127.0.0.1.
        ServerEnv env = ServerEnv.custom.getCustomUrl(server.getUrl(), "127.0.0.1", server.getSocketPort());
        IMSDK.INSTANCE.init(RuntimeEnvironment.getApplication(), env, false);
        AtomicReference<Integer> login = new AtomicReference<>();
        IMSDK.INSTANCE.login(ME, "token-a", ret -> {
            login.set(ret);
            return Unit.INSTANCE;
        });
        // The wait needs the login callback to have reported 1 and all three groups to be present
        // in the SDK's Group cache, so rooms can be opened right after start.
        await("sign-in and group sync", () -> Integer.valueOf(1).equals(login.get())
                && Group.INSTANCE.getGroup(CHAT) != null && Group.INSTANCE.getGroup(MALL) != null
                && Group.INSTANCE.getGroup(csRoom) != null);
        // Both business plugins are loaded once here, before any room is opened by a test.
        MCIMBusinessPluginManager.INSTANCE.loadBusinessPlugin(MCCustomerServicePlugin.INSTANCE);
        MCIMBusinessPluginManager.INSTANCE.loadBusinessPlugin(MCMallPlugin.INSTANCE);
    }

    /** A text message of a member, posted on the server side (as another client would send it). */
    public static void say(String from, String gId, String text) {
        // Built like a text message sent by a client: format 0 with a MsgText body, posted under
        // the sender's id.
        server.post(server.getGroup(gId), from, ProtocolMessage.GMessage.newBuilder().setType(8).setMType(256)
                .setMFormat(0).setBody(ProtocolMessage.MsgText.newBuilder().setContent(text).build().toByteString()));
    }

    /** Waits for the condition while the main looper runs (its clock moves on). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // A deadline of 20 seconds of real time; each round advances the looper's clock by 50 ms,
        // checks the condition, then sleeps 20 ms of wall time.
        long end = System.nanoTime() + 20_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked right after the looper has run the posted work, on the test
            // thread.
            if (condition.getAsBoolean()) return;
            // The deadline is only checked after a failed check, so a condition that holds at the
            // last round still passes.
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    /** Starts the Activity that the launcher asked for, as the system would. */
    public static <T extends Activity> T next(Activity launcher, Class<T> type) throws InterruptedException {
        AtomicReference<Intent> intent = new AtomicReference<>();
        await("start of " + type.getSimpleName(), () -> {
            // getNextStartedActivity hands each intent out only once, so the first one seen is
            // kept in the reference.
            Intent i = shadowOf(launcher).getNextStartedActivity();
            if (i != null) intent.set(i);
            return intent.get() != null;
        });
        // Fails when the launcher started a different Activity class.
        if (!type.getName().equals(intent.get().getComponent().getClassName())) {
            throw new AssertionError("started " + intent.get().getComponent());
        }
        // The Activity is built from the same intent so it gets its extras, and setup takes it
        // through to resumed and visible.
        return Robolectric.buildActivity(type, intent.get()).setup().get();
    }

    /** The shown TextView whose text is the given one, or null. */
    public static TextView text(View root, String text) {
        return text(root, text, View.class);
    }

    /** The shown TextView whose text is the given one inside a view of the given type, or null. */
    public static TextView text(View root, String text, Class<?> within) {
        // A match needs the exact text, a shown view and an ancestor of the within type; with
        // View.class, any view whose parent is a View qualifies.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())
                && root.isShown() && parent(root, within) != null) {
            return (TextView) root;
        }
        // Children are searched depth-first in order, and the first match wins.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text, within);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The nearest ancestor of the view of the given type. */
    public static <T> T parent(View view, Class<T> type) {
        // Walks up while the parents are Views; a non-View parent ends the walk and null is
        // returned.
        for (Object p = view.getParent(); p != null; p = ((View) p).getParent()) {
            if (type.isInstance(p)) return type.cast(p);
            if (!(p instanceof View)) break;
        }
        return null;
    }
}
