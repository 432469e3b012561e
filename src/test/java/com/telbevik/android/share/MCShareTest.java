package com.telbevik.android.share;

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
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Random;

/** The share library as the app starts it (MCShare.initWX in MainApplication). */
@RunWith(RobolectricTestRunner.class)
public class MCShareTest {

    @Test
    public void shareMessageIsSentAsItsTypeWithAScaledThumbnail() throws Exception {
        Field core = MCShare.class.getDeclaredField("wxShareCore");
        core.setAccessible(true);
        WxApiRecorder sdk = WxApiRecorder.record(WXShareCore.class, core.get(MCShare.getInstance()), "iwxapi");

        MCShare.getInstance().share(new WXShareMessage.Builder().type(WXShareType.TYPE_WEB)
                .webpageUrl("https://shop.example/sale").title("Spring sale").desc("Fruit at half price")
                .thumbBitmap(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)).scene(1).build());

        SendMessageToWX.Req req = (SendMessageToWX.Req) sdk.requests.get(0);
        assertTrue(req.transaction.startsWith("webpage"));
        assertEquals(1, req.scene);
        assertEquals("https://shop.example/sale", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("Spring sale", req.message.title);
        assertEquals("Fruit at half price", req.message.description);
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        assertEquals(150, thumb.getWidth());
        assertEquals(150, thumb.getHeight());
        assertEquals(false, sdk.answers.get(0));
    }

    @Test
    public void builderKeepsThumbnailsUnderTheLimitOfTheMessageType() throws Exception {
        WxApiRecorder sdk = WxApiRecorder.record(MCWXShare.class, null, "wxApi");
        byte[] picture = new byte[64 << 10];
        new Random(7).nextBytes(picture);

        MCWXShare.webpageObject().webpageUrl("https://shop.example/sale").createMediaMessage()
                .thumbData(picture).createSendMessageReq().share();
        MCWXShare.miniProgramObject().userName("gh_0123456789ab").path("pages/home").webpageUrl("https://shop.example")
                .createMediaMessage().thumbData(picture).createSendMessageReq().share();

        byte[] web = ((SendMessageToWX.Req) sdk.requests.get(0)).message.thumbData;
        assertTrue(web.length <= 32 << 10);
        // a mini program takes up to 128KB: the picture goes as it is
        assertSame(picture, ((SendMessageToWX.Req) sdk.requests.get(1)).message.thumbData);
    }
}
