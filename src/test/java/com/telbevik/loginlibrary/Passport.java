/*
 * Shared helpers for the login tests. One PassportServer serves the whole process. Its static
 * state is reset per test by freshApp, and configure wires the login library to it. The rest
 * drives pages as a user would: opening them by code, typing, tapping past the double-tap guards
 * and finding dialog buttons by their text. phones keeps numbers unique across tests sharing that
 * one server.
 */
package com.telbevik.loginlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyMap;
import com.telbevik.android.upgrade.Await;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.ui.activity.LoginActivity;
import com.telbevik.loginlibrary.utils.DoubleClickUtils;
import com.telbevik.loginlibrary.utils.MCSharedPreferencesUtil;
import com.telbevik.loginlibrary.utils.MCSignUtils;
import com.telbevik.loginlibrary.utils.MCUIUtils;
import com.telbevik.loginlibrary.widgets.MCEditText;
import com.telbevik.pop_mobile.utils.PassportUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.passport.PassportServer;

/** The passport stand-in of the run, and the user's hands on the login pages. */
public final class Passport {
    /**
     * Created on first use and never closed, because the login library keeps its client built for
     * this address.
     */
    private static PassportServer server;
    /**
     * Counts the numbers handed out. It is only ever increased, so no two tests get the same
     * phone.
     */
    private static int phones;

    private Passport() {
    }

    /**
     * Started once for the run: the login library keeps its HTTP client, and the gateway address it
     * was built with, for the whole process.
     */
    public static synchronized PassportServer server() throws Exception {
        if (server == null) {
            // Built with the library's own app key and secret so that requests signed by the
            // library pass the server's check.
            server = new PassportServer(MCSignUtils.getAppKey(), MCSignUtils.getAppSecrect());
        }
        return server;
    }

    /**
     * Forgets the login store that MCSharedPreferencesUtil keeps for the life of the process, as
     * every test has an app of its own.
     */
    public static void freshApp() throws Exception {
        Field sp = MCSharedPreferencesUtil.class.getDeclaredField("sp");
        sp.setAccessible(true);
        // Nulling the static store makes MCSharedPreferencesUtil open the store of the current
        // test's app on next use.
        sp.set(null, null);
        Field page = LoginActivity.class.getDeclaredField("sInstance");
        page.setAccessible(true);
        // Clears the static page instance so that no page from an earlier test is taken for the
        // current one.
        page.set(null, null);
    }

    /** Configures the passport as the MCLogin module's initPassport does, on the stand-in. */
    public static PassportServer configure() throws Exception {
        PassportServer s = server();
        freshApp();
        // Resets the app state before init so that init writes into the fresh store. Mode 3 is
        // passed as the module passes it.
        PassportUtils.INSTANCE.init(RuntimeEnvironment.getApplication(), JavaOnlyMap.of("baseUrl", s.url(), "mode", 3));
        return s;
    }

    /** A phone number no other test used in this run. */
    public static synchronized String newPhone() {
        // Formats the counter as four digits after "1380000". The first call gives 13800000001, an
        // 11-digit number.
        return String.format("1380000%04d", ++phones);
    }

    /** The login page that the app started last; the user ticks its agreement row if it has one. */
    public static LoginActivity startedLoginPage() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        View agree = page.findViewById(R.id.iv_agree);
        // Ticks only when the agreement is not yet given, because a second tap would untick it.
        if (agree != null && !Global.IS_AGREED) {
            agree.performClick();
        }
        return page;
    }

    public static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        // MCEditText wraps an EditText, so text goes to the inner box. Any other id must name a
        // TextView or the cast fails.
        if (view instanceof MCEditText) {
            ((MCEditText) view).getEditText().setText(text);
        } else {
            ((android.widget.TextView) view).setText(text);
        }
    }

    /** Opens page code with its arguments, as the library does, and brings it up. */
    public static LoginActivity open(int code, com.telbevik.loginlibrary.bean.PageParams params) {
        LoginActivity.startLoginPage(RuntimeEnvironment.getApplication(), code, params, false);
        return startedLoginPage();
    }

    /** Types text one key at a time into a code box (PhoneCode, ImageCodeInputWidget). */
    public static void typeKeys(android.widget.EditText box, String text) {
        for (char c : text.toCharArray()) {
            // Each setText replaces the whole text with a single character, so the box sees one
            // change per key.
            box.setText(String.valueOf(c));
        }
    }

    /** A tap, as a user taps: after the pages' double-tap guards have let time pass. */
    public static void tap(Activity activity, int id) throws Exception {
        tap(activity.getWindow().getDecorView(), id);
    }

    public static void tap(View root, int id) throws Exception {
        // Both click guards keep a static last-click time. Zeroing them makes each tap count even
        // when taps come quickly in a test.
        for (Class<?> guard : new Class<?>[]{MCUIUtils.class, DoubleClickUtils.class}) {
            Field last = guard.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        }
        root.findViewById(id).performClick();
    }

    /** Taps the view of the top dialog that shows text. */
    public static void tapDialogText(String text) {
        View button = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no " + text + " in the dialog");
        }
        button.performClick();
    }

    private static View find(View view, String text) {
        // contentEquals compares the text of any CharSequence, spans included, with the wanted
        // string.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Searches depth first and returns the first match, so when two views show the same
            // text the earlier child wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The calls of path made for phone, in order. */
    public static java.util.List<PassportServer.Call> calls(String path, String phone) {
        java.util.List<PassportServer.Call> out = new java.util.ArrayList<>();
        // Reads the static server field, so server() or configure() must have run first.
        for (PassportServer.Call call : server.calls(path)) {
            // Keeps only calls whose phone parameter equals phone, in the server's order, so
            // get(n) is that phone's n+1th call of the path.
            if (phone.equals(call.params.optString("phone"))) {
                out.add(call);
            }
        }
        return out;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        Await.until(done);
    }
}
