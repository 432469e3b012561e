/*
 * Runs the video bridge module with a fake JS side and a local VideoServer. Setup resets VideoRun
 * and the module's static emitter list. It then swaps the React context's CatalystInstance for a
 * proxy whose getJSModule returns a recording emitter, and calls initVideo with draft limits,
 * server URLs, and common body and header parameters. Every test sees that configuration through
 * VideoController and NetClient. Tests cover the configured requests and the error events they
 * raise, the goods page opened after the camera notice, and the removal of expired drafts with
 * their files. Teardown closes the server and resets a static ReactBridge flag for later test
 * classes.
 */
package com.telbevik.pop_mobile.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.telbevik.mcvideo.R;
import com.telbevik.mcvideo.VideoController;
import com.telbevik.mcvideo.VideoRun;
import com.telbevik.mcvideo.activity.GoodDetailActivity;
import com.telbevik.mcvideo.bean.VideoInfo;
import com.telbevik.mcvideo.network.NetClient;
import com.telbevik.mcvideo.network.request.DismissVideoParam;
import com.telbevik.mcvideo.sqlite.DataBaseController;
import com.telbevik.pop_mobile.JsHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import server.video.VideoServer;

@RunWith(RobolectricTestRunner.class)
public class MCReactJavaVideoModuleTest {
    /** The "MCRealShoot" events that reached JS. */
    private final List<ReadableMap> events = new ArrayList<>();
    private JsHost js;
    private MCReactJavaVideoModule module;
    private VideoServer server;

    @Before
    public void setUp() throws Exception {
        VideoRun.reset();
        // eventEmitters is static, so emitters from earlier tests would otherwise still receive
        // events.
        MCReactJavaVideoModule.eventEmitters.clear();
        js = new JsHost();
        // JS's side of the device event emitter, which records what the module emits.
        Object emitter = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{DeviceEventManagerModule.RCTDeviceEventEmitter.class}, (p, m, args) -> {
                    // args[0] is the event name and args[1] its payload; only MCRealShoot events
                    // are kept, and null is returned because emit returns nothing.
                    if ("MCRealShoot".equals(args[0])) events.add((ReadableMap) args[1]);
                    return null;
                });
        // Every CatalystInstance method except getJSModule returns null, and getJSModule returns
        // the same emitter whatever class is asked for.
        Object catalyst = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{CatalystInstance.class},
                (p, m, args) -> m.getName().equals("getJSModule") ? emitter : null);
        // mCatalystInstance is private, so it is replaced by reflection on this context only.
        Field field = ReactContext.class.getDeclaredField("mCatalystInstance");
        field.setAccessible(true);
        field.set(js.context, catalyst);
        module = js.module("MCRealShoot");
        server = new VideoServer();
        // draftExpireHours 5 is what makes the six-hour-old draft in the draft test expired while
        // a fresh one is kept; draftMaxCount, gifCompressionScale and canEditVideoDesc are read
        // back in the first test.
        module.initVideo(JavaOnlyMap.of("draftMaxCount", 3, "draftExpireHours", 5,
                "businessUrl", server.url() + "/", "uploadUrl", server.url() + "/",
                "commonParam", JavaOnlyMap.of("operatorId", "u7"), "commonHeaderParam", JavaOnlyMap.of("token", "t1"),
                "gifCompressionScale", 0.5, "canEditVideoDesc", false));
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        // Making the CatalystInstance proxy loads NativeArray, whose static init marks RN's native
        // bridge as loaded (SoLoader is a no-op here): put that back for the tests that follow.
        Field didInit = ReactBridge.class.getDeclaredField("sDidInit");
        didInit.setAccessible(true);
        didInit.set(null, false);
    }

    @Test
    public void initVideoConfiguresTheRequestsAndReportsThemToJs() {
        VideoController controller = VideoController.getInstance();
        // Each value matches initVideo: draftMaxCount 3, the 0.5 scale as a float, and
        // canEditVideoDesc false.
        assertEquals(3, controller.getDraftMaxCount());
        assertEquals(0.5f, controller.getGifCompressionScale(), 0);
        assertFalse(controller.isCanEditVideoDesc());

        DismissVideoParam param = new DismissVideoParam();
        param.setAuditTaskId("none");
        // The request for audit task none comes back with error code 400100003. The assertions
        // after it show the token header and operatorId body field from the common parameters on
        // the request. They also show the failure emitted to JS as errorCode -1000, with the
        // server code inside errorMsg.
        assertEquals(400100003, NetClient.getCommonInstance().dismissVideo(param).blockingFirst().error.code);
        VideoServer.Call call = server.calls.get(0);
        assertEquals("t1", call.headers.get("token"));
        assertEquals("u7", call.body.get("operatorId").getAsString());
        assertEquals(-1000, events.get(0).getInt("errorCode"));
        // The full message is passed as the assertion text, so a failure shows what was actually
        // emitted.
        assertTrue(events.get(0).getString("errorMsg"), events.get(0).getString("errorMsg").contains("code: 400100003"));
    }

    @Test
    public void startGoodDetailAsksForTheCameraThenOpensTheGoodsPageWithTheServersList() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        js.context.onHostResume(activity);
        module.startGoodDetail(JavaOnlyMap.of("skuId", "88", "cityId", "1", "goodName", "苹果", "goodImg", ""));
        // Nothing starts before the camera notice is dismissed; the goods page opens only after
        // its button is clicked.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        VideoRun.clickDialogButton("知道了");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        GoodDetailActivity page = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        // The goods list is filled by a request to getRecentVideoList after the page is set up, so
        // the test waits until it is no longer null; the server answers with an empty list.
        VideoRun.waitFor(() -> page.goodItem.getVideoGridItems() != null);
        assertEquals("88", server.calls.get(0).body.get("skuId").getAsString());
        assertTrue(server.calls.get(0).path.endsWith("/getRecentVideoList"));
        assertTrue(page.goodItem.getVideoGridItems().isEmpty());
        assertEquals("苹果", ((TextView) page.findViewById(R.id.good_name)).getText().toString());
    }

    @Test
    public void deleteExpireVideosRemovesExpiredDraftsWithTheirFiles() throws Exception {
        DataBaseController db = DataBaseController.getInstance(js.context.getApplicationContext());
        File[] takes = new File[2];
        int[] ids = new int[2];
        // Two drafts, each with a real video file; the image and gif paths are derived from it but
        // never created.
        for (int i = 0; i < 2; i++) {
            takes[i] = new File(js.context.getExternalFilesDir("Video"), i + ".mp4");
            assertTrue(takes[i].createNewFile());
            VideoInfo draft = new VideoInfo();
            draft.setSkuId("88");
            draft.setCityId("1");
            draft.setVideoPath(takes[i].getPath());
            draft.setVideoFirstImagePath(takes[i].getPath() + ".jpg");
            draft.setVideoGifPath(takes[i].getPath() + ".gif");
            ids[i] = db.insertVideoInfo(draft);
        }
        // Backdates the first draft by 6 × 3,600,000 ms = 21,600,000 ms, six hours, past the
        // five-hour expiry set in setup; the second keeps its fresh date.
        db.getSqLiteDatabase().execSQL("update drafts set create_date = ? where id = ?",
                new Object[]{System.currentTimeMillis() - 6 * 3600_000L, ids[0]});

        // The checks follow at once, so the deletion of rows and files has finished by the time
        // deleteExpireVideos returns.
        module.deleteExpireVideos();
        assertNull(db.getVideoInfo(ids[0] + ""));
        assertFalse(takes[0].exists());
        assertEquals(takes[1].getPath(), db.getVideoInfo(ids[1] + "").getVideoPath());
        assertTrue(takes[1].exists());
    }
}
