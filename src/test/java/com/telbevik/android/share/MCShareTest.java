/*
 * Checks the WeChat share paths by sharing through the library's own objects and reading back
 * every request that reaches the WeChat SDK. recordShares swaps the recorder in for the API object
 * held inside the MCShare singleton's core. MCWXShare's static builders get their own recorder.
 * Each test asserts on the recorder's requests list, which holds one entry per share call in call
 * order, and on its answers list. Nothing resets the recorders between tests, so each test starts
 * its own and reads indexes from 0.
 */
package com.telbevik.android.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telbevik.android.share.weixin.MCWXShare;
import com.telbevik.android.share.weixin.WXShareCore;
import com.telbevik.android.share.weixin.WXShareMessage;
import com.telbevik.android.share.weixin.WXShareType;
import com.telbevik.pop_mobile.WxApiRecorder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoFileObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Random;

/** The share library as the app starts it (MCShare.initWX in MainApplication). */
@RunWith(RobolectricTestRunner.class)
public class MCShareTest {

    /**
     * Reaches the core through reflection because MCShare keeps it in a private field. The
     * recorder is hit only by shares made after this call, so it must come before the first share
     * in a test.
     */
    private static WxApiRecorder recordShares() throws Exception {
        Field core = MCShare.class.getDeclaredField("wxShareCore");
        core.setAccessible(true);
        // The recorder gets the core's class, the live core object and the name of its API field,
        // "iwxapi". Later shares go through that field.
        return WxApiRecorder.record(WXShareCore.class, core.get(MCShare.getInstance()), "iwxapi");
    }

    @Test
    public void shareMessageIsSentAsItsTypeWithAScaledThumbnail() throws Exception {
        // A fresh recorder per test, so index 0 is this test's first share.
        WxApiRecorder sdk = recordShares();

        // A 600 x 300 bitmap is given as the thumbnail so the test can check that the sent
        // thumbnail is resized and not the original.
        MCShare.getInstance().share(new WXShareMessage.Builder().type(WXShareType.TYPE_WEB)
                .webpageUrl("https://shop.example/sale").title("Spring sale").desc("Fruit at half price")
                .thumbBitmap(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)).scene(1).build());

        // The first recorded call is the SendMessageToWX request built for this single share.
        SendMessageToWX.Req req = (SendMessageToWX.Req) sdk.requests.get(0);
        // The transaction id begins with the message kind, "webpage" here. Only the prefix is
        // fixed, so only the prefix is compared.
        assertTrue(req.transaction.startsWith("webpage"));
        assertEquals(1, req.scene);
        assertEquals("https://shop.example/sale", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("Spring sale", req.message.title);
        assertEquals("Fruit at half price", req.message.description);
        // thumbData holds encoded image bytes, not a Bitmap, so it is decoded back to read its
        // size.
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        // The 600 x 300 source comes back as 150 x 150, so the thumbnail is fitted to a fixed
        // square and not scaled in proportion.
        assertEquals(150, thumb.getWidth());
        assertEquals(150, thumb.getHeight());
        // The recorded answer of the send call is false, and the test expects share to go ahead
        // with that answer.
        assertEquals(false, sdk.answers.get(0));
    }

    @Test
    public void builderKeepsThumbnailsUnderTheLimitOfTheMessageType() throws Exception {
        // Passes no instance because the field is reached through MCWXShare's static builders, not
        // through an object.
        WxApiRecorder sdk = WxApiRecorder.record(MCWXShare.class, null, "wxApi");
        // 64 << 10 is 65536 bytes, twice the 32768-byte (32 << 10) web limit and half the mini
        // program's 128KB.
        byte[] picture = new byte[64 << 10];
        // A fixed seed gives the same picture bytes on every run, so a failure can be repeated.
        new Random(7).nextBytes(picture);

        // The same 65536-byte array is given to both builders. Only the limit of each message type
        // decides what is sent.
        MCWXShare.webpageObject().webpageUrl("https://shop.example/sale").createMediaMessage()
                .thumbData(picture).createSendMessageReq().share();
        MCWXShare.miniProgramObject().userName("gh_0123456789ab").path("pages/home").webpageUrl("https://shop.example")
                .createMediaMessage().thumbData(picture).createSendMessageReq().share();

        // Request 0 is the web page share because the shares are recorded in call order.
        byte[] web = ((SendMessageToWX.Req) sdk.requests.get(0)).message.thumbData;
        // Only the upper bound is checked: 32 << 10 is 32768 bytes, so the 65536-byte picture must
        // have been made smaller.
        assertTrue(web.length <= 32 << 10);
        // a mini program takes up to 128KB: the picture goes as it is
        assertSame(picture, ((SendMessageToWX.Req) sdk.requests.get(1)).message.thumbData);
    }

    @Test
    public void textImageMusicVideoAndVideoFileBuildTheirRequests() throws Exception {
        // A fresh recorder, so the five shares below land at indexes 0 to 4.
        WxApiRecorder sdk = recordShares();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a real 300 x 200 PNG because the image share derives its thumbnail from these
        // bytes and must be able to decode them.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Three bytes that are not an image are enough, because the music share passes its
        // thumbnail through as given.
        byte[] thumb = {1, 2, 3};

        MCShare share = MCShare.getInstance();
        // Scene 0 here and scene 1 for the image, so the scene is shown to come from each message
        // and not from a default.
        share.share(new WXShareMessage.Builder().type(WXShareType.TYPE_TEXT).text("See you at noon").scene(0).build());
        share.share(new WXShareMessage.Builder().type(WXShareType.TYPE_IMAGE).imageData(png.toByteArray()).scene(1).build());
        share.share(new WXShareMessage.Builder().type(WXShareType.TYPE_MUSIC).musicUrl("https://music.example/s/1")
                .musicDataUrl("https://music.example/s/1.mp3").title("Song").desc("Singer").thumbData(thumb).build());
        share.share(new WXShareMessage.Builder().type(WXShareType.TYPE_VIDEO).videoUrl("https://video.example/v/1").title("Clip").build());
        share.share(new WXShareMessage.Builder().type(WXShareType.TYPE_VIDEO_FILE).videoLocalPath("/sdcard/clip.mp4").title("Clip").build());

        // One request per share, with none dropped or added, so the index of each type below is
        // its call order.
        assertEquals(5, sdk.requests.size());
        SendMessageToWX.Req text = (SendMessageToWX.Req) sdk.requests.get(0);
        assertTrue(text.transaction.startsWith("text"));
        assertEquals("See you at noon", ((WXTextObject) text.message.mediaObject).text);
        // A text share repeats its text as the message description as well as in the text object.
        assertEquals("See you at noon", text.message.description);

        SendMessageToWX.Req image = (SendMessageToWX.Req) sdk.requests.get(1);
        assertEquals(1, image.scene);
        assertArrayEquals(png.toByteArray(), ((WXImageObject) image.message.mediaObject).imageData);
        // The 300-pixel-wide PNG yields a 150-pixel-wide thumbnail, the same width as for the web
        // share.
        assertEquals(150, BitmapFactory.decodeByteArray(image.message.thumbData, 0, image.message.thumbData.length).getWidth());

        SendMessageToWX.Req music = (SendMessageToWX.Req) sdk.requests.get(2);
        WXMusicObject song = (WXMusicObject) music.message.mediaObject;
        assertEquals("https://music.example/s/1", song.musicUrl);
        assertEquals("https://music.example/s/1.mp3", song.musicDataUrl);
        assertEquals("Song", music.message.title);
        assertEquals("Singer", music.message.description);
        // assertSame, not assertArrayEquals: the music share hands on the very array it was given.
        assertSame(thumb, music.message.thumbData);

        SendMessageToWX.Req video = (SendMessageToWX.Req) sdk.requests.get(3);
        // A video link share carries the URL in WXVideoObject.
        assertEquals("https://video.example/v/1", ((WXVideoObject) video.message.mediaObject).videoUrl);
        assertEquals("Clip", video.message.title);
        SendMessageToWX.Req file = (SendMessageToWX.Req) sdk.requests.get(4);
        // A local video file share carries the path in WXVideoFileObject's filePath. The file need
        // not exist for the request to be built.
        assertEquals("/sdcard/clip.mp4", ((WXVideoFileObject) file.message.mediaObject).filePath);
    }
}
