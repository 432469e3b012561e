package cn.telbevik.rtc.sdk;

import static cn.telbevik.rtc.sdk.SdkClient.await;
import static cn.telbevik.rtc.sdk.SdkClient.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage;
import com.velsatro.rtc.ims.server.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** IM SDK clients against the IM server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class IMSDKTest {
    private final ImServer server = new ImServer();
    private final List<SdkClient> clients = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start();
        server.addUser("alice", "token-a", "Alice");
        server.addUser("bob", "token-b", "Bob");
        server.addGroup("g1", "Team_", "alice", "bob");
    }

    @After
    public void tearDown() throws Exception {
        for (SdkClient c : clients) c.stop();
        server.stop();
    }

    private SdkClient login(String user, String token) throws Exception {
        SdkClient c = new SdkClient().start(server, user, token);
        clients.add(c);
        await(user + " login", () -> c.loginResult != null);
        return c;
    }

    private static Object call(SdkClient c, String object, String method, Object... args) {
        try {
            return c.call(object, method, args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static int count(String user, String sql) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("imdb_" + user).getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery(sql, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void wrongTokenIsRefused() throws Exception {
        SdkClient c = login("alice", "wrong");
        assertEquals(Integer.valueOf(ImServer.RET_TOKEN_INVALID), c.loginResult);
        assertFalse((Boolean) call(c, "net.MarsCallback", "isLogoned"));
    }

    @Test
    public void loginSyncsSettingsConversationsGroupsMembersAndUsers() throws Exception {
        server.putSetting("maxLengthForMessage", "500");
        SdkClient a = login("alice", "token-a");
        assertEquals(Integer.valueOf(1), a.loginResult);
        await("groups and conversations", () -> call(a, "net.router.Group", "getGroup", "g1") != null
                && call(a, "net.router.Conversation", "getConversation", "g1") != null);
        // a name that ends in "_" keeps it
        assertEquals("Team_", get(call(a, "net.router.Group", "getGroup", "g1"), "getGname"));
        Object key = Enum.valueOf((Class) a.sdkClass("net.router.ConfigKey"), "maxLengthForMessage");
        await("settings", () -> call(a, "net.router.Config", "getSetting", key) != null);
        assertEquals("500", ((com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolCommon.Setting)
                call(a, "net.router.Config", "getSetting", key)).getValue());

        a.call("net.router.GroupUser", "registerGroupUserListener", "g1", (kotlin.jvm.functions.Function0<Unit>) () -> Unit.INSTANCE);
        await("members", () -> call(a, "net.router.GroupUser", "getGroupUser", "g1", "bob") != null);
        List<Object> users = new CopyOnWriteArrayList<>();
        a.call("net.router.User", "getUsers", new String[]{"bob"}, (Function1<List<?>, Unit>) l -> {
            users.addAll(l);
            return Unit.INSTANCE;
        });
        await("users", () -> users.stream().anyMatch(u -> u != null && "Bob".equals(get(u, "getName"))));

        assertEquals(1, count("alice", "SELECT * FROM GroupEntity WHERE gId='g1' AND gname='Team_'"));
        assertEquals(1, count("alice", "SELECT * FROM ConversationEntity WHERE chatId='g1'"));
        assertEquals(2, count("alice", "SELECT * FROM GroupUserEntity WHERE gId='g1'"));
        assertEquals(1, count("alice", "SELECT * FROM UserEntity WHERE username='bob' AND name='Bob'"));
    }

    @Test
    public void textAndImageReachTheOtherClientWhichMarksThemRead() throws Exception {
        SdkClient a = login("alice", "token-a");
        SdkClient b = login("bob", "token-b");
        await("group sync", () -> call(a, "net.router.Group", "getGroup", "g1") != null
                && call(b, "net.router.Group", "getGroup", "g1") != null);
        List<Object> aRoom = new CopyOnWriteArrayList<>();
        a.call("net.router.Message", "registerNewMessageListener", "g1", (Function1<List<?>, Unit>) l -> {
            aRoom.addAll(l);
            return Unit.INSTANCE;
        });
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        byte[] pngBytes = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAFklEQVR4nGP8z8DAwMDAxMDAwMDAAAANHQEDasKb6QAAAABJRU5ErkJggg==", Base64.DEFAULT);
        Files.write(png.toPath(), pngBytes);

        a.call("net.router.Message", "sendTextMessage", "g1", "hello bob");
        await("text sent", () -> b.received.size() == 1);
        a.call("net.router.Message", "sendImageMessage", "g1", png.getAbsolutePath());
        await("bob receives both", () -> b.received.size() == 2);

        Object text = b.received.get(0);
        Object image = b.received.get(1);
        assertEquals("hello bob", get(text, "getParsedContent"));
        assertEquals("alice", get(text, "getSenderId"));
        ProtocolMessage.MsgPic pic = (ProtocolMessage.MsgPic) get(get(image, "getParsedContent"), "getImage");
        assertTrue(pic.getOrigUrl(), pic.getOrigUrl().startsWith(server.getUrl() + "/files/"));
        assertEquals(2, count("bob", "SELECT * FROM MessageEntity WHERE gId='g1' AND senderId='alice' AND sendStatus='Success'"));

        b.call("net.router.Message", "markMessageAsRead", text);
        b.call("net.router.Message", "markMessageAsRead", image);
        await("bob's read flags", () -> count("bob", "SELECT * FROM MessageEntity WHERE gId='g1' AND readFlag=1") == 2);
        long textId = (Long) get(text, "getMsgId");
        await("alice sees the receipt", () -> aRoom.stream().anyMatch(m ->
                textId == (Long) get(m, "getMsgId") && (Integer) get(m, "getUnreadCount") == 0));
        List<Object> readers = new CopyOnWriteArrayList<>();
        a.call("net.router.GroupUser", "getMessageReadUsers", textId, "g1", (Function2<List<?>, List<?>, Unit>) (unread, read) -> {
            readers.addAll(read);
            return Unit.INSTANCE;
        });
        await("read users", () -> readers.size() == 1);
        assertEquals("bob", get(readers.get(0), "getUsername"));
    }

    @Test
    public void pushesChangeNamesMuteAndSettingsAreAckedAndLogOutKicks() throws Exception {
        SdkClient a = login("alice", "token-a");
        a.call("net.router.GroupUser", "registerGroupUserListener", "g1", (kotlin.jvm.functions.Function0<Unit>) () -> Unit.INSTANCE);
        await("members", () -> call(a, "net.router.GroupUser", "getGroupUser", "g1", "bob") != null);

        server.renameMember("g1", "bob", "Bobby");
        await("member name", () -> "Bobby".equals(get(call(a, "net.router.GroupUser", "getGroupUser", "g1", "bob"), "getNickName")));
        assertEquals("bob", get(call(a, "net.router.GroupUser", "getGroupUser", "g1", "bob"), "getUsername"));
        server.mute("g1", "alice", true);
        await("mute", () -> (Integer) get(call(a, "net.router.GroupUser", "getGroupUser", "g1", "alice"), "getMute") == 1);
        await("acks", () -> server.ackedPushIds.size() == 2);

        server.kick("alice", 0);
        await("kicked", () -> !(Boolean) call(a, "net.MarsCallback", "isLogoned"));
    }
}
