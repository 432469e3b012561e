package com.mc.rnqualitylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.logging.FLog;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.mc.rnqualitylibrary.monitor.network.NetworkManager;
import com.mc.rnqualitylibrary.monitor.rn.MCRNQualityModule;
import com.mc.rnqualitylibrary.monitor.rn.RNPerfsMonitorModule;
import com.mc.rnqualitylibrary.ui.JSExceptionActivity;
import com.mc.rnqualitylibrary.ui.NetworkListActivity;
import com.mc.rnqualitylibrary.ui.NetworkRecordDetailActivity;
import com.mc.rnqualitylibrary.upload.collector.BatteryInfoCollector;
import com.mc.rnqualitylibrary.upload.collector.NetworkInfoCollector;
import com.mc.rnqualitylibrary.upload.network.ServiceCreator;
import com.telbevik.pop_mobile.JsHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.qianniao.QianNiaoServer;
import server.sentry.SentryServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The quality monitor as the app starts it (MainApplication), with its collectors pointed at the
 * QianNiao and Sentry stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class PerfsMonitorTest {

    private QianNiaoServer qianNiao;
    private SentryServer sentry;
    private MCRNQualityModule module;

    @Before
    public void setUp() throws Exception {
        assertTrue(PerfsMonitor.isInit);
        qianNiao = new QianNiaoServer();
        sentry = new SentryServer();
        ServiceCreator.INSTANCE.setQIAN_NIAO_BASE_URL(qianNiao.url());
        ServiceCreator.INSTANCE.setSENTRY_BASE_URL(sentry.url());
        PerfsMonitor.getInstance().setSentryConfig(0b1111, "https://testkey@sentry.example/7").setQianNiaoConfig("aid-7");
        module = new JsHost().module("MCRNQualityModule");
        // the upload config arrives: page views get through
        long end = System.currentTimeMillis() + 10000;
        while (qianNiao.await("flow", 200) == null && System.currentTimeMillis() < end) module.logCustomPV("probe");
        qianNiao.events.clear();
    }

    @After
    public void tearDown() {
        qianNiao.close();
        sentry.close();
    }

    /** JS's page view and an RN JS error go to QianNiao; the error is kept for its debug screen. */
    @Test
    public void pageViewAndJsErrorReachQianNiao() throws Exception {
        assertTrue(qianNiao.configRequests.contains("aid-7"));
        module.setRouteInfo("{\"pages/home\":\"首页\"}");
        module.logCustomPV("pages/home");
        JSONObject pv = qianNiao.await("flow", 5000);
        assertNotNull(pv);
        assertEquals("首页", pv.getString("w_url"));
        assertEquals("aid-7", pv.getString("aid"));
        assertEquals("aid-7", pv.getString("_aid"));
        assertEquals("rnsdk", pv.getString("log_src"));

        FLog.e("ReactNative", "TypeError: undefined is not an object, stack:\nrender@index.android.bundle:12:5\n");
        JSONObject error = qianNiao.await("rnerr", 5000);
        assertNotNull(error);
        assertEquals("TypeError: undefined is not an object", error.getString("w_emsg"));
        JSONObject frame = error.getJSONArray("w_estack").getJSONObject(0);
        assertEquals("render", frame.getString("function"));
        assertEquals("12", frame.getString("lineno"));

        JSExceptionActivity screen = Robolectric.buildActivity(JSExceptionActivity.class).setup().get();
        assertEquals("TypeError: undefined is not an object", ((TextView) screen.findViewById(R.id.tv_cause)).getText().toString());
    }

    /** A request of RN's client is recorded, listed on the network screens and reported as rnapi. */
    @Test
    public void apiRequestIsRecordedListedAndReported() throws Exception {
        PerfsMonitor.getInstance().checkNetworkMonitorState(true);
        NetworkInfoCollector.INSTANCE.setNetworkType(1); // as the connectivity receiver does on Wi-Fi
        String url = qianNiao.url() + "api/report/config?aid=x";
        try (Response response = OkHttpClientProvider.createClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
        }
        JSONObject api = qianNiao.await("rnapi", 5000);
        assertNotNull(api);
        assertEquals(url, api.getString("w_apiurl"));
        assertEquals(200, api.getInt("w_status"));

        NetworkListActivity list = Robolectric.buildActivity(NetworkListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.network_list);
        assertTrue(rows.getAdapter().getItemCount() >= 1);
        list.adapter.setOnItemClickListener(null);
        NetworkRecordDetailActivity.startDetail(list, NetworkManager.get().getRecords().get(NetworkManager.get().getRecords().size() - 1));
        Intent started = shadowOf(list).getNextStartedActivity();
        NetworkRecordDetailActivity detail = Robolectric.buildActivity(NetworkRecordDetailActivity.class, started).setup().get();
        assertEquals(url, ((TextView) detail.findViewById(R.id.block_url).findViewById(R.id.tv_content)).getText().toString());
    }

    /** A route push reports the page stack to Sentry (gzip, DSN key and project, JS's tags). */
    @Test
    public void routePushReportsTheStackToSentry() throws Exception {
        module.setCustomInfo("{\"tag\":{\"shop\":\"7\"},\"version\":\"1.2\"}");
        Intent route = new Intent(RuntimeEnvironment.getApplication().getPackageName() + "RouteInfo")
                .putExtra("routes", "[{\"componentName\":\"A\",\"viewId\":\"1\",\"path\":\"pages/a\",\"query\":\"\",\"nativeConfig\":\"\",\"enterAnimalType\":0,\"duration\":1500},"
                        + "{\"componentName\":\"B\",\"viewId\":\"2\",\"path\":\"pages/b\",\"query\":\"\",\"nativeConfig\":\"\",\"enterAnimalType\":0}]")
                .putExtra("lengthDet", 1)
                .putExtra("changedBean", "{\"componentName\":\"B\",\"viewId\":\"2\",\"path\":\"pages/b\",\"query\":\"\",\"nativeConfig\":\"\",\"enterAnimalType\":0}");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcastSync(route);

        JSONObject tracer = sentry.await("tracer", 5000);
        assertNotNull(tracer);
        assertEquals("7", tracer.getString("_project"));
        assertEquals("testkey", tracer.getString("_key"));
        assertEquals("7", tracer.getJSONObject("tags").getString("shop"));
        assertEquals("pages/a【1.2】", tracer.getJSONObject("exception").getString("type"));
        assertTrue(tracer.getJSONObject("extra").toString(), tracer.getJSONObject("extra").toString().contains("停留时长：1500ms"));
        assertEquals("pages/b", qianNiao.await("flow", 5000).getString("w_url"));
    }

    /** A tag JS sets to null is left out; the version and the other tags still take. */
    @Test
    public void customInfoWithANullTagKeepsTheVersionAndOtherTags() {
        module.setCustomInfo("{\"tag\":{\"shop\":\"7\",\"x\":null},\"version\":\"1.3\"}");
        assertEquals("1.3", MCRNQualityModule.Companion.getVersion());
        assertEquals("7", MCRNQualityModule.Companion.getCustomTags().get("shop"));
    }

    /** After 6 hours of use the battery drain and the flow since the last report go to QianNiao. */
    @Test
    public void batteryAndFlowAreReportedAtTheTimeLimit() throws Exception {
        PerfsMonitor.getInstance().checkNetworkMonitorState(true);
        NetworkInfoCollector.INSTANCE.setNetworkType(1);
        String body = "{\"type\":\"probe\",\"pad\":\"" + "x".repeat(3000) + "\"}";
        try (Response response = OkHttpClientProvider.createClient().newCall(new Request.Builder().url(qianNiao.url() + "api/report/app?aid=x")
                .post(RequestBody.create(body, MediaType.get("application/json"))).build()).execute()) {
            assertEquals(200, response.code());
        }
        assertNotNull(qianNiao.await("rnapi", 5000));
        // battery receiver: discharging from 80 %, then charging at 72 %
        BatteryInfoCollector.INSTANCE.setLastBatteryLevel(80);
        BatteryInfoCollector.INSTANCE.startRecording(80);
        BatteryInfoCollector.INSTANCE.setLastBatteryLevel(72);
        BatteryInfoCollector.INSTANCE.accumulateCost(72);
        NetworkInfoCollector.INSTANCE.onAppTransground(new com.mc.rnqualitylibrary.eventbus.AppTransgroundEvent(false));

        RNPerfsMonitorModule.addUsageTime(RNPerfsMonitorModule.LIMIT_TIME_MS);
        JSONObject app = qianNiao.await("rnapp", 5000);
        assertNotNull(app);
        assertEquals(8, app.getInt("r_bty"));
        assertTrue(app.toString(), app.getDouble("r_byte") >= 3.0);
    }
}
