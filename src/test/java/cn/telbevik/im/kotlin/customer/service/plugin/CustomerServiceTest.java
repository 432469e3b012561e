/*
 * Drives the customer-service chat room end to end under Robolectric. Each test starts ImUiHost,
 * gives the plugin its ticket, opens a room from a host activity, and then acts only through views
 * found by their text with ImUiHost.text and parent. Service-side messages are scripted with
 * ImUiHost.cs.botSays, and their effects are checked in the messages ImUiHost.server keeps for the
 * room, read by last, card and asked. Because the UI updates asynchronously, every check first
 * waits with await for its named condition.
 */
package cn.telbevik.im.kotlin.customer.service.plugin;

import static cn.telbevik.im.kotlin.ui.impl.ui.ImUiHost.await;
import static cn.telbevik.im.kotlin.ui.impl.ui.ImUiHost.text;
import static cn.telbevik.im.kotlin.ui.impl.ui.ImUiHost.parent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.telbevik.im.kotlin.customer.service.plugin.widget.CSBulletinWidget;
import cn.telbevik.im.kotlin.customer.service.plugin.widget.CSMixRightItemView;
import cn.telbevik.im.kotlin.customer.service.plugin.widget.CSQuestionAnswerItemView;
import cn.telbevik.im.kotlin.customer.service.plugin.widget.CSQueueItemView;
import cn.telbevik.im.kotlin.customer.service.plugin.widget.CSServiceRateItemView;
import cn.telbevik.im.kotlin.customer.service.plugin.widget.CSWelcomeQuestionItemView;
import cn.telbevik.im.kotlin.customer.service.plugin.widget.InputTipsWidget;
import cn.telbevik.im.kotlin.customer.service.plugin.widget.QuestionEntryListItemView;
import cn.telbevik.im.kotlin.customer.service.plugin.widget.QuestionItemWidget;
import cn.telbevik.im.kotlin.customer.service.plugin.widget.mix.CSMixButtonView;
import cn.telbevik.im.kotlin.ui.impl.ui.ChatRoomFragment;
import cn.telbevik.im.kotlin.ui.impl.ui.ImUiHost;
import cn.telbevik.im.kotlin.ui.impl.ui.MCIMCustomCall;
import cn.telbevik.im.kotlin.ui.impl.ui.MCIMOpenChatRoomParam;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageTextRightItemView;
import cn.telbevik.rtc.notification.MCNotificationManager;

import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The customer-service room opened through the plugin, against the customer-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Test
    public void roomFromTheApiShowsTheBotQuestionListWhoseTapSendsTheQuestion() throws Exception {
        // The order used throughout: start the host, configure the plugin, build the host
        // activity, and only then open the room.
        ImUiHost.start();
        MCCustomerServicePlugin.INSTANCE.init("test");
        MCCustomerServicePlugin.INSTANCE.setApiParam(ImUiHost.TICKET, "{}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A service quick tag; tapping it further down leads to the queue notice.
        ImUiHost.cs.addQuickTag(1, "转人工", "imcs://contact-human");
        // The host's quick tags: the function is handed a show callback and calls it at once with
        // a single custom call whose action does nothing, so only its label matters.
        Function1<Function1<? super List<? extends MCIMCustomCall>, Unit>, Unit> hostTags = show -> {
            show.invoke(Collections.singletonList(new MCIMCustomCall("订单问题", null) {
                @Override
                public void customCall() {
                }
            }));
            return Unit.INSTANCE;
        };
        // Passes hostTags in the second position, where param() passes null.
        MCCustomerServicePlugin.INSTANCE.openCustomerServiceChatRoom(host, new MCIMOpenChatRoomParam("", hostTags, null,
                "客服", null, null, true, null, null, true, null, null, 1), 1, "", 1);

        // The room opens as its own activity, started from host.
        CSChatRoomActivity room = ImUiHost.next(host, CSChatRoomActivity.class);
        View root = room.getWindow().getDecorView();
        // Restricting the search to CSWelcomeQuestionItemView tells the bot's suggested question
        // apart from the same text in other views.
        await("bot question list", () -> text(root, "如何退货", CSWelcomeQuestionItemView.class) != null);
        text(root, "如何退货", CSWelcomeQuestionItemView.class).performClick();

        await("question shown as sent", () -> text(root, "如何退货", MessageTextRightItemView.class) != null);
        List<ProtocolMessage.GMessage> messages = ImUiHost.server.getGroup(ImUiHost.csRoom).messages;
        // The newest message in the room's group must be the question that was just sent.
        ProtocolMessage.GMessage sent = messages.get(messages.size() - 1);
        assertEquals(ImUiHost.ME, sent.getSenderId());
        // The body is a MsgBusiness whose content is JSON, and its businessData is itself a JSON
        // string, so it is parsed twice to reach bformat and text.
        JSONObject business = new JSONObject(ProtocolMessage.MsgBusiness.parseFrom(sent.getBody()).getContent());
        assertEquals("customer_service", business.getString("businessId"));
        JSONObject question = new JSONObject(business.getString("businessData"));
        assertEquals("CSAskQ", question.getString("bformat"));
        assertEquals("如何退货", question.getString("text"));

        // the quick tags: the host's and the service's; a service tag runs its action
        await("quick tags", () -> text(root, "订单问题") != null && text(root, "转人工") != null);
        // Clicking the service tag runs its action, and the queue notice then reports zero people
        // ahead.
        text(root, "转人工").performClick();
        await("queue notice", () -> text(root, "正在为您转接人工客服，前面有 0 人排队，取消排队", CSQueueItemView.class) != null);
        TextView queue = text(root, "正在为您转接人工客服，前面有 0 人排队，取消排队", CSQueueItemView.class);
        ((Spanned) queue.getText()).getSpans(0, queue.getText().length(), ClickableSpan.class)[0].onClick(queue);
        await("queue cancelled", () -> text(root, "您已取消排队") != null);

        // The first request recorded by the service is the room lookup, which must carry the
        // ticket given to setApiParam under the key tickets.
        JSONObject roomRequest = ImUiHost.cs.requests.get(0);
        assertEquals("getCSRoomId", roomRequest.getString("path"));
        assertEquals(ImUiHost.TICKET, roomRequest.getJSONObject("body").getString("tickets"));
    }

    /**
     * Opens a room without host tags and returns the room activity's decor view as the root for
     * text searches.
     */
    private static View openRoom() throws Exception {
        ImUiHost.start();
        MCCustomerServicePlugin.INSTANCE.setApiParam(ImUiHost.TICKET, "{}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MCCustomerServicePlugin.INSTANCE.openCustomerServiceChatRoom(host, param(), 1, "", 1);
        return ImUiHost.next(host, CSChatRoomActivity.class).getWindow().getDecorView();
    }

    private static MCIMOpenChatRoomParam param() {
        // The same arguments as in the first test, but with no host tags.
        return new MCIMOpenChatRoomParam("", null, null, "客服", null, null, true, null, null, true, null, null, 1);
    }

    /** The newest message in the customer's room. */
    private static ProtocolMessage.GMessage last() {
        // Takes the list, then reads its last entry while holding the group's lock, the same lock
        // that card takes; an empty room throws IndexOutOfBoundsException.
        List<ProtocolMessage.GMessage> messages = ImUiHost.server.getGroup(ImUiHost.csRoom).messages;
        synchronized (ImUiHost.server.getGroup(ImUiHost.csRoom)) {
            return messages.get(messages.size() - 1);
        }
    }

    /** The business data of the newest service card of the format, as the server keeps it. */
    private static JSONObject card(String bformat) {
        List<ProtocolMessage.GMessage> messages = ImUiHost.server.getGroup(ImUiHost.csRoom).messages;
        synchronized (ImUiHost.server.getGroup(ImUiHost.csRoom)) {
            try {
                // Walks from newest to oldest, so the first match is the latest card of that
                // format; messages whose format is not 7 are skipped without parsing.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (messages.get(i).getMFormat() != 7) continue;
                    // Parsed twice, as in the first test: the business content first, then its
                    // businessData string.
                    JSONObject data = new JSONObject(new JSONObject(ProtocolMessage.MsgBusiness.parseFrom(messages.get(i).getBody())
                            .getContent()).getString("businessData"));
                    if (bformat.equals(data.getString("bformat"))) return data;
                }
            } catch (Exception e) {
                // A body that fails to parse stops the whole scan instead of being skipped.
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /** The question the customer asked last, or null when the newest message is another. */
    private static String asked() {
        JSONObject question = card("CSAskQ");
        // Both must hold: the customer sent the newest message, and a question card exists. The
        // text comes from the newest question card, which need not be that newest message.
        return ImUiHost.ME.equals(last().getSenderId()) && question != null ? question.optString("text") : null;
    }

    @Test
    public void aUsefulAnswerAndACommittedRatingUpdateTheServicesCards() throws Exception {
        View root = openRoom();
        // The bot's answer card starts unfinished, with is_finish 0, and carries labels for the
        // useful and useless buttons.
        ImUiHost.cs.botSays(ImUiHost.csRoom, new JSONObject().put("bformat", "CSAskQListNew").put("answer", "七天内可退货")
                .put("is_finish", 0).put("usefulText", "有用").put("uselessText", "没用"));
        await("answer", () -> text(root, "七天内可退货") != null);
        parent(text(root, "七天内可退货"), CSQuestionAnswerItemView.class).findViewById(R.id.useful).performClick();
        // Passes only once the service's stored card has changed to is_finish 1, not just the
        // view.
        await("answer marked useful", () -> card("CSAskQListNew").optInt("is_finish") == 1);

        // A rating card offering score 5 with one tag, while the current data for session s1 is
        // still unfinished.
        ImUiHost.cs.botSays(ImUiHost.csRoom, new JSONObject().put("bformat", "CSAppraiseList").put("message", "请评价本次服务")
                .put("current", new JSONObject().put("session_id", "s1").put("is_finish", 0))
                .put("list", new JSONArray().put(new JSONObject().put("score", 5).put("desc", "很满意")
                        .put("tags", new JSONArray().put("回复及时")))));
        await("rating", () -> text(root, "请评价本次服务") != null);
        View rating = parent(text(root, "请评价本次服务"), CSServiceRateItemView.class);
        // Picks score 5, selects its tag and commits; the checks below read the service's updated
        // card rather than the view.
        rating.findViewById(R.id.rate_5).performClick();
        text(rating, "回复及时").performClick();
        rating.findViewById(R.id.commit).performClick();
        await("rating committed", () -> text(root, "提交成功") != null);
        JSONObject current = card("CSAppraiseList").getJSONObject("current");
        assertEquals(1, current.getInt("is_finish"));
        assertEquals(5, current.getInt("score"));
        assertEquals("回复及时", current.getJSONArray("tags").getString(0));
    }

    @Test
    public void aLinkInABotAnswerReachesThePluginsUrlCallback() throws Exception {
        View root = openRoom();
        AtomicReference<String> opened = new AtomicReference<>();
        MCCustomerServicePlugin.INSTANCE.setCsUrlClicked(url -> {
            opened.set(url);
            return Unit.INSTANCE;
        });
        ImUiHost.cs.botSays(ImUiHost.csRoom, new JSONObject().put("bformat", "CSAskQListNew")
                .put("answer", "详见<a href=\"https://help.example/return\">退货说明</a>").put("is_finish", 0));
        await("answer", () -> text(root, "详见退货说明", CSQuestionAnswerItemView.class) != null);
        Spanned answer = (Spanned) text(root, "详见退货说明").getText();
        // The link is shown without a URLSpan; the ClickableSpan in its place is what reaches the
        // plugin's callback.
        assertEquals(0, answer.getSpans(0, answer.length(), URLSpan.class).length);
        // The range 2 to 6 covers the link text, since the rendered string has two characters
        // before the four characters of the link.
        answer.getSpans(2, 6, ClickableSpan.class)[0].onClick(text(root, "详见退货说明"));
        assertEquals("https://help.example/return", opened.get());
    }

    /**
     * Builds one button item of a mix card from its action string and centred label, with status
     * 1.
     */
    private static JSONObject button(String text, String action) throws Exception {
        return new JSONObject().put("type", "button").put("action", action)
                .put("content", new JSONObject().put("center", new JSONObject().put("text", text)).put("status", 1));
    }

    @Test
    public void aMixCardsButtonsSendATextAndACard() throws Exception {
        View root = openRoom();
        // The card that the send-mix button sends: a single text row naming order 1001.
        JSONObject order = new JSONObject().put("bformat", "CSMix").put("display", new JSONObject().put("is_finish", -1)
                .put("data", new JSONArray().put(new JSONObject().put("type", "text")
                        .put("content", new JSONObject().put("left", new JSONObject().put("text", "订单 1001"))))));
        // actionParams holds that card under order, and the second button's param_id names that
        // key; the first button's action carries its text in the query.
        ImUiHost.cs.botSays(ImUiHost.csRoom, new JSONObject().put("bformat", "CSMix").put("actionParams", new JSONObject().put("order", order))
                .put("display", new JSONObject().put("is_finish", -1).put("data", new JSONArray()
                        .put(button("我要退货", "imcs://send-text?text=我要退货"))
                        .put(button("发送订单", "imcs://send-mix?param_id=order")))));
        await("mix card", () -> text(root, "发送订单") != null);

        parent(text(root, "我要退货"), CSMixButtonView.class).performClick();
        // Waits for a customer message of format 0, whose body is then read as MsgText.
        await("text sent", () -> last().getMFormat() == 0 && ImUiHost.ME.equals(last().getSenderId()));
        assertEquals("我要退货", ProtocolMessage.MsgText.parseFrom(last().getBody()).getContent());
        parent(text(root, "发送订单"), CSMixButtonView.class).performClick();
        // The sent card appears in a CSMixRightItemView showing its row's text.
        await("card shown as sent", () -> text(root, "订单 1001", CSMixRightItemView.class) != null);
        assertEquals(ImUiHost.ME, last().getSenderId());
    }

    @Test
    public void theRoomInTheHostsFragmentShowsTheBulletinQuestionEntriesAndInputTips() throws Exception {
        ImUiHost.start();
        MCCustomerServicePlugin.INSTANCE.setApiParam(ImUiHost.TICKET, "{}");
        // A bulletin with a link is set up on the service before the room opens.
        ImUiHost.cs.addBulletin("春节配送安排", "https://notice.example/1");
        AtomicReference<String> opened = new AtomicReference<>();
        MCCustomerServicePlugin.INSTANCE.setCsUrlClicked(url -> {
            opened.set(url);
            return Unit.INSTANCE;
        });
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Cleared first, so the wait below passes only after this open call has set the param
        // again.
        MCCustomerServicePlugin.INSTANCE.setOpenedChatRoomParam(null);
        MCCustomerServicePlugin.INSTANCE.openCustomerServiceChatRoomFrag(host, param(), 1, "", 1);
        await("room", () -> MCCustomerServicePlugin.INSTANCE.getOpenedChatRoomParam() != null);
        // The fragment is added by hand into the content view, and commitNow attaches it before
        // the searches start.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChatRoomFragment()).commitNow();
        View root = host.getWindow().getDecorView();

        await("bulletin", () -> text(root, "春节配送安排") != null);
        // The bulletin's detail button hands the bulletin's link to the URL callback set above.
        parent(text(root, "春节配送安排"), CSBulletinWidget.class).findViewById(R.id.bulletin_detail).performClick();
        assertEquals("https://notice.example/1", opened.get());

        await("question entries", () -> text(root, "怎么下单", QuestionEntryListItemView.class) != null);
        // Clicking the entry's QuestionItemWidget asks that question as the customer.
        parent(text(root, "怎么下单", QuestionEntryListItemView.class), QuestionItemWidget.class).performClick();
        await("entry's question asked", () -> "怎么下单".equals(asked()));

        EditText input = root.findViewById(cn.telbevik.im.kotlin.ui.impl.R.id.input_message);
        input.performClick();
        // After a click the input must still be visible, ready for the text typed below.
        assertEquals(View.VISIBLE, input.getVisibility());
        input.setText("退货");
        // Typing a keyword brings up matching question tips in InputTipsWidget.
        await("input tip", () -> text(root, "如何退货", InputTipsWidget.class) != null);
        text(root, "如何退货", InputTipsWidget.class).performClick();
        await("tip's question asked", () -> "如何退货".equals(asked()));
        // Choosing a tip sends it as a question and empties the input.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aServiceMessageInTheBackgroundIsNotifiedWithThePluginsDescription() throws Exception {
        ImUiHost.start();
        Application app = RuntimeEnvironment.getApplication();
        // The notification manager is set up, preInit before initSDK, before any service message
        // arrives.
        MCNotificationManager.INSTANCE.preInit(app);
        MCNotificationManager.INSTANCE.initSDK(app, app.getPackageName(), cn.telbevik.rtc.notification.R.drawable.notify_avatar_default, "test");
        // A queue notice addressed to the customer by cid, with a message and an action text.
        ImUiHost.cs.botSays(ImUiHost.csRoom, new JSONObject().put("bformat", "CSQueueChangedNotice").put("cid", ImUiHost.ME)
                .put("message", "前面有 3 人排队，").put("action", "取消排队"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The expected content text is the message followed directly by the action: the message
        // ending in a comma, then the cancel text, with nothing between them.
        await("notification", () -> shadowOf(nm).getAllNotifications().stream()
                .anyMatch(n -> "前面有 3 人排队，取消排队".equals(String.valueOf(shadowOf(n).getContentText()))));
    }
}
