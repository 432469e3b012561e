package cn.telbevik.im.kotlin.customer.service.plugin;

import static cn.telbevik.im.kotlin.ui.impl.ui.ImUiHost.await;
import static cn.telbevik.im.kotlin.ui.impl.ui.ImUiHost.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import cn.telbevik.im.kotlin.customer.service.plugin.widget.CSQueueItemView;
import cn.telbevik.im.kotlin.customer.service.plugin.widget.CSWelcomeQuestionItemView;
import cn.telbevik.im.kotlin.ui.impl.ui.ImUiHost;
import cn.telbevik.im.kotlin.ui.impl.ui.MCIMCustomCall;
import cn.telbevik.im.kotlin.ui.impl.ui.MCIMOpenChatRoomParam;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageTextRightItemView;

import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The customer-service room opened through the plugin, against the customer-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Test
    public void roomFromTheApiShowsTheBotQuestionListWhoseTapSendsTheQuestion() throws Exception {
        ImUiHost.start();
        MCCustomerServicePlugin.INSTANCE.init("test");
        MCCustomerServicePlugin.INSTANCE.setApiParam(ImUiHost.TICKET, "{}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImUiHost.cs.addQuickTag(1, "转人工", "imcs://contact-human");
        Function1<Function1<? super List<? extends MCIMCustomCall>, Unit>, Unit> hostTags = show -> {
            show.invoke(Collections.singletonList(new MCIMCustomCall("订单问题", null) {
                @Override
                public void customCall() {
                }
            }));
            return Unit.INSTANCE;
        };
        MCCustomerServicePlugin.INSTANCE.openCustomerServiceChatRoom(host, new MCIMOpenChatRoomParam("", hostTags, null,
                "客服", null, null, true, null, null, true, null, null, 1), 1, "", 1);

        CSChatRoomActivity room = ImUiHost.next(host, CSChatRoomActivity.class);
        View root = room.getWindow().getDecorView();
        await("bot question list", () -> text(root, "如何退货", CSWelcomeQuestionItemView.class) != null);
        text(root, "如何退货", CSWelcomeQuestionItemView.class).performClick();

        await("question shown as sent", () -> text(root, "如何退货", MessageTextRightItemView.class) != null);
        List<ProtocolMessage.GMessage> messages = ImUiHost.server.getGroup(ImUiHost.csRoom).messages;
        ProtocolMessage.GMessage sent = messages.get(messages.size() - 1);
        assertEquals(ImUiHost.ME, sent.getSenderId());
        JSONObject business = new JSONObject(ProtocolMessage.MsgBusiness.parseFrom(sent.getBody()).getContent());
        assertEquals("customer_service", business.getString("businessId"));
        JSONObject question = new JSONObject(business.getString("businessData"));
        assertEquals("CSAskQ", question.getString("bformat"));
        assertEquals("如何退货", question.getString("text"));

        // the quick tags: the host's and the service's; a service tag runs its action
        await("quick tags", () -> text(root, "订单问题") != null && text(root, "转人工") != null);
        text(root, "转人工").performClick();
        await("queue notice", () -> text(root, "正在为您转接人工客服，前面有 0 人排队，取消排队", CSQueueItemView.class) != null);

        JSONObject roomRequest = ImUiHost.cs.requests.get(0);
        assertEquals("getCSRoomId", roomRequest.getString("path"));
        assertEquals(ImUiHost.TICKET, roomRequest.getJSONObject("body").getString("tickets"));
    }
}
