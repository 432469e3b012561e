/*
 * Drives the mall plugin end to end in a chat room opened on the MALL group. The first test
 * registers tap handlers on MCMallPlugin, sends an order from this client and has the server post
 * a product from BOB, then finds each card by its text and taps it. The second test posts a
 * payload the plugin can only show as its default text. Both rely on ImUiHost.start having signed
 * in the SDK and loaded the plugins.
 */
package cn.telbevik.im.kotlin.mall.plugin;

import static cn.telbevik.im.kotlin.ui.impl.ui.ImUiHost.await;
import static cn.telbevik.im.kotlin.ui.impl.ui.ImUiHost.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import cn.telbevik.im.kotlin.mall.plugin.model.MCOrderInfo;
import cn.telbevik.im.kotlin.mall.plugin.model.MCOrderProductInfo;
import cn.telbevik.im.kotlin.mall.plugin.model.MCProductFormatInfo;
import cn.telbevik.im.kotlin.mall.plugin.model.MCProductInfo;
import cn.telbevik.im.kotlin.mall.plugin.widget.OrderLayoutView;
import cn.telbevik.im.kotlin.mall.plugin.widget.ProductLayoutView;
import cn.telbevik.im.kotlin.ui.impl.ui.ChatRoomActivity;
import cn.telbevik.im.kotlin.ui.impl.ui.ImUiHost;
import cn.telbevik.im.kotlin.ui.impl.ui.MCIMChatObject;
import cn.telbevik.im.kotlin.ui.impl.ui.MCIMOpenChatRoomParam;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageTextLeftItemView;

import com.google.gson.Gson;
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/** Order and product cards of the mall plugin in a chat room. */
@RunWith(RobolectricTestRunner.class)
public class MallPluginTest {

    @Test
    public void sentOrderAndReceivedProductShowAsCardsWhoseTapReachesTheHandlers() throws Exception {
        ImUiHost.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The room is opened from a plain Robolectric Activity, and ImUiHost.next turns the intent
        // that Activity started into the ChatRoomActivity under test.
        MCIMChatObject.INSTANCE.openChatRoom(host, new MCIMOpenChatRoomParam(ImUiHost.MALL, null, null, null, null,
                null, true, null, null, true, null, null, 0));
        View root = ImUiHost.next(host, ChatRoomActivity.class).getWindow().getDecorView();
        // The handlers store the tapped model in these holders so the asserts at the end can read
        // it; lambdas can only capture effectively final locals, hence the AtomicReference
        // wrappers.
        AtomicReference<MCOrderInfo> orderTapped = new AtomicReference<>();
        AtomicReference<MCProductInfo> productTapped = new AtomicReference<>();
        // Handlers are set before any message arrives so the later card taps reach them; each
        // returns Unit.INSTANCE because the Kotlin function type expects a Unit result.
        MCMallPlugin.INSTANCE.setOrderClick(o -> {
            orderTapped.set(o);
            return Unit.INSTANCE;
        });
        MCMallPlugin.INSTANCE.setProductClick(p -> {
            productTapped.set(p);
            return Unit.INSTANCE;
        });

        // The order is sent through the plugin from this client; its card is later found by the
        // price text "¥12.50".
        MCMallPlugin.INSTANCE.sendOrderMessage(ImUiHost.MALL, new MCOrderInfo("1001", "订单编号 ", "2024-01-02 10:00",
                "¥12.50", "待支付", Collections.singletonList(new MCOrderProductInfo("", "苹果", "1kg")), null));
        MCProductInfo banana = new MCProductInfo("p1", "香蕉", "", Collections.singletonList(
                new MCProductFormatInfo("500g", "¥6")), null);
        // The content is a JSON object whose businessData value is the product's Gson JSON stored
        // as a string, not as a nested object.
        String content = new JSONObject().put("businessId", "mall_business_id")
                .put("businessData", new Gson().toJson(banana)).toString();
        // Posting on the server under BOB's id makes the product arrive through the SDK's receive
        // path, like a message from another client.
        ImUiHost.server.post(ImUiHost.server.getGroup(ImUiHost.MALL), ImUiHost.BOB, ProtocolMessage.GMessage.newBuilder()
                .setType(8).setMType(256).setMFormat(7)
                .setBody(ProtocolMessage.MsgBusiness.newBuilder().setContent(content).build().toByteString()));

        // Each lookup is limited to the card's view type, so a plain text row with the same text
        // does not end the wait.
        await("order card", () -> text(root, "¥12.50", OrderLayoutView.class) != null);
        await("product card", () -> text(root, "香蕉", ProductLayoutView.class) != null);
        // The order's only product name is expected in the card's R.id.name view.
        assertEquals("苹果", ((android.widget.TextView) ImUiHost.parent(text(root, "¥12.50"), OrderLayoutView.class)
                .findViewById(R.id.name)).getText().toString());

        // The clicks go to the card views found as ancestors of their texts; the asserts follow
        // with no await, so the handlers must have run within performClick.
        ImUiHost.parent(text(root, "¥12.50"), OrderLayoutView.class).performClick();
        ImUiHost.parent(text(root, "香蕉"), ProductLayoutView.class).performClick();
        assertEquals("1001", orderTapped.get().getId());
        assertEquals("p1", productTapped.get().getId());
    }

    @Test
    public void aMallMessageWithoutAFormatShowsThePluginsDefaultText() throws Exception {
        ImUiHost.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MCIMChatObject.INSTANCE.openChatRoom(host, new MCIMOpenChatRoomParam(ImUiHost.MALL, null, null, null, null,
                null, true, null, null, true, null, null, 0));
        View root = ImUiHost.next(host, ChatRoomActivity.class).getWindow().getDecorView();
        // The payload carries only id and name, without the format list that the first test's
        // product has.
        String content = new JSONObject().put("businessId", "mall_business_id")
                .put("businessData", new JSONObject().put("id", "p2").put("name", "橙子").toString()).toString();
        ImUiHost.server.post(ImUiHost.server.getGroup(ImUiHost.MALL), ImUiHost.BOB, ProtocolMessage.GMessage.newBuilder()
                .setType(8).setMType(256).setMFormat(7)
                .setBody(ProtocolMessage.MsgBusiness.newBuilder().setContent(content).build().toByteString()));

        // The default text is expected in an incoming text row, MessageTextLeftItemView, rather
        // than in a product card.
        await("default text", () -> text(root, "不支持此消息类型，请升级商城插件", MessageTextLeftItemView.class) != null);
    }
}
