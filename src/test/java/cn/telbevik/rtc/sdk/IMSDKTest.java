/*
 * Runs real IM SDK clients against a local ImServer that has two users and a shared group g1. The
 * tests check both what the clients report through their listeners and what they store in each
 * user's SQLite database. SdkClient calls SDK objects by class and method name, so the tests pass
 * SDK classes, enum values and Kotlin function types through reflection and read results with get.
 * Most steps send a request and then await a condition, because syncing, pushes, uploads and
 * receipts complete asynchronously. count opens the user's database read-only on each poll, so it
 * sees whatever the client has written so far.
 */
package cn.telbevik.rtc.sdk;

import static cn.telbevik.rtc.sdk.SdkClient.await;
import static cn.telbevik.rtc.sdk.SdkClient.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolCommon;
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolEnum;
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.velsatro.rtc.ims.server.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** IM SDK clients against the IM server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class IMSDKTest {
    /**
     * A new server for each test instance: setUp starts and seeds it, and tearDown stops every
     * client first and then the server.
     */
    private final ImServer server = new ImServer();
    /**
     * Holds every client started by login, including refused ones, so tearDown can stop them all.
     */
    private final List<SdkClient> clients = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start();
        server.addUser("alice", "token-a", "Alice");
        server.addUser("bob", "token-b", "Bob");
        // The group name ends in an underscore, which the login test checks is kept as is.
        server.addGroup("g1", "Team_", "alice", "bob");
    }

    @After
    public void tearDown() throws Exception {
        for (SdkClient c : clients) c.stop();
        server.stop();
    }

    /**
     * Returns once loginResult is set, which happens on refusal as well as on success. A wrong
     * token therefore still returns a client, whose loginResult holds the error code.
     */
    private SdkClient login(String user, String token) throws Exception {
        SdkClient c = new SdkClient().start(server, user, token);
        clients.add(c);
        await(user + " login", () -> c.loginResult != null);
        return c;
    }

    /**
     * Wraps the checked exceptions from the reflective call in RuntimeException, so call can be
     * used inside the lambdas passed to await.
     */
    private static Object call(SdkClient c, String object, String method, Object... args) {
        try {
            return c.call(object, method, args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Counts the rows matching sql in the app database named imdb_ plus the user, for example
     * imdb_bob. The database and cursor are closed after each count, so a polling loop reopens
     * them every time.
     */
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
        // A refused login reports RET_TOKEN_INVALID, and the client does not count as logged on.
        assertEquals(Integer.valueOf(ImServer.RET_TOKEN_INVALID), c.loginResult);
        assertFalse((Boolean) call(c, "net.MarsCallback", "isLogoned"));
    }

    @Test
    public void loginSyncsSettingsConversationsGroupsMembersAndUsers() throws Exception {
        // The setting is stored on the server before login, so it is part of what the login sync
        // brings.
        server.putSetting("maxLengthForMessage", "500");
        SdkClient a = login("alice", "token-a");
        // 1 is the login result this test expects on success.
        assertEquals(Integer.valueOf(1), a.loginResult);
        await("groups and conversations", () -> call(a, "net.router.Group", "getGroup", "g1") != null
                && call(a, "net.router.Conversation", "getConversation", "g1") != null);
        // a name that ends in "_" keeps it
        assertEquals("Team_", get(call(a, "net.router.Group", "getGroup", "g1"), "getGname"));
        // ConfigKey is only known at run time through sdkClass, so its constant is looked up with
        // a raw Enum.valueOf.
        Object key = Enum.valueOf((Class) a.sdkClass("net.router.ConfigKey"), "maxLengthForMessage");
        await("settings", () -> call(a, "net.router.Config", "getSetting", key) != null);
        assertEquals("500", ((ProtocolCommon.Setting) call(a, "net.router.Config", "getSetting", key)).getValue());

        // Members of g1 are awaited only after a group-user listener is registered for it; the
        // listener itself does nothing.
        a.call("net.router.GroupUser", "registerGroupUserListener", "g1", (kotlin.jvm.functions.Function0<Unit>) () -> Unit.INSTANCE);
        await("members", () -> call(a, "net.router.GroupUser", "getGroupUser", "g1", "bob") != null);
        List<Object> users = new CopyOnWriteArrayList<>();
        // getUsers answers through a callback, so every result is collected and the test waits
        // until bob's name Bob is among them.
        a.call("net.router.User", "getUsers", new String[]{"bob"}, (Function1<List<?>, Unit>) l -> {
            users.addAll(l);
            return Unit.INSTANCE;
        });
        await("users", () -> users.stream().anyMatch(u -> u != null && "Bob".equals(get(u, "getName"))));

        // After sync the store holds one row each for the group, its conversation and the user
        // bob, and two group-user rows, one per member.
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
        // Messages that the sender's own g1 listener sees; the read receipt is looked for here
        // later.
        List<Object> aRoom = new CopyOnWriteArrayList<>();
        a.call("net.router.Message", "registerNewMessageListener", "g1", (Function1<List<?>, Unit>) l -> {
            aRoom.addAll(l);
            return Unit.INSTANCE;
        });
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        // Fixed image bytes are written to the cache directory so the SDK has a file to upload.
        byte[] pngBytes = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAFklEQVR4nGP8z8DAwMDAxMDAwMDAAAANHQEDasKb6QAAAABJRU5ErkJggg==", Base64.DEFAULT);
        Files.write(png.toPath(), pngBytes);

        a.call("net.router.Message", "sendTextMessage", "g1", "hello bob");
        // Waiting for the text before sending the image fixes the order, so received index 0 is
        // the text and index 1 is the image.
        await("text sent", () -> b.received.size() == 1);
        a.call("net.router.Message", "sendImageMessage", "g1", png.getAbsolutePath());
        await("bob receives both", () -> b.received.size() == 2);

        Object text = b.received.get(0);
        Object image = b.received.get(1);
        assertEquals("hello bob", get(text, "getParsedContent"));
        assertEquals("alice", get(text, "getSenderId"));
        ProtocolMessage.MsgPic pic = (ProtocolMessage.MsgPic) get(get(image, "getParsedContent"), "getImage");
        // The image is uploaded to the server, so the receiver's original url points under the
        // server's /files/ path.
        assertTrue(pic.getOrigUrl(), pic.getOrigUrl().startsWith(server.getUrl() + "/files/"));
        // The receiver stores both messages with send status Success.
        assertEquals(2, count("bob", "SELECT * FROM MessageEntity WHERE gId='g1' AND senderId='alice' AND sendStatus='Success'"));

        b.call("net.router.Message", "markMessageAsRead", text);
        b.call("net.router.Message", "markMessageAsRead", image);
        // Marking both messages read sets readFlag=1 on the receiver's two rows and sends a
        // receipt, which reaches the sender as the text's unreadCount dropping to 0.
        await("bob's read flags", () -> count("bob", "SELECT * FROM MessageEntity WHERE gId='g1' AND readFlag=1") == 2);
        long textId = (Long) get(text, "getMsgId");
        await("alice sees the receipt", () -> aRoom.stream().anyMatch(m ->
                textId == (Long) get(m, "getMsgId") && (Integer) get(m, "getUnreadCount") == 0));
        List<Object> readers = new CopyOnWriteArrayList<>();
        // The callback gets unread and read users separately; only the read list is kept, and it
        // must hold just bob.
        a.call("net.router.GroupUser", "getMessageReadUsers", textId, "g1", (Function2<List<?>, List<?>, Unit>) (unread, read) -> {
            readers.addAll(read);
            return Unit.INSTANCE;
        });
        await("read users", () -> readers.size() == 1);
        assertEquals("bob", get(readers.get(0), "getUsername"));
    }

    @Test
    public void twoImagesOfTheSameNameAreEachUploadedWithTheirOwnBytes() throws Exception {
        SdkClient a = login("alice", "token-a");
        SdkClient b = login("bob", "token-b");
        await("group sync", () -> call(a, "net.router.Group", "getGroup", "g1") != null);
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        byte[] first = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAFklEQVR4nGP8z8DAwMDAxMDAwMDAAAANHQEDasKb6QAAAABJRU5ErkJggg==", Base64.DEFAULT);
        byte[] second = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==", Base64.DEFAULT);
        // Both files are named pic.png but sit in different directories; the check below requires
        // each message's url to serve the bytes of its own file.
        File firstPng = new File(new File(cache, "a"), "pic.png"), secondPng = new File(new File(cache, "b"), "pic.png");
        firstPng.getParentFile().mkdirs();
        secondPng.getParentFile().mkdirs();
        Files.write(firstPng.toPath(), first);
        Files.write(secondPng.toPath(), second);

        a.call("net.router.Message", "sendImageMessage", "g1", firstPng.getAbsolutePath());
        await("first image", () -> b.received.size() == 1);
        a.call("net.router.Message", "sendImageMessage", "g1", secondPng.getAbsolutePath());
        await("second image", () -> b.received.size() == 2);
        // Message i was sent from file i, because each send waited for the previous message to
        // arrive.
        for (int i = 0; i < 2; i++) {
            String url = ((ProtocolMessage.MsgPic) get(get(b.received.get(i), "getParsedContent"), "getImage")).getOrigUrl();
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(url, Arrays.equals(i == 0 ? first : second, in.readAllBytes()));
            }
        }
    }

    @Test
    public void pushesChangeNamesMuteAndSettingsAreAckedAndLogOutKicks() throws Exception {
        SdkClient a = login("alice", "token-a");
        a.call("net.router.GroupUser", "registerGroupUserListener", "g1", (kotlin.jvm.functions.Function0<Unit>) () -> Unit.INSTANCE);
        await("members", () -> call(a, "net.router.GroupUser", "getGroupUser", "g1", "bob") != null);

        // Server pushes: renaming bob changes his nickname but not his username, and muting alice
        // sets her mute to 1. Both pushes must be acked, two in all.
        server.renameMember("g1", "bob", "Bobby");
        await("member name", () -> "Bobby".equals(get(call(a, "net.router.GroupUser", "getGroupUser", "g1", "bob"), "getNickName")));
        assertEquals("bob", get(call(a, "net.router.GroupUser", "getGroupUser", "g1", "bob"), "getUsername"));
        server.mute("g1", "alice", true);
        await("mute", () -> (Integer) get(call(a, "net.router.GroupUser", "getGroupUser", "g1", "alice"), "getMute") == 1);
        await("acks", () -> server.ackedPushIds.size() == 2);

        server.kick("alice", 0);
        // After the kick the client reports itself as no longer logged on.
        await("kicked", () -> !(Boolean) call(a, "net.MarsCallback", "isLogoned"));
    }

    /**
     * Collects every list a callback delivers into the given list.
     */
    private static Function1<List<?>, Unit> into(List<Object> list) {
        return l -> {
            list.addAll(l);
            return Unit.INSTANCE;
        };
    }

    /**
     * Counts how many times a no-argument listener fires.
     */
    private static Function0<Unit> counter(AtomicInteger calls) {
        return () -> {
            calls.incrementAndGet();
            return Unit.INSTANCE;
        };
    }

    /**
     * Returns the first message with this msgId whose getter result equals value, or null if none
     * does. value must have the getter's boxed type, Long for updatedTime and Integer for
     * recallFlag, or equals never matches.
     */
    private static Object find(List<Object> messages, long msgId, String getter, Object value) {
        for (Object m : messages) {
            if (msgId == (Long) get(m, "getMsgId") && value.equals(get(m, getter))) return m;
        }
        return null;
    }

    @Test
    public void audioIsUploadedDownloadedByTheReceiverAndMarkedPlayed() throws Exception {
        SdkClient a = login("alice", "token-a");
        SdkClient b = login("bob", "token-b");
        await("group sync", () -> call(a, "net.router.Group", "getGroup", "g1") != null);
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr");
        // Any bytes will do for the audio file; the receiver's download is compared with them.
        Files.write(voice.toPath(), "#!AMR voice".getBytes());

        a.call("net.router.Message", "sendAudioMessage", "g1", voice.getAbsolutePath(), 2.5f);
        await("bob receives the audio", () -> b.received.size() == 1);
        Object audio = b.received.get(0);
        // Sent with a duration of 2.5, the audio arrives with a duration of 2, so the duration is
        // carried as a whole number; 4 is the format the test expects for audio.
        assertEquals(4, get(audio, "getMFormat"));
        assertEquals(2, ((ProtocolMessage.MsgAudio) get(get(audio, "getParsedContent"), "getAudio")).getAudioDuration());

        // the system binds the download library's service (declared in the manifest) in this process
        Application app = RuntimeEnvironment.getApplication();
        Class<?> service = FileDownloadService.SeparateProcessService.class;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent(app, service)));
        // The download lands in the cache directory's upload_audio folder under the original file
        // name and is stored unplayed until it is marked played.
        b.call("net.router.Message", "tryLoadMessageAudio", audio);
        await("downloaded", () -> count("bob", "SELECT * FROM AudioEntity WHERE path LIKE '%/upload_audio/voice.amr' AND played=0") == 1);
        assertEquals("#!AMR voice", new String(Files.readAllBytes(new File(app.getCacheDir(), "upload_audio/voice.amr").toPath())));
        b.call("net.router.Message", "markAudioMessageAsPlayed", audio);
        await("played", () -> count("bob", "SELECT * FROM AudioEntity WHERE played=1") == 1);
    }

    @Test
    public void updatedAndRecalledMessagesReachTheOtherClientsListener() throws Exception {
        SdkClient a = login("alice", "token-a");
        SdkClient b = login("bob", "token-b");
        await("group sync", () -> call(a, "net.router.Group", "getGroup", "g1") != null
                && call(b, "net.router.Group", "getGroup", "g1") != null);
        List<Object> aRoom = new CopyOnWriteArrayList<>();
        List<Object> bRoom = new CopyOnWriteArrayList<>();
        a.call("net.router.Message", "registerNewMessageListener", "g1", into(aRoom));
        b.call("net.router.Message", "registerNewMessageListener", "g1", into(bRoom));
        // BusinessEntity is built by reflection through its constructor taking String, String and
        // Map; the map is null here.
        Class<?> business = a.sdkClass("database.entities.BusinessEntity");
        a.call("net.router.Message", "sendBusinessMessage", "g1",
                business.getConstructor(String.class, String.class, Map.class).newInstance("shop", "{\"v\":1}", null));
        await("bob receives the card", () -> b.received.size() == 1);
        long msgId = (Long) get(b.received.get(0), "getMsgId");
        // The sender's own copy of the sent card, taken from its room listener with send status
        // Success; both update and revoke take this object.
        Object sent = find(aRoom, msgId, "getSendStatus", Enum.valueOf((Class) a.sdkClass("database.entities.MsgSendStatus"), "Success"));

        a.call("net.router.Message", "updateBusinessMessage", sent,
                business.getConstructor(String.class, String.class, Map.class).newInstance("shop", "{\"v\":2}", null));
        await("bob sees the update", () -> bRoom.stream().anyMatch(m -> msgId == (Long) get(m, "getMsgId")
                && "{\"v\":2}".equals(get(get(m, "getParsedContent"), "getBusinessData"))));
        // The update time the server assigned; the sender's copy and both databases must carry the
        // same value.
        long updatedTime = server.getGroup("g1").messages.stream().filter(m -> m.getMsgId() == msgId).findFirst().get().getUpdatedTime();
        await("alice's update answered", () -> find(aRoom, msgId, "getUpdatedTime", updatedTime) != null);
        String updatedRow = "SELECT * FROM MessageEntity WHERE msgId=" + msgId + " AND updatedTime=" + updatedTime;
        assertEquals(1, count("alice", updatedRow));
        assertEquals(1, count("bob", updatedRow));

        AtomicReference<Boolean> recalled = new AtomicReference<>();
        // The revoke callback must report true. Afterwards both stored rows have recallFlag 1, and
        // the receiver's listener sees the flag.
        a.call("net.router.Message", "revokeMessage", sent, (Function1<Boolean, Unit>) ok -> {
            recalled.set(ok);
            return Unit.INSTANCE;
        });
        await("bob sees the recall", () -> find(bRoom, msgId, "getRecallFlag", 1) != null);
        assertEquals(Boolean.TRUE, recalled.get());
        assertEquals(1, count("alice", "SELECT * FROM MessageEntity WHERE msgId=" + msgId + " AND recallFlag=1"));
        assertEquals(1, count("bob", "SELECT * FROM MessageEntity WHERE msgId=" + msgId + " AND recallFlag=1"));
    }

    @Test
    public void historyComesFromTheStoreThenFromTheServer() throws Exception {
        // Three messages from bob are posted on the server before alice logs in, so her store
        // starts empty.
        for (int i = 1; i <= 3; i++) {
            Thread.sleep(2); // one message a millisecond, as the history orders them by time
            server.post(server.getGroup("g1"), "bob", ProtocolMessage.GMessage.newBuilder().setType(8).setMType(256).setMFormat(0)
                    .setBody(ProtocolMessage.MsgText.newBuilder().setContent("old " + i).build().toByteString()));
        }
        SdkClient a = login("alice", "token-a");
        List<List<?>> pages = new CopyOnWriteArrayList<>();
        Function1<List<?>, Unit> page = l -> {
            pages.add(l);
            return Unit.INSTANCE;
        };
        // With a null anchor, DESC history answers twice: first from the local store, empty on a
        // fresh login, then from the server with all 3 messages, which are then stored.
        a.call("net.router.Message", "getMessages", "g1", null, ProtocolEnum.Sort.DESC, page);
        await("stored, then fetched", () -> pages.size() == 2);
        assertEquals(0, pages.get(0).size());
        assertEquals(3, pages.get(1).size());
        assertEquals(3, count("alice", "SELECT * FROM MessageEntity WHERE gId='g1' AND sendStatus='Success'"));
        Object newest = pages.get(1).stream().filter(m -> "old 3".equals(get(m, "getParsedContent"))).findFirst().get();

        pages.clear();
        // Anchored at old 3, both the stored page and the fetched page hold the 2 older messages
        // and never the anchor itself.
        a.call("net.router.Message", "getMessages", "g1", newest, ProtocolEnum.Sort.DESC, page);
        await("older ones, stored then fetched", () -> pages.size() == 2);
        for (List<?> older : pages) {
            assertEquals(2, older.size());
            assertTrue(older.stream().noneMatch(m -> "old 3".equals(get(m, "getParsedContent"))));
        }
    }

    @Test
    public void groupConversationAndSettingPushesReachTheListeners() throws Exception {
        server.addUser("carol", "token-c", "Carol");
        server.addGroup("g2", "Shop", "carol");
        SdkClient a = login("alice", "token-a");
        await("sync", () -> call(a, "net.router.Group", "getGroup", "g1") != null
                && call(a, "net.router.Conversation", "getConversation", "g1") != null);
        // Counters for how often each listener fires; rename, join and leave each change groups
        // and conversations, so at least 3 calls of each are expected.
        AtomicInteger groups = new AtomicInteger(), conversations = new AtomicInteger(), settings = new AtomicInteger();
        a.call("net.router.Group", "registerGroupsStatus", counter(groups));
        a.call("net.router.Conversation", "registerConversationStatus", counter(conversations));
        a.call("net.router.Config", "registerConfigListener", counter(settings));

        server.renameGroup("g1", "Team 2");
        await("renamed", () -> "Team 2".equals(get(call(a, "net.router.Group", "getGroup", "g1"), "getGname"))
                && "Team 2".equals(get(call(a, "net.router.Conversation", "getConversation", "g1"), "getName")));
        server.addMember("g2", "alice");
        await("joined", () -> call(a, "net.router.Group", "getGroup", "g2") != null
                && call(a, "net.router.Conversation", "getConversation", "g2") != null);
        // Removing alice from g1 drops its group and conversation from memory and its group row
        // from her database, while g2's conversation row is added.
        server.removeMember("g1", "alice");
        await("left", () -> call(a, "net.router.Group", "getGroup", "g1") == null
                && call(a, "net.router.Conversation", "getConversation", "g1") == null);
        assertEquals(0, count("alice", "SELECT * FROM GroupEntity WHERE gId='g1'"));
        assertEquals(1, count("alice", "SELECT * FROM ConversationEntity WHERE chatId='g2'"));
        Object key = Enum.valueOf((Class) a.sdkClass("net.router.ConfigKey"), "readReceiptEnable");
        // A setting changed after login arrives as a push and must fire the config listener as
        // well as update the stored value.
        server.putSetting("readReceiptEnable", "false");
        await("setting", () -> settings.get() > 0 && call(a, "net.router.Config", "getSetting", key) != null);
        assertEquals("false", ((ProtocolCommon.Setting) call(a, "net.router.Config", "getSetting", key)).getValue());
        assertTrue(groups.get() >= 3 && conversations.get() >= 3);
    }

    @Test
    public void aFailedPageOfTheReloadKeepsTheStoredGroupsAndConversations() throws Exception {
        SdkClient first = login("alice", "token-a");
        await("stored", () -> count("alice", "SELECT * FROM GroupEntity WHERE gId='g1'") == 1
                && count("alice", "SELECT * FROM ConversationEntity WHERE chatId='g1'") == 1);
        // The first client's rows stay in the database; the next login is made to fail its group
        // and conversation list pages.
        first.stop();
        server.refused.add("listGroup");
        server.refused.add("listConversation");

        SdkClient again = login("alice", "token-a");
        // Both refused requests must reach the server before the test goes on.
        await("refused pages", () -> server.refusals.size() == 2);
        // an answer that comes after the refusals on the same link is handled after them
        AtomicInteger answers = new AtomicInteger();
        again.call("net.router.Message", "fetchMessages", "g1", null, ProtocolEnum.Sort.DESC, (Function1<List<?>, Unit>) l -> {
            answers.incrementAndGet();
            return Unit.INSTANCE;
        });
        await("a later answer", () -> answers.get() == 1);
        // A failed reload page leaves the stored group and conversation in place, with exactly one
        // row each, neither removed nor duplicated.
        assertNotNull(call(again, "net.router.Group", "getGroup", "g1"));
        assertNotNull(call(again, "net.router.Conversation", "getConversation", "g1"));
        assertEquals(1, count("alice", "SELECT * FROM GroupEntity WHERE gId='g1'"));
        assertEquals(1, count("alice", "SELECT * FROM ConversationEntity WHERE chatId='g1'"));
    }
}
