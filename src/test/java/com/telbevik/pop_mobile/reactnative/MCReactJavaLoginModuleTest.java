/*
 * Drives the MCLogin module the way JS would, through a JsHost whose recorded events and JsPromise
 * objects stand in for the JS side. It runs against a local PassportServer, with app state reset
 * and the module pointed at the server before each test. UI tests open the login page and then
 * type, tap and await through the Passport helpers. Each test checks both what the page does and
 * what the server stored.
 */
package com.telbevik.pop_mobile.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.telbevik.loginlibrary.Passport;
import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.ShadowNullTextToast;
import com.telbevik.loginlibrary.ui.activity.LoginActivity;
import com.telbevik.loginlibrary.ui.fragment.ChangePsdFragment;
import com.telbevik.loginlibrary.ui.fragment.ProgressDialogFragment;
import com.telbevik.loginlibrary.ui.fragment.SetPsdFragment;
import com.telbevik.loginlibrary.utils.MCAuth;
import com.telbevik.loginlibrary.utils.MCSharedPreferencesUtil;
import com.telbevik.pop_mobile.JsHost;
import com.telbevik.loginlibrary.widgets.PhoneCodeInlineView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.passport.PassportServer;

/** MCLogin as the app's MCRNSCMReactPackage creates it; JsHost's JS side records its events. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class MCReactJavaLoginModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each entry is one emitted event, with the name at index 0 and the body at index 1.
     */
    private List<Object[]> events;
    private MCReactJavaLoginModule login;
    private PassportServer server;

    @Before
    public void setUp() throws Exception {
        server = Passport.server();
        Passport.freshApp();
        JsHost js = new JsHost();
        events = js.events;
        login = js.module("MCLogin");
        login.initPassport(JavaOnlyMap.of("baseUrl", server.url(), "mode", 3));
    }

    @Test
    public void smsLoginOfNewUserSetsPasswordAndEmitsLoginSuccess() throws Exception {
        // Waits for the appInit call that initPassport starts before the login page is opened.
        Passport.await(() -> !server.calls("/api/passport/appInit").isEmpty());
        String phone = Passport.newPhone();
        login.login();
        LoginActivity page = Passport.startedLoginPage();
        Passport.type(page, R.id.et_phone, phone);
        Passport.tap(page, R.id.tv_get_vertify_code);
        // Waits until the server has issued a code for this phone and the countdown is showing, so
        // the code typed next is the one just sent.
        Passport.await(() -> server.lastCode(phone) != null && page.findViewById(R.id.tv_time_tips).isShown());
        ((PhoneCodeInlineView) page.findViewById(R.id.et_vertify_code)).getEditText().setText(server.lastCode(phone));
        Passport.tap(page, R.id.tv_login);
        // A phone the server has not seen moves on to the set-password page after the code login
        // instead of finishing.
        Passport.await(() -> page.getCurrentFragment() instanceof SetPsdFragment);
        Passport.type(page, R.id.et_psd, "abc12345");
        Passport.tap(page, R.id.tv_confirm_set_psd);
        Passport.await(() -> !events.isEmpty());
        assertEquals("EventLoginSuccess", events.get(0)[0]);
        JavaOnlyMap body = (JavaOnlyMap) events.get(0)[1];
        assertEquals(0, body.getInt("errCode"));
        assertEquals(phone, body.getMap("userInfo").getString("phone"));
        // The ticket inside the event's data JSON must be valid on the server. The raw data string
        // serves as the failure message.
        assertTrue(body.getString("data"), server.isTicketValid(new org.json.JSONObject(body.getString("data")).getString("ticket")));
        assertEquals("abc12345", server.password(phone));
        assertTrue(page.isFinishing());
    }

    @Test
    public void logoutEndsTheTicketAndWithoutOneRejects() throws Exception {
        JsHost.JsPromise none = new JsHost.JsPromise();
        login.logout(none);
        // With no stored ticket the call rejects at once with code "logout" and shows a toast, so
        // no await is needed.
        assertEquals("logout", none.code);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());

        String ticket = server.issueTicket(Passport.newPhone());
        MCSharedPreferencesUtil.putString("ticket", ticket);
        JsHost.JsPromise done = new JsHost.JsPromise();
        login.logout(done);
        Passport.await(() -> done.settled);
        assertEquals(0, ((JavaOnlyMap) done.value).getInt("errCode"));
        assertFalse(server.isTicketValid(ticket));
        // A successful logout resolves with errCode 0, ends the ticket on the server and leaves
        // the stored ticket empty.
        assertEquals("", MCSharedPreferencesUtil.getString("ticket"));

        // a logout nobody listens to still ends the ticket
        String other = server.issueTicket(Passport.newPhone());
        MCSharedPreferencesUtil.putString("ticket", other);
        // The call accepts a null promise, and the await shows the ticket is still ended in the
        // background.
        MCAuth.getInstance().logout(null);
        Passport.await(() -> !server.isTicketValid(other));
    }

    @Test
    public void changePasswordResolvesAfterThePasswordPage() throws Exception {
        String phone = Passport.newPhone();
        server.addUser(phone, "old12345");
        // A stored ticket makes changePassword open the login page directly on the change-password
        // fragment.
        MCSharedPreferencesUtil.putString("ticket", server.issueTicket(phone));
        JsHost.JsPromise promise = new JsHost.JsPromise();
        login.changePassword(promise);
        LoginActivity page = Passport.startedLoginPage();
        assertTrue(page.getCurrentFragment() instanceof ChangePsdFragment);
        Passport.type(page, R.id.et_old_psd, "new12345");
        Passport.type(page, R.id.et_new_psd, "new12345");
        Passport.tap(page, R.id.tv_confirm_update_psd);
        Passport.await(() -> promise.settled);
        assertEquals(0, ((JavaOnlyMap) promise.value).getInt("errCode"));
        assertEquals("new12345", server.password(phone));
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageControlsLoadingToastAndQuit() throws Exception {
        login.login();
        LoginActivity page = Passport.startedLoginPage();
        login.showLoading();
        // The loading dialog is added and removed only once the main looper runs the posted
        // fragment work, hence the idle after each call.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("loading") instanceof ProgressDialogFragment);
        login.dismissLoading();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("loading"));
        login.showToast("已复制");
        // showToast and quitLog take effect at once, with no idling.
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        login.quitLog();
        assertTrue(page.isFinishing());
    }

    @Test
    public void agreedInitPassportConfiguresTheLoginPages() throws Exception {
        // agreements maps a display title to its URL, and that title must appear in the page's
        // agreement line.
        login.agreedInitPassport(JavaOnlyMap.of("baseUrl", server.url(), "agreements", JavaOnlyMap.of("隐私政策", server.url() + "agreement/privacy")));
        login.login();
        LoginActivity page = Passport.startedLoginPage();
        assertTrue(((TextView) page.findViewById(R.id.tv_item_agreement)).getText().toString().contains("隐私政策"));
    }
}
