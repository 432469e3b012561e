/*
 * Exercises the analytics stack under Robolectric against a local CollectorServer, which keeps
 * what it receives as proto dots, JSON events and risk records. setUp clears MCAnalysis's static
 * app map, its app id and the in-memory cache, so each test starts with nothing registered. init
 * registers an app id with the collector as base URL, uploadLimit 1, a per-id app key and device
 * id, and an interceptor that adds business_source 9. Two tests instead go through the host's JS
 * modules and the passport server. For those, the older com.telbevik.analysislibrary instance is
 * rerouted to the collector through an OkHttp interceptor.
 */
package com.telbevik.android.sdk.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.telbevik.rtc.mcpush.MCPushManager;
import cn.telbevik.rtc.mcpush.ServerEnv;

import com.facebook.react.bridge.JavaOnlyMap;
import com.spruce.daq.utils.proto.ProtoDaq;
import com.telbevik.loginlibrary.Passport;
import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.ui.activity.LoginActivity;
import com.telbevik.loginlibrary.utils.MCAuth;
import com.telbevik.loginlibrary.widgets.PhoneCodeInlineView;
import com.telbevik.pop_mobile.JsHost;
import com.telbevik.pop_mobile.MainApplication;
import com.telbevik.pop_mobile.reactnative.MCReactJavaIMModule;
import com.telbevik.pop_mobile.reactnative.MCReactJavaLoginModule;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import server.analytics.CollectorServer;
import server.csonline.CsOnlineServer;
import server.passport.PassportServer;

@RunWith(RobolectricTestRunner.class)
public class MCAnalysisTest {

    private CollectorServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new CollectorServer();
        app = RuntimeEnvironment.getApplication();
        // These statics live as long as the process, not the test, so an id registered by one test
        // could otherwise change which id start() picks in the next one.
        MCAnalysis.analysisById = null;
        MCAnalysis.appId = 0;
        CacheWithMemory.cache.clear();
        MCAnalysis.setStartTime("1700000000");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * callFactoryType is 1 only in the activity test, which reads back JSON events. With 0 the
     * tests read proto dots or risk records.
     */
    private void init(int appId, int callFactoryType) {
        MCAnalysis.init(appId, new MCAnalysisConfig.Builder().application(app).env(1).uploadLimit(1)
                .callFactoryType(callFactoryType).baseUrl(server.url()).appKey("key" + appId)
                .paramNecessary(necessary(appId)).paramInterceptor(p -> p.put("business_source", 9)).build());
    }

    /**
     * JS's MCLogin.login opens the SMS page, used as a user uses it: its traces and its get-code and
     * login taps (SDK v2.9.8) go up with the passport's app id, to the burial URL of the passport's
     * settings, when the page leaves (the batch of an app leaving the foreground); the login's
     * result page (SDK v1.0, started by MainApplication) goes up at once, with the same app id.
     */
    @Test
    public void smsLoginPageEventsReachTheCollectorWithThePassportsAppId() throws Exception {
        // The field is private and static, so it is set by reflection. Setting it to false lets
        // initPassport below set up the machine-verify analytics again.
        Field verifyInit = cn.telbevik.rtc.machine.verify.utils.AnalysisUtils.class.getDeclaredField("isInit");
        verifyInit.setAccessible(true);
        verifyInit.set(null, false); // the process outlives the app that registered app 36 at its start
        // Points the login library's burial URL at the collector, so the SMS page's dots are sent
        // here.
        new MCAuth.ConfigManager().setBaseBurialURL(server.url());
        PassportServer passport = Passport.server();
        Passport.freshApp();
        MCReactJavaLoginModule login = new JsHost().module("MCLogin");
        login.initPassport(JavaOnlyMap.of("baseUrl", passport.url(), "mode", 3)); // MCAuth starts machine verify: app 36
        // Reroutes the older library, which sends the login result page, before login starts, so
        // that its dot also reaches the collector.
        redirectV1(server.url());
        String phone = Passport.newPhone();
        passport.addUser(phone, "abc12345");
        login.login();
        // login() only starts the activity. The intent it started is taken from the shadow
        // application, and the LoginActivity is built from that intent.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        LoginActivity page = controller.get();
        // The agreement box is tapped only while Global.IS_AGREED is false; that static value can
        // already be true within this process.
        if (!Global.IS_AGREED) Passport.tap(page, R.id.iv_agree);
        Passport.type(page, R.id.et_phone, phone);
        Passport.tap(page, R.id.tv_get_vertify_code);
        // Passport.await polls until the passport server has issued a code for this phone. That
        // code is then typed into the inline code view.
        Passport.await(() -> passport.lastCode(phone) != null);
        ((PhoneCodeInlineView) page.findViewById(R.id.et_vertify_code)).getEditText().setText(passport.lastCode(phone));
        Passport.tap(page, R.id.tv_login);
        Passport.await(page::isFinishing);
        // The page's batch goes up when the page leaves, so without pause and stop the await below
        // would time out.
        controller.pause().stop();

        // At least 6 dots must arrive, and every one must carry app id 36. They are keyed by SDK
        // version, page id and spm, so a later dot with the same key replaces an earlier one. For
        // example, a 2.9.8 trace of page 3672 with empty spm becomes "2.9.8 3672 ".
        assertTrue(server.await(server.dots, 6, 5000));
        java.util.Map<String, ProtoDaq.Daq.Dot> sent = new java.util.HashMap<>();
        for (ProtoDaq.Daq.Dot dot : server.dots) {
            assertEquals(dot.toString(), 36, dot.getAppId());
            sent.put(dot.getSdkVer() + " " + dot.getPageId() + " " + dot.getSpm(), dot);
        }
        // The keys with an empty spm are the two page traces; on failure the message lists every
        // key seen.
        assertTrue(sent.keySet().toString(), sent.containsKey("2.9.8 3672 ") && sent.containsKey("2.9.8 3678 "));
        // Each dot's params are a JSON string; the get-code tap, the login tap and the result page
        // each carry one checked field.
        assertEquals(4, new JSONObject(sent.get("2.9.8 3672 n.3672.6852").getParams()).getInt("enter_source"));
        assertEquals(1, new JSONObject(sent.get("2.9.8 3672 n.3672.6848").getParams()).getInt("is_choice"));
        assertEquals(5, new JSONObject(sent.get("1.0 3741 ").getParams()).getInt("result_type"));
    }

    /** JS's IMModule.bindPush binds the push id; the bind's event goes up with the push SDK's app id. */
    @Test
    public void imModulesBindPushEventReachesTheCollectorWithThePushAppId() throws Exception {
        // try-with-resources closes the CS online server whether or not the asserts pass.
        try (CsOnlineServer cs = new CsOnlineServer()) {
            MCPushManager.INSTANCE.setCustomCsUrl(cs.url());
            MCPushManager.INSTANCE.setServerEnv(ServerEnv.test); // as a debug build starts it: each event goes up at once
            cn.telbevik.rtc.mcpush.utils.AnalysisUtils.INSTANCE.initImAnalysis(server.url(), "im-key");
            // bindPush needs a push id, so the test waits until the push SDK has one.
            Passport.await(() -> !MCPushManager.INSTANCE.getPushId().isEmpty());
            MCReactJavaIMModule im = new JsHost().module("IMModule");
            im.bindPush("device-1", "ticket-1");

            assertTrue(server.await(server.dots, 1, 5000));
            ProtoDaq.Daq.Dot dot = server.dots.get(0);
            assertEquals(78, dot.getAppId());
            assertEquals("im-key", dot.getAppKey());
            assertEquals("n.4635.9764.0", dot.getSpm());
            JSONObject params = new JSONObject(dot.getParams());
            assertEquals(1, params.getInt("is_submission_success"));
            // init is never called in this test, so business_source comes from the host as
            // MainApplication.MAIN_BUNDLE rather than the 9 added by init's interceptor.
            assertEquals(MainApplication.MAIN_BUNDLE, params.getString("business_source"));
        }
    }

    /** start() without an id sends under the stored app id, or else the first registered one. */
    @Test
    public void startWithoutIdSendsWithTheStoredOrFirstRegisteredAppId() throws Exception {
        // Both ids are registered with 36 first. With no id stored, start() must send under 36.
        init(36, 0);
        init(78, 0);
        new MCAnalysisEventPage(10, "https://page.example/a").newTraceEventBuilder().start();
        assertTrue(server.await(server.dots, 1, 5000));
        assertEquals(36, server.dots.get(0).getAppId());

        // Storing 78 with Util.setSpAppID makes the next start() send under 78, even though 36 was
        // registered first.
        Util.setSpAppID(app, 78);
        new MCAnalysisEventPage(11, "https://page.example/b").newTraceEventBuilder().start();
        assertTrue(server.await(server.dots, 2, 5000));
        assertEquals(78, server.dots.get(1).getAppId());
        assertEquals(11, server.dots.get(1).getPageId());
    }

    /** Batches that fail to upload in quick succession, several within one millisecond, are all kept for the next upload. */
    @Test
    public void failedBatchesSavedWithinOneMillisecondAreAllLoadedAgain() {
        // Twenty batches of one event each are saved back to back, fast enough that several share
        // a millisecond. Each event has its own page id.
        CacheWithFile cache = new CacheWithFile(app, 1);
        for (int page = 1; page <= 20; page++) {
            MCAnalysisEvent event = new MCAnalysisEvent();
            event.pageId = page;
            cache.save(java.util.Collections.singletonList(event));
        }
        java.util.Set<Integer> pages = new java.util.TreeSet<>();
        // load(Integer.MAX_VALUE) asks for everything. Gathering the page ids in a set checks that
        // all 20 distinct pages survived, so no save overwrote another.
        for (MCAnalysisEvent event : cache.load(Integer.MAX_VALUE)) pages.add(event.pageId);
        assertEquals(20, pages.size());
    }

    /**
     * The annotation's id and url are what the page trace must report, for example page_id 5100.
     */
    @MCAnalysisPage(id = 5100, url = "https://page.example/traced")
    public static class TracedActivity extends Activity {
        Button button;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            button = new Button(this);
            // The empty listener makes the button clickable, which it needs in order to take the
            // tap below as a click.
            button.setOnClickListener(v -> { });
            root.addView(button, new FrameLayout.LayoutParams(200, 100));
            setContentView(root);
        }
    }

    /** An annotated Activity is traced when started; a tap on its button sends a click that the view's interceptor names. */
    @Test
    public void activityPageTraceAndViewClickAreSent() throws Exception {
        init(36, 1);
        ActivityController<TracedActivity> controller = Robolectric.buildActivity(TracedActivity.class).setup();
        assertTrue(server.await(server.jsonEvents, 1, 5000));
        JSONObject trace = server.jsonEvents.get(0);
        assertEquals(1, trace.getInt("type"));
        assertEquals(5100, trace.getInt("page_id"));
        assertEquals(36, trace.getInt("app_id"));

        TracedActivity activity = controller.get();
        // The interceptor is attached to this button instance after the trace has gone up, and it
        // sets spm n.5100.1.0 on the click event it builds.
        MCAnalysis.getAnalysisViewEventLogic().setViewInterceptor(activity.button, b -> b.spm("n.5100.1.0"));
        long t = SystemClock.uptimeMillis();
        // A down and an up at (10,10), inside the 200x100 button and 50 ms apart, are dispatched
        // through the window callback, just as a real touch arrives.
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(server.await(server.jsonEvents, 2, 5000));
        JSONObject click = server.jsonEvents.get(1);
        assertEquals(2, click.getInt("type"));
        assertEquals("n.5100.1.0", click.getString("spm"));
        assertEquals(5100, click.getInt("page_id"));
        // The xpath ends with the path from the content FrameLayout down to the button, with each
        // step indexed among its siblings.
        assertTrue(click.getString("xpath"), click.getString("xpath").endsWith("FrameLayout[0]/Button[0]"));
    }

    /** postRisk builds its record with EventFactory.createRiskBuilder (called as newRiskBuilder before). */
    @Test
    public void postRiskSendsTheDeviceRecord() throws Exception {
        init(36, 0);
        // setAnalysisAppId picks 36 for postRisk, and necessary(36) supplies the device id dev36
        // checked below.
        MCAnalysis.setAnalysisAppId(36);
        MCAnalysis.postRisk(true);
        assertTrue(server.await(server.risks, 1, 5000));
        ProtoDaq.Daq.Risk risk = server.risks.get(0);
        assertEquals(2, risk.getEvent());
        assertEquals(36, risk.getAppId());
        assertEquals("dev36", risk.getDeviceId());
        assertEquals(app.getPackageName(), risk.getPackageName());
        assertTrue(risk.getTs() > 0);
    }

    /**
     * SDK v1.0 has no base URL: it picks a fixed host by env. Rebuilds the instance that
     * MainApplication started (its env and app) with a client that sends that host's requests here.
     */
    private void redirectV1(String url) throws Exception {
        // Reads the running instance's private analysisConfig first, then clears the static
        // mcAnalysis field. init below therefore builds a new instance instead of keeping the old
        // one.
        Object started = field(com.telbevik.analysislibrary.MCAnalysis.getInstance(), "analysisConfig");
        Field instance = com.telbevik.analysislibrary.MCAnalysis.class.getDeclaredField("mcAnalysis");
        instance.setAccessible(true);
        instance.set(null, null);
        // The interceptor rewrites each request's scheme, host and port to the collector's and
        // keeps the path and query, so the fixed host is never contacted.
        HttpUrl local = HttpUrl.get(url);
        com.telbevik.analysislibrary.MCAnalysis.init(new com.telbevik.analysislibrary.MCAnalysisConfig.Builder()
                .application(app).env((int) field(started, "env"))
                .paramNecessary((com.telbevik.analysislibrary.MCAnalysisParamNecessary) field(started, "paramNecessary"))
                .okBuilder(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(chain.request().url().newBuilder().scheme("http").host(local.host()).port(local.port()).build()).build())))
                .build());
    }

    /**
     * getDeclaredField looks only at owner's own class, so a field inherited from a superclass
     * would not be found here.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Only appId varies between instances. The device id becomes "dev" plus the id, and every
     * other value is zero or empty.
     */
    private static MCAnalysisParamNecessary necessary(int appId) {
        return new MCAnalysisParamNecessary() {
            @Override public int appId() { return appId; }
            @Override public String appVersion() { return "4.4.1"; }
            @Override public int areaId() { return 0; }
            @Override public int cityId() { return 0; }
            @Override public String deviceId() { return "dev" + appId; }
            @Override public String latitude() { return ""; }
            @Override public String longitude() { return ""; }
            @Override public String openId() { return ""; }
            @Override public long passportId() { return 0; }
            @Override public long uid() { return 0; }
        };
    }
}
