/*
 * Robolectric tests that open the chat room through MCIMChatObject from a bare host activity and
 * work it the way a user would. They cover typing and sending, tapping a span, the unread-member
 * list, the long-press copy and recall menu, picking a photo, and the host's bulletin and mute
 * views. openRoom gives each test a fresh room and waits until the history message is visible.
 * Assertions check the views and, through lastOf, the last message the server stored for the chat.
 * Sends and server events land later, so every check of them goes through ImUiHost.await with a
 * condition.
 */
package cn.telbevik.im.kotlin.ui.impl.ui;

import static cn.telbevik.im.kotlin.ui.impl.ui.ImUiHost.await;
import static cn.telbevik.im.kotlin.ui.impl.ui.ImUiHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.telbevik.im.kotlin.ui.impl.R;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageImageRightItemView;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageTextRightItemView;

import com.google.android.material.tabs.TabLayout;
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import kotlin.Unit;

/** The chat room opened through MCIMChatObject, against the IM server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {
    private ChatRoomActivity room;

    @Before
    public void openRoom() throws Exception {
        // ImUiHost.start runs before each test, and then the room is opened from a plain Activity
        // as a host app would open it.
        ImUiHost.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The param is positional: the chat id first, true in the seventh and tenth slots, and 0
        // last. The bulletin test fills the eleventh and twelfth slots, which are null here.
        MCIMChatObject.INSTANCE.openChatRoom(host, new MCIMOpenChatRoomParam(ImUiHost.CHAT, null, null, null, null,
                null, true, null, null, true, null, null, 0));
        // ImUiHost.next picks up the ChatRoomActivity that the host started, so openChatRoom has
        // to run first.
        room = ImUiHost.next(host, ChatRoomActivity.class);
        RecyclerView list = room.findViewById(R.id.message_list);
        await("history", () -> {
            list.scrollToPosition(0); // the room shows its end; the history is above once the other tests have sent theirs
            return text(room.getWindow().getDecorView(), "history from bob") != null;
        });
    }

    @Test
    public void showsHistorySendsTypedTextAndShowsReceivedOnes() throws Exception {
        View root = room.getWindow().getDecorView();
        assertEquals("Team", ((TextView) root.findViewById(R.id.room_name)).getText().toString());

        EditText input = root.findViewById(R.id.input_message);
        input.setText("hello bob");
        // The send goes through the editor action rather than a button tap.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await("sent text shown as sent", () -> {
            TextView row = text(root, "hello bob");
            MessageTextRightItemView item = row == null ? null : ImUiHost.parent(row, MessageTextRightItemView.class);
            // A row counts as sent once the MessageTextRightItemView holding the text shows its
            // unread count and hides its failure sign.
            return item != null && item.findViewById(R.id.unread_count).isShown()
                    && !item.findViewById(R.id.send_fail_sign).isShown();
        });
        // The input must be cleared once the text is sent.
        assertEquals("", input.getText().toString());
        // The server side is checked too: the last stored message is from ME, and its body parses
        // as MsgText with the typed content.
        ProtocolMessage.GMessage last = lastOf(ImUiHost.CHAT);
        assertEquals(ImUiHost.ME, last.getSenderId());
        assertEquals("hello bob", ProtocolMessage.MsgText.parseFrom(last.getBody()).getContent());

        // ImUiHost.say posts as another member; the room has to show it with no user action.
        ImUiHost.say(ImUiHost.BOB, ImUiHost.CHAT, "reply from bob");
        await("received text", () -> text(root, "reply from bob") != null);
    }

    @Test
    public void aTapOnAClickableSpanThatIsNoUrlRunsItsClick() {
        // The cast needs the history row's text to be Spannable. The span covers the whole text,
        // so the touch at (1, 1) falls inside it.
        TextView row = text(room.getWindow().getDecorView(), "history from bob");
        boolean[] clicked = {false};
        ((Spannable) row.getText()).setSpan(new ClickableSpan() {
            @Override public void onClick(View widget) { clicked[0] = true; }
        }, 0, row.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A DOWN and an UP at the same point 50 ms apart make a tap, and the span's own onClick
        // must run even though the span carries no URL.
        long t = SystemClock.uptimeMillis();
        row.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(clicked[0]);
    }

    @Test
    public void unreadCountOpensTheReadAndUnreadMembers() throws Exception {
        View root = room.getWindow().getDecorView();
        EditText input = root.findViewById(R.id.input_message);
        input.setText("who read this");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The text "1人未读" appears once the server counts one unread member, and tapping it starts
        // MessageUnreadActivity.
        await("unread count", () -> text(root, "1人未读") != null);
        text(root, "1人未读").performClick();

        MessageUnreadActivity unread = ImUiHost.next(room, MessageUnreadActivity.class);
        View page = unread.getWindow().getDecorView();
        await("members", () -> text(page, "Bob") != null);
        TabLayout tabs = page.findViewById(R.id.tab_bar);
        // The tab titles carry the counts: one unread member and none read.
        assertEquals("未读（1）", tabs.getTabAt(0).getText().toString());
        assertEquals("已读（0）", tabs.getTabAt(1).getText().toString());

        // pages taken off the pager in any order leave it empty
        ViewPager pager = page.findViewById(R.id.view_pager);
        View first = pager.getChildAt(0);
        View second = pager.getChildAt(1);
        // Each page is destroyed with the view that sits at its index, 0 first and then 1.
        pager.getAdapter().destroyItem(pager, 0, first);
        pager.getAdapter().destroyItem(pager, 1, second);
        assertEquals(0, pager.getChildCount());
    }

    /** Sends a text as typed and waits until it shows as sent. */
    private static View sendText(View root, String text) throws InterruptedException {
        EditText input = root.findViewById(R.id.input_message);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await("sent " + text, () -> {
            TextView row = text(root, text);
            MessageTextRightItemView item = row == null ? null : ImUiHost.parent(row, MessageTextRightItemView.class);
            // Unlike the check in the first test, this wait does not look at the failure sign.
            return item != null && item.findViewById(R.id.unread_count).isShown();
        });
        // The row is looked up again after the wait, so the returned view is whatever TextView
        // holds the text now.
        return text(root, text);
    }

    /** Long-presses the view and taps the item of its menu. */
    private static void longPressAndTap(View view, String item) {
        assertTrue(view.performLongClick());
        // The menu is read from the latest PopupWindow Robolectric recorded, so the long press has
        // to open one, and its children are cast to TextView.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (item.contentEquals(((TextView) menu.getChildAt(i)).getText())) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        // A menu without the item fails the test instead of silently doing nothing.
        throw new AssertionError("no " + item);
    }

    @Test
    public void longPressCopiesAndRecallsTheOwnMessage() throws Exception {
        View root = room.getWindow().getDecorView();
        longPressAndTap(sendText(root, "copy me"), "复制");
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping 复制 must put the text on the primary clip as item 0.
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        longPressAndTap(text(root, "copy me"), "撤回");
        // Recall must replace the row with the recall notice, and the server's last message must
        // then carry recall flag 1.
        await("recall shown", () -> text(root, "你 撤回了一条消息") != null && text(root, "copy me") == null);
        assertEquals(1, lastOf(ImUiHost.CHAT).getRecallFlag());
    }

    @Test
    public void aPickedPhotoIsSentAsAnImage() throws Exception {
        View root = room.getWindow().getDecorView();
        // The assist panel has to be opened before its 照片 entry can be tapped.
        root.findViewById(R.id.show_assist).performClick();
        text(root, "照片").performClick();
        // The photo entry has to start an ACTION_PICK for a result, which the test answers itself.
        ShadowActivity.IntentForResult pick = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File png = new File(room.getCacheDir(), "picked.png");
        // The decoded bytes are written into the cache dir and returned to the room as the picked
        // file's Uri.
        Files.write(png.toPath(), Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAFklEQVR4nGP8z8DAwMDAxMDAwMDAAAANHQEDasKb6QAAAABJRU5ErkJggg==", Base64.DEFAULT));
        shadowOf(room).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        // The test waits until the last message has format 2, the value it expects for an image.
        // The original URL must then sit under the server's /files/ path, so the file went to the
        // server before the message.
        await("image sent", () -> lastOf(ImUiHost.CHAT).getMFormat() == 2);
        ProtocolMessage.GMessage sent = lastOf(ImUiHost.CHAT);
        assertEquals(ImUiHost.ME, sent.getSenderId());
        assertTrue(ProtocolMessage.MsgPic.parseFrom(sent.getBody()).getOrigUrl().startsWith(ImUiHost.server.getUrl() + "/files/"));
        await("image shown as sent", () -> {
            // find returns only a shown MessageImageRightItemView.
            View item = find(root, MessageImageRightItemView.class);
            return item != null && item.findViewById(R.id.unread_count).isShown();
        });
    }

    @Test
    public void theHostsBulletinShowsAndAMutedMemberGetsTheMuteTip() throws Exception {
        // A second room is opened from a new host, this time with a supplier for the mute view and
        // a callback that is handed the bulletin view.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TextView bulletin = new TextView(host);
        bulletin.setText("今日公告");
        TextView muted = new TextView(host);
        muted.setText("你已被禁言");
        MCIMChatObject.INSTANCE.openChatRoom(host, new MCIMOpenChatRoomParam(ImUiHost.CHAT, null, null, null, null,
                null, true, null, null, true, () -> muted, show -> show.invoke(bulletin), 0));
        View root = ImUiHost.next(host, ChatRoomActivity.class).getWindow().getDecorView();
        await("bulletin", () -> text(root, "今日公告") != null);
        // The bulletin view must be placed directly inside bulletin_container.
        assertEquals(R.id.bulletin_container, ((View) bulletin.getParent()).getId());

        // While ME is muted, the host's mute view must show and the input must hide. The finally
        // clause unmutes so the shared server lets ME send in later tests.
        ImUiHost.server.mute(ImUiHost.CHAT, ImUiHost.ME, true);
        try {
            await("mute tip", () -> text(root, "你已被禁言") != null);
            assertFalse(root.findViewById(R.id.message_input_component).isShown());
        } finally {
            ImUiHost.server.mute(ImUiHost.CHAT, ImUiHost.ME, false);
        }
        // After the unmute the input must come back.
        await("input back", () -> root.findViewById(R.id.message_input_component).isShown());
    }

    private static View find(View root, Class<?> type) {
        // Only shown views match, so a hidden view of the type is skipped. The first match in
        // depth-first order is returned.
        if (type.isInstance(root) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static ProtocolMessage.GMessage lastOf(String gId) {
        // Size and the last element are read under the group's monitor, so they agree for any
        // writer that locks the same group. An empty list would throw IndexOutOfBoundsException.
        java.util.List<ProtocolMessage.GMessage> messages = ImUiHost.server.getGroup(gId).messages;
        synchronized (ImUiHost.server.getGroup(gId)) {
            return messages.get(messages.size() - 1);
        }
    }
}
