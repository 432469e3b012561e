package com.telbevik.analysislibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.FrameLayout;

import com.spruce.daq.utils.proto.ProtoDaq;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import server.analytics.CollectorServer;

@RunWith(RobolectricTestRunner.class)
public class MCAnalysisV1Test {

    /**
     * A login-page event and a view event (page and interceptor found through the R.id view tags)
     * reach the env's collector, here the stand-in that the config's OkHttp builder reaches.
     */
    @Test
    public void eventsReachTheCollectorOfTheEnv() throws Exception {
        try (CollectorServer server = new CollectorServer()) {
            List<String> asked = new CopyOnWriteArrayList<>();
            HttpUrl local = HttpUrl.get(server.url());
            assertEquals(3, MCAnalysis.getInstance().currentEnv()); // started by MainApplication (threw before)
            Field instance = MCAnalysis.class.getDeclaredField("mcAnalysis");
            instance.setAccessible(true);
            instance.set(null, null);
            MCAnalysis.init(new MCAnalysisConfig.Builder().application(RuntimeEnvironment.getApplication()).env(1)
                    .okBuilder(new OkHttpClient.Builder().addInterceptor(chain -> {
                        asked.add(chain.request().url().toString());
                        return chain.proceed(chain.request().newBuilder()
                                .url(chain.request().url().newBuilder().scheme("http").host(local.host()).port(local.port()).build()).build());
                    }))
                    .paramNecessary(new MCAnalysisParamNecessary() {
                        @Override public int appId() { return 36; }
                        @Override public String appVersion() { return "2.7.8"; }
                    }).build());

            MCAnalysis.newEventBuilder().pageId(3672).url("https://page.example/login").type(2).spm("n.3672.6845")
                    .params(new MCAnalysisParamBuilder().param("enter_source", 3)).start();
            assertTrue(server.await(server.dots, 1, 5000));
            ProtoDaq.Daq.Dot dot = server.dots.get(0);
            assertEquals("https://logengine.test.example/encryptLog", asked.get(0));
            assertEquals(36, dot.getAppId());
            assertEquals("1.0", dot.getSdkVer());
            assertEquals("n.3672.6845", dot.getSpm());
            assertEquals(3, new JSONObject(dot.getParams()).getInt("enter_source"));

            FrameLayout page = new FrameLayout(RuntimeEnvironment.getApplication());
            Button button = new Button(RuntimeEnvironment.getApplication());
            page.addView(button);
            MCAnalysisViewEventLogic logic = MCAnalysis.getInstance().getAnalysisViewEventLogic();
            logic.bindPage(page, new MCAnalysisEventPage(3922, "https://page.example/sms"));
            logic.setViewInterceptor(button, b -> b.spm("n.3922.1.0"));
            MCAnalysis.newViewEventBuilder(button).start();
            assertTrue(server.await(server.dots, 2, 5000));
            assertEquals(3922, server.dots.get(1).getPageId());
            assertEquals("n.3922.1.0", server.dots.get(1).getSpm());
        }
    }
}
