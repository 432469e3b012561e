/*
 * Drives the WXShare module through JsHost and records every request it hands to the WeChat SDK. A
 * WxApiRecorder is put over the module's API field for this. setUp first resumes an activity on
 * the context, because the share sheet is a dialog that needs one. It then registers an app id and
 * only after that installs the recorder. Each test checks the recorded request fields and the
 * value the promise settles with; a failed share resolves with a code map instead of rejecting.
 */
package com.telbevik.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.sun.net.httpserver.HttpServer;
import com.telbevik.android.share.weixin.MCWXShare;
import com.telbevik.pop_mobile.JsHost;
import com.telbevik.pop_mobile.WechatHelper;
import com.telbevik.pop_mobile.WxApiRecorder;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;

/**
 * The WXShare module as JS calls it; WeChat is not installed here, so the SDK refuses every
 * request and the promises settle with that answer.
 */
@RunWith(RobolectricTestRunner.class)
public class WeixinModuleTest {
    private WeixinModule wx;
    private WxApiRecorder shares;

    @Before
    public void setUp() throws Exception {
        JsHost js = new JsHost();
        js.context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        wx = js.module("WXShare");
        wx.registerShare("wx0123456789abcdef", "key");
        // Recorder over MCWXShare's wxApi field. Its requests and answers lists are read by the
        // tests in the order the SDK was called.
        shares = WxApiRecorder.record(MCWXShare.class, null, "wxApi");
    }

    private static ReadableMap page() {
        return JavaOnlyMap.of("title", "Spring sale", "description", "Fruit at half price",
                "webpageUrl", "https://shop.example/sale");
    }

    @Test
    public void shareWithoutSheetSendsThePageToTheNamedScene() throws Exception {
        JsHost.JsPromise installed = new JsHost.JsPromise();
        wx.isWXAppInstalled(installed);
        // No WeChat app under Robolectric, so the check resolves false.
        assertEquals(false, installed.value);

        // the thumbnail comes from the picture server (here on 127.0.0.1)
        byte[] picture = "picture bytes".getBytes();
        // Port 0 lets the system pick a free port, which is read back below to build the image
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p.png", exchange -> {
            exchange.sendResponseHeaders(200, picture.length);
            exchange.getResponseBody().write(picture);
            exchange.close();
        });
        server.start();
        JavaOnlyMap params = (JavaOnlyMap) page();
        params.putString("imageUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/p.png");
        JsHost.JsPromise promise = new JsHost.JsPromise();
        wx.shareWeinxinNoPopWindow(params, "timeline", promise);
        // The share completes off the calling thread after the thumbnail download. This loop polls
        // for up to 10 seconds, sleeping 20 ms and idling the main looper each turn, until a
        // request is recorded.
        for (long end = System.currentTimeMillis() + 10_000; shares.requests.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);

        SendMessageToWX.Req req = (SendMessageToWX.Req) shares.requests.get(0);
        // The "timeline" scene name maps to WXSceneTimeline.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("Spring sale", req.message.title);
        assertEquals("Fruit at half price", req.message.description);
        assertEquals("https://shop.example/sale", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // Only the first character of the transaction id is pinned.
        assertTrue(req.transaction.startsWith("5"));
        // The served bytes go into thumbData unchanged.
        assertArrayEquals(picture, req.message.thumbData);
        // The SDK answered false, so the promise resolves with code -3 and the failure message
        // rather than being rejected.
        assertEquals(false, shares.answers.get(0));
        assertEquals(JavaOnlyMap.of("code", -3, "msg", "分享失败"), promise.value);
    }

    @Test
    public void shareSheetSendsToTheChosenFriendAndItsCancelSettles() {
        JavaOnlyMap program = JavaOnlyMap.of("title", "Order 42", "userName", "gh_0123456789ab",
                "path", "pages/order?id=42", "miniprogramType", 2, "webpageUrl", "https://shop.example/o/42");
        JsHost.JsPromise promise = new JsHost.JsPromise();
        // With the sheet, nothing is sent until a tap. The R.id.wx entry sends to a chat, which is
        // WXSceneSession.
        wx.shareWeixin(program, promise);
        ShadowDialog.getLatestDialog().findViewById(com.telbevik.android.share.R.id.wx).performClick();
        // The send after the tap is posted to the main looper, so it is idled before the recorder
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        SendMessageToWX.Req req = (SendMessageToWX.Req) shares.requests.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        WXMiniProgramObject mini = (WXMiniProgramObject) req.message.mediaObject;
        assertEquals("gh_0123456789ab", mini.userName);
        assertEquals("pages/order?id=42", mini.path);
        assertEquals(2, mini.miniprogramType);
        assertEquals(JavaOnlyMap.of("code", -3, "msg", "分享失败"), promise.value);

        JsHost.JsPromise cancelled = new JsHost.JsPromise();
        wx.shareWeixin(page(), cancelled);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Backing out of the sheet sends nothing (the request count stays 1) and resolves with
        // code -2.
        sheet.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shares.requests.size());
        assertEquals(JavaOnlyMap.of("code", -2, "msg", "分享取消"), cancelled.value);
        // The pending promise lives in static WeixinModule.p and is cleared once this share
        // settles.
        assertNull(WeixinModule.p);
    }

    @Test
    public void openAppletSettlesWithTheSdkAnswer() throws Exception {
        // openApplet goes through WechatHelper's api field, so it needs a recorder of its own.
        WxApiRecorder launches = WxApiRecorder.record(WechatHelper.class, null, "api");
        JsHost.JsPromise promise = new JsHost.JsPromise();
        // The second argument becomes the request's extData.
        wx.openApplet(JavaOnlyMap.of("userName", "gh_0123456789ab", "path", "pages/home", "miniprogramType", 0), "from=app", promise);

        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) launches.requests.get(0);
        assertEquals("gh_0123456789ab", req.userName);
        assertEquals("pages/home", req.path);
        assertEquals("from=app", req.extData);
        // The promise settles during the call with the SDK's false answer; no looper idling is
        // needed.
        assertTrue(promise.settled);
        assertFalse((Boolean) promise.value);
    }
}
