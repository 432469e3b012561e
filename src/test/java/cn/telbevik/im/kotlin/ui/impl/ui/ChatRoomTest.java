package cn.telbevik.im.kotlin.ui.impl.ui;

import static cn.telbevik.im.kotlin.ui.impl.ui.ImUiHost.await;
import static cn.telbevik.im.kotlin.ui.impl.ui.ImUiHost.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.telbevik.im.kotlin.ui.impl.R;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageTextRightItemView;

import com.google.android.material.tabs.TabLayout;
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat room opened through MCIMChatObject, against the IM server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {
    private ChatRoomActivity room;

    @Before
    public void openRoom() throws Exception {
        ImUiHost.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MCIMChatObject.INSTANCE.openChatRoom(host, new MCIMOpenChatRoomParam(ImUiHost.CHAT, null, null, null, null,
                null, true, null, null, true, null, null, 0));
        room = ImUiHost.next(host, ChatRoomActivity.class);
        await("history", () -> text(room.getWindow().getDecorView(), "history from bob") != null);
    }

    @Test
    public void showsHistorySendsTypedTextAndShowsReceivedOnes() throws Exception {
        View root = room.getWindow().getDecorView();
        assertEquals("Team", ((TextView) root.findViewById(R.id.room_name)).getText().toString());

        EditText input = root.findViewById(R.id.input_message);
        input.setText("hello bob");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await("sent text shown as sent", () -> {
            TextView row = text(root, "hello bob");
            MessageTextRightItemView item = row == null ? null : ImUiHost.parent(row, MessageTextRightItemView.class);
            return item != null && item.findViewById(R.id.unread_count).isShown()
                    && !item.findViewById(R.id.send_fail_sign).isShown();
        });
        assertEquals("", input.getText().toString());
        ProtocolMessage.GMessage last = lastOf(ImUiHost.CHAT);
        assertEquals(ImUiHost.ME, last.getSenderId());
        assertEquals("hello bob", ProtocolMessage.MsgText.parseFrom(last.getBody()).getContent());

        ImUiHost.say(ImUiHost.BOB, ImUiHost.CHAT, "reply from bob");
        await("received text", () -> text(root, "reply from bob") != null);
    }

    @Test
    public void unreadCountOpensTheReadAndUnreadMembers() throws Exception {
        View root = room.getWindow().getDecorView();
        EditText input = root.findViewById(R.id.input_message);
        input.setText("who read this");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await("unread count", () -> text(root, "1人未读") != null);
        text(root, "1人未读").performClick();

        MessageUnreadActivity unread = ImUiHost.next(room, MessageUnreadActivity.class);
        View page = unread.getWindow().getDecorView();
        await("members", () -> text(page, "Bob") != null);
        TabLayout tabs = page.findViewById(R.id.tab_bar);
        assertEquals("未读（1）", tabs.getTabAt(0).getText().toString());
        assertEquals("已读（0）", tabs.getTabAt(1).getText().toString());

        // pages taken off the pager in any order leave it empty
        ViewPager pager = page.findViewById(R.id.view_pager);
        View first = pager.getChildAt(0);
        View second = pager.getChildAt(1);
        pager.getAdapter().destroyItem(pager, 0, first);
        pager.getAdapter().destroyItem(pager, 1, second);
        assertEquals(0, pager.getChildCount());
    }

    private static ProtocolMessage.GMessage lastOf(String gId) {
        java.util.List<ProtocolMessage.GMessage> messages = ImUiHost.server.getGroup(gId).messages;
        synchronized (ImUiHost.server.getGroup(gId)) {
            return messages.get(messages.size() - 1);
        }
    }
}
