/*
 * Tests the IM H5 view and IMModule end to end inside Robolectric. setUp builds JsHost, a resumed
 * plain Activity, IMModule and one RNTWebview view, and starts a local HTTP server for the page.
 * Events from the view and from the JS context all go to one recording device event emitter. Tests
 * call the page's _mcbridge interface directly, either one call at a time through call or by
 * replaying every call in the served page through runPageScript. They then read the bridge's
 * inline answers, the scripts it evaluated in the WebView, the RN events, and the Activities and
 * notifications it started.
 */
package com.telbevik.pop_mobile.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import cn.telbevik.rtc.mcpush.MCPushManager;
import cn.telbevik.rtc.sdk.IMSDK;
import cn.telbevik.rtc.sdk.ServerEnv;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.sun.net.httpserver.HttpServer;
import com.telbevik.pop_mobile.IMWebViewGroup;
import com.telbevik.pop_mobile.JsHost;
import com.telbevik.pop_mobile.PayEvents;
import com.telbevik.pop_mobile.R;
import com.telbevik.pop_mobile.activity.FaceActivity;
import com.telbevik.pop_mobile.activity.NotificationClickActivity;
import com.telbevik.pop_mobile.activity.PopWebViewActivity;
import com.telbevik.pop_mobile.jsi.OnGetPhotoListener;
import com.telbevik.react.storage.MCRNStorage;
import com.yhao.floatwindow.FloatWindow;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.csonline.CsOnlineServer;

/**
 * The IM H5 view (RNTWebview) and IMModule as JS drives them, both made by the app's
 * MCRNSCMReactPackage in JsHost's context. Robolectric's WebView runs no script, so the test plays the page's script engine: it
 * fetches the page the view loaded and hands each _mcbridge call to the bridge as the WebView would.
 */
@RunWith(RobolectricTestRunner.class)
public class IMWebViewTest {
    /**
     * Matches _mcbridge.call('name', 'args') in the page text. Group 1 is the name and group 2 the
     * single-quoted argument with its backslash escapes still in, so '{\'a\':1}' gives {\'a\':1},
     * which runPageScript turns into {'a':1}.
     */
    private static final Pattern BRIDGE_CALL = Pattern.compile("_mcbridge\\.call\\('([^']+)',\\s*'((?:[^'\\\\]|\\\\.)*)'\\)");
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the latest data for each RN event name; a repeated event overwrites its earlier data.
     */
    private final Map<String, Object> events = new LinkedHashMap<>();
    /**
     * Every event name in sending order, duplicates kept, so a test can count how often one was
     * sent.
     */
    private final List<String> sent = new ArrayList<>();
    private JsHost js;
    private ActivityController<Activity> screen;
    private MCReactJavaIMModule module;
    private RNTWebViewManager manager;
    private ThemedReactContext themed;
    private IMWebViewGroup view;
    private WebView web;
    private HttpServer pages;

    @Before
    public void setUp() throws Exception {
        // These lists are static, so without clearing they would still hold the emitters and
        // callbacks of an earlier test's view.
        MCReactJavaIMModule.eventEmitters.clear();
        MCReactJavaIMModule.activityResultCallbacks.clear();
        js = new JsHost();
        screen = Robolectric.buildActivity(Activity.class).setup();
        // Makes the test Activity the current one; the tests below find the module's started pages
        // and pickers on it.
        js.context.onHostResume(screen.get());
        module = js.module("IMModule");
        // JS's device event emitter records what reaches RN
        Object emitter = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{DeviceEventManagerModule.RCTDeviceEventEmitter.class}, (p, m, args) -> {
                    sent.add((String) args[0]);
                    return events.put((String) args[0], args[1]);
                });
        // The view's context returns the recorder for any JS module, so events the view sends
        // reach the same maps.
        themed = new ThemedReactContext(js.context, screen.get()) {
            @Override
            public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
                return type.cast(emitter);
            }
        };
        manager = (RNTWebViewManager) js.viewManagers.get("RNTWebview");
        // The view is created through the manager, the same path RN takes when it mounts the view.
        view = manager.createViewInstance(themed);
        screen.get().setContentView(view);
        // Setting the context's catalyst instance by reflection makes hasCatalystInstance true, so
        // JsHost's getJSModule no longer records into js.events. The proxy answers getJSModule
        // with the recorder, isDestroyed with true and every other call with null.
        Field catalyst = ReactContext.class.getDeclaredField("mCatalystInstance");
        catalyst.setAccessible(true);
        // a JS side that only records: no running instance to post lifecycle calls to
        catalyst.set(js.context, Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{CatalystInstance.class},
                (p, m, args) -> m.getName().equals("getJSModule") ? emitter : m.getName().equals("isDestroyed") ? true : null));
        // The Android WebView inside the group. Its Robolectric shadow keeps the loaded URLs, the
        // evaluated scripts and the JavaScript interfaces.
        web = view.getWebView().getSystemWebView();
        // Port 0 lets the system pick a free port on the loopback address; tests read the port
        // back from getAddress.
        pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pages.createContext("/im", exchange -> {
            byte[] page;
            // The page is the imweb/im.html resource on the test classpath, read afresh for every
            // request.
            try (InputStream in = getClass().getResourceAsStream("/imweb/im.html")) {
                page = in.readAllBytes();
            }
            // The length is known in advance, so it is sent and the client reads exactly the
            // page's bytes.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        pages.start();
    }

    @After
    public void tearDown() {
        // Drops the view the way RN unmounts it, then stops the server without waiting for open
        // exchanges.
        manager.onDropViewInstance(view);
        pages.stop(0);
    }

    /** Hands one page call to the bridge as the WebView does; the bridge's inline answer. */
    private JSONObject call(String method, String argJson) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("_mcbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        return new JSONObject((String) call.invoke(bridge, method, argJson));
    }

    /** The script the bridge gave the page last. */
    private String lastScript() {
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /**
     * Fetches the page from the local server over HTTP and replays each bridge call in page order,
     * with its argument unescaped. Answers are keyed by method name, so a method called twice
     * keeps only its last answer. Idling the main looper at the end runs what the calls posted,
     * such as events and started Activities, before the test checks them.
     */
    private Map<String, JSONObject> runPageScript(String url) throws Exception {
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, JSONObject> answers = new LinkedHashMap<>();
        Matcher m = BRIDGE_CALL.matcher(page);
        while (m.find()) {
            answers.put(m.group(1), call(m.group(1), m.group(2).replaceAll("\\\\(.)", "$1")));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return answers;
    }

    /**
     * When name is missing, the failure message lists the names that did arrive.
     */
    private ReadableMap event(String name) {
        assertTrue(name + " in " + events.keySet(), events.containsKey(name));
        return (ReadableMap) events.get(name);
    }

    @Test
    public void thePageLoadedFrom127001CallsTheBridgeAndGetsItsAnswers() throws Exception {
        // Storage is filled before the page loads, because the bridge answers the info calls from
        // these keys.
        MCRNStorage storage = MCRNStorage.getInstance(app);
        storage.setItem("jsBundleInfo", "{\"jsVersion\":\"3.2.0\"}");
        storage.setItem("popUserInfo", "{\"popId\":\"p9\",\"shortName\":\"Shop 9\",\"ticket\":\"t9\",\"authToken\":\"a9\"}");
        storage.setItem("cachedNotification", "{\"msgId\":\"m0\",\"groupId\":\"g0\",\"title\":\"Earlier\",\"message\":\"hello\"}");
        String url = "http://127.0.0.1:" + pages.getAddress().getPort() + "/im";
        // Loading through the manager shows the URL reaches the WebView. The shadow runs no
        // script, so the page's calls are replayed next.
        manager.loadUrl(view, url);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        Map<String, JSONObject> answers = runPageScript(url);
        // Answers nest the payload twice: data holds ret and its own data, so data.data.jsVersion
        // is the 3.2.0 stored under jsBundleInfo.
        assertEquals("3.2.0", answers.get("getAppInfo").getJSONObject("data").getJSONObject("data").getString("jsVersion"));
        assertEquals("Android", answers.get("getAppInfo").getJSONObject("data").getJSONObject("data").getString("os"));
        JSONObject user = answers.get("getUserInfo").getJSONObject("data").getJSONObject("data");
        assertEquals("p9", user.getString("id"));
        assertEquals("a9", user.getString("token"));
        assertEquals(1, answers.get("getBaseInfo").getJSONObject("data").getInt("ret"));
        assertTrue(answers.get("isNotificationEnabled").getJSONObject("data").getJSONObject("data").getBoolean("isOpen"));
        assertEquals("Earlier", answers.get("checkCachedNotification").getJSONObject("data").getJSONObject("data").getString("title"));
        // Reading the cached notification empties its key, so a second call would find nothing.
        assertEquals("the cached notification is handed out once", "", storage.getItem("cachedNotification"));

        // These values come from the calls in the served page, not from storage.
        assertEquals("Alice", event("EventAppShowNotification").getString("title"));
        assertEquals("openOrder", event("EventCallRNMethod").getString("methodName"));
        assertEquals("{\"id\":7}", event("EventCallRNMethod").getString("methodParams"));
        assertEquals("stock low", event("EventShowAppPopup").getString("message"));
        assertEquals(5, event("EventUpdateDataCenterUnreadCount").getInt("unreadCount"));
        assertTrue(events.containsKey("EventGoLogin"));
        assertEquals("https://shop.example/order/7", event("EventNavigateTo").getString("url"));
        // One of the page's calls opened the system notification settings through the application.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void withNothingStoredTheInfoCallsAnswerEmptyAndTheTokenRefreshAnswersAnError() throws Exception {
        MCRNStorage.getInstance(app).removeItem("jsBundleInfo");
        MCRNStorage.getInstance(app).removeItem("popUserInfo");
        assertEquals("", call("getAppInfo", "{}").getJSONObject("data").getJSONObject("data").getString("jsVersion"));
        assertEquals("", call("getUserInfo", "{}").getJSONObject("data").getJSONObject("data").getString("id"));
        JSONObject refresh = call("refreshAuthToken", "{}").getJSONObject("data");
        assertEquals(0, refresh.getInt("ret"));
        assertEquals(-1, refresh.getJSONObject("error").getInt("code"));
    }

    @Test
    public void imModuleDrivesThePage() throws Exception {
        // bridgeInit is sent first, as a loaded page would send it, before the module sends
        // anything to the page.
        call("_mcjsb.bridgeInit", "{}");
        module.callH5Method(JavaOnlyMap.of("methodName", "refreshList", "methodParams", "{\"tab\":2}"));
        // The page receives methodParams inside a JSON array string, so {"tab":2} arrives as the
        // array's first element.
        JSONObject sent = calledMethod("refreshList");
        assertEquals(2, new org.json.JSONArray(sent.getString("data")).getJSONObject(0).getInt("tab"));
        // 0 and 8 are View.VISIBLE and View.GONE; each change is passed to the page as its own
        // method.
        module.setIMWebViewVisible(0);
        calledMethod("onIMWebViewShow");
        module.setIMWebViewVisible(8);
        calledMethod("onIMWebViewHide");
        module.toOfficialKFChat("kf1", "{\"from\":\"order\"}");
        assertTrue(calledMethod("toOfficialKFChat").getString("data").contains("kf1"));
        module.toChatGroup("g7", "Team", JavaOnlyMap.of("role", "admin"));
        assertTrue(calledMethod("toChatGroup").getString("data").contains("admin"));
        module.sendNotificationToH5("{\"msgId\":\"m3\",\"groupId\":\"g3\",\"title\":\"Carol\",\"message\":\"ok\"}");
        assertTrue(calledMethod("onReceiveNotification").getString("data").contains("Carol"));
        module.appPopupClicked(JavaOnlyMap.of("msgId", "m4", "groupId", "g4", "title", "Dave", "message", "yo", "badge", 1, "actionUrl", "https://im.example/g4"));
        assertTrue(calledMethod("onAppPopupClicked").getString("data").contains("Dave"));

        // The main looper is idled before counting, so any posted back step has run by then.
        shadowOf(web).setCanGoBack(true);
        module.handleBackPress();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    /** The call the bridge sent to the page's window._handleMessageFromNative, which must name the method. */
    private JSONObject calledMethod(String method) throws Exception {
        String script = lastScript();
        assertTrue(script, script.startsWith("window._handleMessageFromNative("));
        JSONObject info = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
        assertEquals(method, info.getString("method"));
        return info;
    }

    @Test
    public void aPickedPhotoReachesThePageOnceHoweverManyViewsWereMade() throws Exception {
        // An extra view is created and dropped first, so the photo must reach only the live view's
        // page, and only once.
        manager.onDropViewInstance(manager.createViewInstance(themed));
        // cb7 names the page callback that the answer is evaluated into.
        call("getPhoto", "{\"data\":{\"mediaType\":\"gallery\"},\"_mccallback\":\"cb7\"}");
        List<String> delivered = new ArrayList<>();
        OnGetPhotoListener page = view.photoSetting.getOnGetPhotoListener();
        // Wraps the page's listener to count deliveries while still passing each photo on.
        view.photoSetting.setOnGetPhotoListener(photo -> {
            delivered.add(photo);
            page.onGetPhoto(photo);
        });
        Intent picker = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        assertNotNull(picker);
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // 2405 and extra.file_path are the request code and extra that the picker result is
        // expected to carry.
        js.context.onActivityResult(screen.get(), 2405, Activity.RESULT_OK, new Intent().putExtra("extra.file_path", photo.getPath()));
        assertEquals(1, delivered.size());
        // AQID is the Base64 of the file's bytes 1, 2, 3, answered to window["cb7"] with code 0
        // and ret 1.
        assertTrue(lastScript(), lastScript().startsWith("window[\"cb7\"]({\"code\":0,\"data\":{\"ret\":1,\"data\":\"AQID"));
    }

    @Test
    public void openWebviewAndOpenFaceWebViewOpenTheirPagesWithTheirExtras() throws Exception {
        // With these arguments, the opened page shows no nav bar.
        module.openWebview("订单", "https://shop.example/pay", 1, false);
        Intent page = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(PopWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The started Intent is turned into a real Activity so the test can check what it loads.
        PopWebViewActivity pop = Robolectric.buildActivity(PopWebViewActivity.class, page).setup().get();
        assertEquals("https://shop.example/pay", shadowOf(pop.webView.getSystemWebView()).getLastLoadedUrl());
        assertEquals(View.GONE, pop.findViewById(R.id.pop_web_nav_bar).getVisibility());
        // The opened page has its own _mcbridge, and its goLogin reaches the same RN recorder.
        Object bridge = shadowOf(pop.webView.getSystemWebView()).getJavascriptInterface("_mcbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "goLogin", "{}");
        assertTrue("the page's calls reach RN", events.containsKey("EventGoLogin"));

        module.openFaceWebView("https://face.example/verify");
        Intent face = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(FaceActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("https://face.example/verify", face.getStringExtra("url"));
    }

    /** A page opened by IMModule.openWebview whose recharge of orderNo JS started; Alipay's stand-in cancels it. */
    private ActivityController<PopWebViewActivity> rechargePage(String orderNo, String successUrl) throws Exception {
        module.openWebview("充值", "https://shop.example/recharge", 0, false);
        ActivityController<PopWebViewActivity> page = Robolectric.buildActivity(PopWebViewActivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup();
        Object bridge = shadowOf(page.get().webView.getSystemWebView()).getJavascriptInterface("_mcbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // Clearing earlier toasts keeps an older cancel toast from ending the wait at once.
        ShadowToast.reset();
        call.invoke(bridge, "finance.newRecharge", "{\"data\":{\"orderId\":\"o7\",\"channel\":\"2\","
                + "\"data\":{\"ret\":1,\"data\":{\"pay_order_no\":\"" + orderNo + "\",\"params\":\"total=10\",\"sign\":\"s7\"}},"
                + "\"ext\":\"{\\\"success_url\\\":\\\"" + successUrl + "\\\"}\"}}");
        // await idles the main looper until this toast appears, for up to five seconds.
        await(() -> "支付取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        return page;
    }

    @Test
    public void aRechargeInAPageIsPaidThroughItsChannelAndAPaidOrderClosesThePageForItsSuccessUrl() throws Exception {
        PopWebViewActivity pop = rechargePage("P7", "pop-mobile://recharge/done").get();
        assertTrue("a cancelled payment keeps the page", !pop.isFinishing());

        // WeChat's answer for the order, as WXPayEntryActivity posts it
        EventBus.getDefault().post(new PayEvents.PayResultEvent(0));
        // Idling the main looper runs whatever the post queued there.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pop.isFinishing());
        // The paid order finishes the page and asks RN to navigate to the success URL, with the
        // order number as params.
        assertEquals("pop-mobile://recharge/done", event("EventNavigateTo").getString("url"));
        assertEquals("{order_id: P7}", event("EventNavigateTo").getString("params"));
    }

    @Test
    public void aClosedPageNoLongerTakesWeChatPayAnswers() throws Exception {
        // The first page is destroyed before the second opens, so only the open page may answer
        // the pay event.
        rechargePage("P1", "pop-mobile://recharge/first").pause().stop().destroy();
        PopWebViewActivity open = rechargePage("P2", "pop-mobile://recharge/second").get();
        EventBus.getDefault().post(new PayEvents.PayResultEvent(0));
        shadowOf(Looper.getMainLooper()).idle();
        // sent keeps duplicates, so a count of exactly one shows the destroyed page took no part.
        assertEquals(1, Collections.frequency(sent, "EventNavigateTo"));
        assertEquals("pop-mobile://recharge/second", event("EventNavigateTo").getString("url"));
        assertTrue(open.isFinishing());
    }

    @Test
    public void aNotificationIsABannerInTheForegroundAndInTheBackgroundOneWhoseTapReachesRnAndH5() throws Exception {
        // As in imModuleDrivesThePage, bridgeInit is sent before the module sends anything to the
        // page.
        call("_mcjsb.bridgeInit", "{}");
        String message = "{\"notificationType\":1,\"msgId\":\"m5\",\"groupId\":\"g5\",\"avatar\":\"\",\"title\":\"Eve\",\"message\":\"new order\",\"badge\":1,\"messageIM\":true}";
        module.showNativeNotification(message);
        // The banner's tag is kept in a private static field of MessageNotificationUtil, which is
        // read by reflection to look the window up.
        Field banner = com.telbevik.pop_mobile.notification_im.MessageNotificationUtil.class.getDeclaredField("currentTag");
        banner.setAccessible(true);
        assertTrue("a banner in the foreground", FloatWindow.get((String) banner.get(null)).isShowing());

        // Pausing and stopping the only Activity puts the app in the background, where the next
        // message must become a system notification.
        screen.pause().stop();
        module.showNativeNotification(message.replace("m5", "m6").replace("Eve", "Frank"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("rtc_notify_id", shown.getChannelId());
        assertEquals("Frank", shadowOf(shown).getContentTitle().toString());

        // Sending the content intent plays the user's tap.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent click = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationClickActivity.class.getName(), click.getComponent().getClassName());
        assertEquals("Frank", new JSONObject(click.getStringExtra("notification")).getString("title"));
        // Starting the click Activity passes the tapped notification to RN as
        // EventClickNotification and to the page as onReceiveNotification.
        Robolectric.buildActivity(NotificationClickActivity.class, click).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(events.get("EventClickNotification")).contains("Frank"));
        assertTrue(calledMethod("onReceiveNotification").getString("data").contains("Frank"));
    }

    @Test
    public void initStartsImOnTheGivenEnvironmentAndBindPushBindsThePushIdForTheAccount() throws Exception {
        JsHost.JsPromise ok = new JsHost.JsPromise();
        // A known environment name answers ret 1 and switches the IM SDK to that environment; an
        // unknown name answers ret 0.
        module.init("test", ok);
        assertEquals(1, ((ReadableMap) ok.value).getInt("ret"));
        assertEquals(ServerEnv.test, IMSDK.INSTANCE.getServerEnv());
        JsHost.JsPromise unknown = new JsHost.JsPromise();
        module.init("nowhere", unknown);
        assertEquals(0, ((ReadableMap) unknown.value).getInt("ret"));

        // The local server records bind requests by push id, and pointing the push manager at it
        // lets the test see bind and unbind arrive. The server is closed when the block ends.
        try (CsOnlineServer server = new CsOnlineServer()) {
            MCPushManager.INSTANCE.setCustomCsUrl(server.url());
            // The push id arrives asynchronously, so the test waits for it before binding.
            await(() -> !MCPushManager.INSTANCE.getPushId().isEmpty());
            String pushId = MCPushManager.INSTANCE.getPushId();
            module.bindPush("device-1", "ticket-1");
            // The server keeps the bound ticket under the push id, and unbinding removes that
            // entry.
            await(() -> server.binds.containsKey(pushId) && "ticket-1".equals(server.binds.get(pushId).optString("tickets")));
            module.unBindPush("device-1", "ticket-1");
            await(() -> !server.binds.containsKey(pushId));
        }
    }

    /**
     * Polls condition for up to five seconds, idling the main looper on each turn so main-thread
     * work can progress, and fails with "timed out" once the deadline passes.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
