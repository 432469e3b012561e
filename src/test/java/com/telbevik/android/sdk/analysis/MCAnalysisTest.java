package com.telbevik.android.sdk.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.FrameLayout;

import com.spruce.daq.utils.proto.ProtoDaq;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.analytics.CollectorServer;

@RunWith(RobolectricTestRunner.class)
public class MCAnalysisTest {

    private CollectorServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new CollectorServer();
        app = RuntimeEnvironment.getApplication();
        MCAnalysis.analysisById = null;
        MCAnalysis.appId = 0;
        CacheWithMemory.cache.clear();
        MCAnalysis.setStartTime("1700000000");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void init(int appId, int callFactoryType) {
        MCAnalysis.init(appId, new MCAnalysisConfig.Builder().application(app).env(1).uploadLimit(1)
                .callFactoryType(callFactoryType).baseUrl(server.url()).appKey("key" + appId)
                .paramNecessary(necessary(appId)).paramInterceptor(p -> p.put("business_source", 9)).build());
    }

    /** Login (start(36)) and IM (start(78)) events reach the collector with their own app ids and fields. */
    @Test
    public void eventsOfEachRegisteredAppReachTheCollector() throws Exception {
        init(36, 0);
        init(78, 0);
        MCAnalysis.newEventBuilder().pageId(3672).url("https://page.example/login").type(2).spm("n.3672.6845")
                .params(new MCAnalysisParamBuilder().param("enter_source", 3)).start(36);
        new MCAnalysisEventPage(4727, "https://page.example/IM").newClickEventBuilder().spm("n.4727.9861.0")
                .params(new MCAnalysisParamBuilder().param("content", "hi")).start(78);

        assertTrue(server.await(server.dots, 2, 5000));
        ProtoDaq.Daq.Dot login = dot(36), im = dot(78);
        assertEquals(3672, login.getPageId());
        assertEquals("n.3672.6845", login.getSpm());
        assertEquals(3, new JSONObject(login.getParams()).getInt("enter_source"));
        assertEquals(9, new JSONObject(login.getParams()).getInt("business_source"));
        assertEquals("key36", login.getAppKey());
        assertEquals("2.9.8", login.getSdkVer());
        assertEquals("17000000001", login.getSeqId().substring(0, 11));
        assertEquals("hi", new JSONObject(im.getParams()).getString("content"));
        assertEquals("dev78", im.getDeviceId());
    }

    /** start() without an id used to force app id 1, which nobody registers, so the event was dropped. */
    @Test
    public void startWithoutIdSendsWithTheStoredOrFirstRegisteredAppId() throws Exception {
        init(36, 0);
        init(78, 0);
        new MCAnalysisEventPage(10, "https://page.example/a").newTraceEventBuilder().start();
        assertTrue(server.await(server.dots, 1, 5000));
        assertEquals(36, server.dots.get(0).getAppId());

        Util.setSpAppID(app, 78);
        new MCAnalysisEventPage(11, "https://page.example/b").newTraceEventBuilder().start();
        assertTrue(server.await(server.dots, 2, 5000));
        assertEquals(78, server.dots.get(1).getAppId());
        assertEquals(11, server.dots.get(1).getPageId());
    }

    @MCAnalysisPage(id = 5100, url = "https://page.example/traced")
    public static class TracedActivity extends Activity {
        Button button;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            button = new Button(this);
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
        MCAnalysis.getAnalysisViewEventLogic().setViewInterceptor(activity.button, b -> b.spm("n.5100.1.0"));
        long t = SystemClock.uptimeMillis();
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(server.await(server.jsonEvents, 2, 5000));
        JSONObject click = server.jsonEvents.get(1);
        assertEquals(2, click.getInt("type"));
        assertEquals("n.5100.1.0", click.getString("spm"));
        assertEquals(5100, click.getInt("page_id"));
        assertTrue(click.getString("xpath"), click.getString("xpath").endsWith("FrameLayout[0]/Button[0]"));
    }

    /** postRisk builds its record with EventFactory.createRiskBuilder (called as newRiskBuilder before). */
    @Test
    public void postRiskSendsTheDeviceRecord() throws Exception {
        init(36, 0);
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

    private ProtoDaq.Daq.Dot dot(int appId) {
        for (ProtoDaq.Daq.Dot dot : server.dots) if (dot.getAppId() == appId) return dot;
        throw new AssertionError("no dot of app " + appId + " in " + server.dots);
    }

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
