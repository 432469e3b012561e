package com.velsatro.rtc.ims.server;

import com.google.protobuf.MessageLite;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolCommon;
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolEnum;
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage.GMessage;
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate;
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolUserGroup;
import com.velsatro.rtc.ims.common.proto.client.ProtocolResult;
import com.velsatro.rtc.ims.connector.common.proto.client.ProtocolTimestamp;
import com.velsatro.rtc.ims.connector.common.proto.client.ProtocolUserAuth;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the IM server (long link and its HTTP side), for tests and the README's run on
 * 127.0.0.1. It speaks the framing of the Mars stand-in (com.tencent.mars.stn.StnLogic): identify
 * (cmd 1), commands (cmd 2, named in the extend JSON, answered with ProtocolResult.Result), pushes
 * (cmd 3, header router {"cmd":name} in the extend block) and push acks (cmd 4). It keeps users,
 * groups, members, messages and read marks in memory, answers the commands from them, pushes
 * messages, recalls, updates and read marks to the other connected members, and serves
 * POST /public/file/uploadimg, POST /public/file/uploadAppLog and GET /files/.
 */
public class ImServer {
    public static final int CMD_AUTH = 1, CMD_REQUEST = 2, CMD_PUSH = 3, CMD_ACK = 4;
    public static final int RET_OK = 1, RET_FAIL = 0, RET_TOKEN_INVALID = 3001, RET_NOT_IN_GROUP = 2010;

    public static final class User {
        public final String username, token, name;

        User(String username, String token, String name) {
            this.username = username;
            this.token = token;
            this.name = name;
        }
    }

    public static final class Group {
        public final String gId;
        public String name;
        public final long createTime = System.currentTimeMillis();
        public long updateTime = createTime;
        /** username -> nickName */
        public final Map<String, String> members = new LinkedHashMap<>();
        /** usernames muted in this group */
        public final Set<String> muted = ConcurrentHashMap.newKeySet();
        public final List<GMessage> messages = new ArrayList<>();

        Group(String gId, String name) {
            this.gId = gId;
            this.name = name;
        }
    }

    /** One uploaded file or log. */
    public static final class Upload {
        public final Map<String, String> fields;
        public final String fileName;
        public final byte[] data;

        Upload(Map<String, String> fields, String fileName, byte[] data) {
            this.fields = fields;
            this.fileName = fileName;
            this.data = data;
        }
    }

    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Group> groups = new ConcurrentHashMap<>();
    private final Map<String, ProtocolCommon.Setting> settings = new ConcurrentHashMap<>();
    /** msgId -> (username -> read time) */
    private final Map<Long, Map<String, Long>> reads = new ConcurrentHashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final Map<String, Upload> files = new ConcurrentHashMap<>();
    public final List<Upload> logUploads = new CopyOnWriteArrayList<>();
    /** request ids of the pushes that clients acknowledged */
    public final Set<Integer> ackedPushIds = ConcurrentHashMap.newKeySet();
    private final AtomicInteger pushIds = new AtomicInteger(1);
    /** Commands the server answers with a failure while they are listed (a busy server), and those it refused. */
    public final Set<String> refused = ConcurrentHashMap.newKeySet();
    public final List<String> refusals = new CopyOnWriteArrayList<>();
    private long lastMsgId;

    private ServerSocket serverSocket;
    private HttpServer http;

    public synchronized void start() throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        serverSocket = new ServerSocket(0, 50, local);
        Thread acceptor = new Thread(this::accept, "im-server");
        acceptor.setDaemon(true);
        acceptor.start();
        http = HttpServer.create(new InetSocketAddress(local, 0), 0);
        http.createContext("/public/file/uploadimg", this::uploadImage);
        http.createContext("/public/file/uploadAppLog", this::uploadLog);
        http.createContext("/files/", this::download);
        http.start();
    }

    public synchronized void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        for (Session s : sessions) {
            s.close();
        }
    }

    public int getSocketPort() {
        return serverSocket.getLocalPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ---- data the server keeps (set up by the test or the run) ----

    public void addUser(String username, String token, String name) {
        users.put(username, new User(username, token, name));
    }

    public Group addGroup(String gId, String name, String... members) {
        Group g = new Group(gId, name);
        for (String m : members) {
            g.members.put(m, "");
        }
        groups.put(gId, g);
        return g;
    }

    public Group getGroup(String gId) {
        return groups.get(gId);
    }

    /** Sets a setting and pushes settingChange to every connected client. */
    public void putSetting(String key, String value) {
        ProtocolCommon.Setting s = ProtocolCommon.Setting.newBuilder().setKey(key).setValue(value).setEnable(true).build();
        settings.put(key, s);
        for (Session session : sessions) {
            if (session.username != null) {
                session.push("settingChange", ProtocolOperate.SettingsChange.newBuilder().addSettings(s).build());
            }
        }
    }

    /** Changes a member's name in a group and tells the group's connected members. */
    public void renameMember(String gId, String username, String nickName) {
        Group g = groups.get(gId);
        synchronized (g) {
            g.members.put(username, nickName);
        }
        pushToMembers(g, null, "groupUserNameChange", ProtocolOperate.GroupChangeNotice.newBuilder()
                .setGroupId(gId).setGroupName(g.name).setMemberId(username).setMemberName(nickName).build());
    }

    /** Renames a group and tells its connected members. */
    public void renameGroup(String gId, String name) {
        Group g = groups.get(gId);
        synchronized (g) {
            g.name = name;
            g.updateTime = System.currentTimeMillis();
        }
        pushToMembers(g, null, "groupNameChange", ProtocolOperate.GroupChangeNotice.newBuilder().setGroupId(gId).setGroupName(name).build());
    }

    /** Adds a member, tells the group's connected members, and gives the new member the conversation. */
    public void addMember(String gId, String username) {
        Group g = groups.get(gId);
        synchronized (g) {
            g.members.put(username, "");
            g.updateTime = System.currentTimeMillis();
        }
        pushToMembers(g, null, "memberAdd", ProtocolOperate.GroupChangeNotice.newBuilder().setGroupId(gId)
                .setGroupName(g.name).setMemberId(username).setMemberName(users.get(username).name).build());
        for (Session s : sessions) {
            if (username.equals(s.username)) s.push("conversationChange", conversation(g, username));
        }
    }

    /** Removes a member and tells the group's connected members, the removed one included. */
    public void removeMember(String gId, String username) {
        Group g = groups.get(gId);
        pushToMembers(g, null, "memberExited", ProtocolOperate.GroupChangeNotice.newBuilder().setGroupId(gId)
                .setGroupName(g.name).setMemberId(username).setMemberName(users.get(username).name).build());
        synchronized (g) {
            g.members.remove(username);
        }
    }

    /** Mutes or unmutes a member and tells that member. */
    public void mute(String gId, String username, boolean mute) {
        Group g = groups.get(gId);
        if (mute) g.muted.add(username); else g.muted.remove(username);
        ProtocolOperate.UserMuteNotify notify = ProtocolOperate.UserMuteNotify.newBuilder().setGroupId(gId).setMute(mute ? 1 : 0).build();
        for (Session s : sessions) {
            if (username.equals(s.username)) s.push("userMute", notify);
        }
    }

    /** Signs a user out: pushes logOut with the given result code to the user's clients. */
    public void kick(String username, int ret) {
        for (Session s : sessions) {
            if (username.equals(s.username)) {
                s.push("logOut", ProtocolResult.Result.newBuilder().setRet(ret).setMsg("signed out").build());
            }
        }
    }

    /** Serves another HTTP API on this server's port (the customer-service stand-in). */
    public void addContext(String path, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(path, handler);
    }

    /**
     * Stores a message of a member (a user or a service's bot) in the group and pushes it to the
     * group's other connected members, as sendMessage does.
     */
    public GMessage post(Group g, String sender, GMessage.Builder message) {
        GMessage stored;
        synchronized (g) {
            long now = System.currentTimeMillis();
            lastMsgId = Math.max(lastMsgId + 1, now);
            if (message.getUuid().isEmpty()) message.setUuid(java.util.UUID.randomUUID().toString());
            stored = message.setGId(g.gId).setMsgId(lastMsgId).setCreatedTime(now).setUpdatedTime(now)
                    .setSenderId(sender).setSenderName(users.get(sender).name).build();
            g.messages.add(stored);
            g.updateTime = now;
        }
        pushToMembers(g, sender, "sendMessage", stored);
        return stored;
    }

    // ---- long link ----

    private void accept() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                Session s = new Session(socket);
                sessions.add(s);
                Thread t = new Thread(s::run, "im-server-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class Session {
        final Socket socket;
        final DataOutputStream out;
        volatile String username;
        int clientVersion;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    if (in.readInt() != 26) throw new IOException("bad header");
                    clientVersion = in.readInt();
                    int cmdId = in.readInt();
                    int seq = in.readInt();
                    int bodyLength = in.readInt();
                    int extendLength = in.readInt();
                    if (bodyLength < 0 || extendLength < 0 || bodyLength + extendLength > (1 << 20)) {
                        throw new IOException("bad length");
                    }
                    in.readByte();
                    in.readByte();
                    byte[] extend = new byte[extendLength];
                    in.readFully(extend);
                    byte[] body = new byte[bodyLength];
                    in.readFully(body);
                    handle(cmdId, seq, body, new String(extend, StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                close();
            }
        }

        void handle(int cmdId, int seq, byte[] body, String extend) throws IOException {
            if (cmdId == CMD_AUTH) {
                write(CMD_AUTH, seq, auth(ProtocolUserAuth.Request.parseFrom(body)).toByteArray(), new byte[0]);
            } else if (cmdId == CMD_ACK) {
                ackedPushIds.add(Integer.parseInt(new String(body, StandardCharsets.UTF_8)));
            } else if (cmdId == CMD_REQUEST) {
                ProtocolResult.Result result;
                if (username == null) {
                    result = fail(RET_FAIL, "not signed in");
                } else {
                    try {
                        String cmd = new JSONObject(extend).optString("cmd");
                        if (refused.contains(cmd)) {
                            refusals.add(cmd);
                            result = fail(RET_FAIL, "server busy");
                        } else {
                            result = command(this, cmd, body);
                        }
                    } catch (RuntimeException | IOException | JSONException e) {
                        result = fail(RET_FAIL, extend + ": " + e);
                    }
                }
                write(CMD_REQUEST, seq, result.toByteArray(), new byte[0]);
            }
        }

        ProtocolResult.Result auth(ProtocolUserAuth.Request req) {
            User u = users.get(req.getUsername());
            if (u == null || !u.token.equals(req.getToken())) {
                return fail(RET_TOKEN_INVALID, "token invalid");
            }
            username = u.username;
            return ok(ProtocolUserAuth.Response.newBuilder().setUsername(u.username).setName(u.name)
                    .setActive(true).setLastLogin(System.currentTimeMillis()).build());
        }

        void push(String cmd, MessageLite body) {
            int id = pushIds.getAndIncrement();
            write(CMD_PUSH, id, body.toByteArray(),
                    new JSONObject(Collections.singletonMap("cmd", cmd)).toString().getBytes(StandardCharsets.UTF_8));
        }

        void write(int cmdId, int seq, byte[] body, byte[] extend) {
            try {
                synchronized (out) {
                    out.writeInt(26);
                    out.writeInt(clientVersion);
                    out.writeInt(cmdId);
                    out.writeInt(seq);
                    out.writeInt(body.length);
                    out.writeInt(extend.length);
                    out.writeByte(0);
                    out.writeByte(0);
                    out.write(extend);
                    out.write(body);
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            sessions.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static ProtocolResult.Result ok(MessageLite response) {
        ProtocolResult.Result.Builder b = ProtocolResult.Result.newBuilder().setRet(RET_OK).setMsg("ok");
        if (response != null) b.setResponse(response.toByteString());
        return b.build();
    }

    private static ProtocolResult.Result fail(int ret, String msg) {
        return ProtocolResult.Result.newBuilder().setRet(ret).setMsg(msg).build();
    }

    private ProtocolResult.Result command(Session s, String cmd, byte[] body) throws IOException {
        String me = s.username;
        switch (cmd) {
            case "timesync":
                return ok(ProtocolTimestamp.Response.newBuilder().setTimestamp(System.currentTimeMillis()).build());
            case "listSetting":
                return ok(ProtocolOperate.ListSettingsResponse.newBuilder().addAllSettings(settings.values()).build());
            case "listConversation": {
                ProtocolOperate.ListConversationsRequest req = ProtocolOperate.ListConversationsRequest.parseFrom(body);
                List<ProtocolUserGroup.Conversation> all = new ArrayList<>();
                if (req.getConversationTypesList().contains(2)) {
                    for (Group g : groupsOf(me)) {
                        if (g.updateTime >= req.getStartUpdateTime()) all.add(conversation(g, me));
                    }
                }
                int limit = Math.max(1, req.getLimit());
                return ok(ProtocolOperate.ListConversationsResponse.newBuilder()
                        .addAllUpdateConversations(page(all, req.getOffset(), limit))
                        .setPagination(ProtocolOperate.Pagination.newBuilder().setTotalPage((all.size() + limit - 1) / limit))
                        .build());
            }
            case "markConversationAsAllRead": {
                String conId = ProtocolOperate.MarkConversationAsAllReadRequest.parseFrom(body).getConId();
                Group g = member(conId, me);
                synchronized (g) {
                    for (GMessage m : g.messages) markRead(m.getMsgId(), me);
                }
                return ok(ProtocolOperate.MarkConversationAsAllReadResponse.newBuilder().setConId(conId)
                        .setUpdateTime(System.currentTimeMillis()).build());
            }
            case "listGroup": {
                ProtocolOperate.ListGroupRequest req = ProtocolOperate.ListGroupRequest.parseFrom(body);
                List<ProtocolOperate.GroupInfo> all = new ArrayList<>();
                for (Group g : groupsOf(me)) all.add(groupInfo(g));
                int limit = Math.max(1, req.getLimit());
                return ok(ProtocolOperate.ListGroupResponse.newBuilder().addAllGroups(page(all, req.getOffset(), limit))
                        .setNext(req.getOffset() * limit < all.size()).build());
            }
            case "getGroupInfo": {
                ProtocolOperate.GetGroupInfoResponse.Builder b = ProtocolOperate.GetGroupInfoResponse.newBuilder();
                for (String gId : ProtocolOperate.GetGroupInfoRequest.parseFrom(body).getGIdList()) {
                    Group g = groups.get(gId);
                    if (g != null && g.members.containsKey(me)) b.addGroupInfos(groupInfo(g));
                }
                return ok(b.build());
            }
            case "listGroupMember": {
                ProtocolOperate.ListGroupMembersRequest req = ProtocolOperate.ListGroupMembersRequest.parseFrom(body);
                Group g = member(req.getGId(), me);
                List<ProtocolOperate.GroupMember> all = new ArrayList<>();
                synchronized (g) {
                    for (String u : g.members.keySet()) all.add(groupMember(g, u));
                }
                int limit = Math.max(1, req.getLimit());
                return ok(ProtocolOperate.ListGroupMembersResponse.newBuilder().addAllUsers(page(all, req.getOffset(), limit))
                        .setPagination(ProtocolOperate.Pagination.newBuilder().setTotalPage((all.size() + limit - 1) / limit))
                        .build());
            }
            case "getGroupMember": {
                ProtocolOperate.GetGroupMemberRequest req = ProtocolOperate.GetGroupMemberRequest.parseFrom(body);
                Group g = member(req.getGId(), me);
                if (!g.members.containsKey(req.getUsername())) return fail(RET_FAIL, "no such member");
                return ok(ProtocolOperate.GetGroupMemberResponse.newBuilder().setUsers(groupMember(g, req.getUsername())).build());
            }
            case "listUserInfo": {
                ProtocolOperate.ListUserInfosResponse.Builder b = ProtocolOperate.ListUserInfosResponse.newBuilder();
                for (String uid : ProtocolOperate.ListUserInfosRequest.parseFrom(body).getUidsList()) {
                    User u = users.get(uid);
                    if (u != null) b.addUserInfos(ProtocolOperate.UserInfo.newBuilder().setUsername(u.username).setName(u.name));
                }
                return ok(b.build());
            }
            case "listGroupMessage": {
                ProtocolOperate.ListHistoryMessagesRequest req = ProtocolOperate.ListHistoryMessagesRequest.parseFrom(body);
                Group g = member(req.getConId(), me);
                boolean asc = req.getSort() == ProtocolEnum.Sort.ASC;
                List<GMessage> picked = new ArrayList<>();
                synchronized (g) {
                    List<GMessage> list = new ArrayList<>(g.messages);
                    if (!asc) Collections.reverse(list);
                    for (GMessage m : list) {
                        boolean after = req.getMsgId() == -1 || (asc ? m.getMsgId() > req.getMsgId() : m.getMsgId() < req.getMsgId());
                        if (after && picked.size() < Math.max(1, req.getLimit())) picked.add(view(g, m, me));
                    }
                }
                return ok(ProtocolOperate.ListHistoryMessagesResponse.newBuilder().addAllGmessages(picked).build());
            }
            case "sendMessage": {
                GMessage req = GMessage.parseFrom(body);
                Group g = groups.get(req.getGId());
                if (g == null || !g.members.containsKey(me)) return fail(RET_NOT_IN_GROUP, "not in group");
                GMessage stored = post(g, me, req.toBuilder());
                return ok(view(g, stored, me));
            }
            case "recallMessage":
            case "updateMessage": {
                GMessage req = GMessage.parseFrom(body);
                Group g = member(req.getGId(), me);
                GMessage changed = null;
                synchronized (g) {
                    for (int i = 0; i < g.messages.size(); i++) {
                        GMessage m = g.messages.get(i);
                        if (m.getMsgId() != req.getMsgId()) continue;
                        // a business card (a rating, an answer's feedback) is updated by the members it asks
                        if (!m.getSenderId().equals(me) && (cmd.equals("recallMessage") || m.getMFormat() != 7)) {
                            return fail(RET_FAIL, "not the sender");
                        }
                        GMessage.Builder b = m.toBuilder().setUpdatedTime(System.currentTimeMillis());
                        if (cmd.equals("recallMessage")) b.setRecallFlag(1);
                        else b.setMFormat(req.getMFormat()).setBody(req.getBody());
                        changed = b.build();
                        g.messages.set(i, changed);
                    }
                }
                if (changed == null) return fail(RET_FAIL, "no such message");
                pushToMembers(g, me, cmd, changed);
                return ok(view(g, changed, me));
            }
            case "markMessageAsRead": {
                ProtocolOperate.MarkMessageAsReadRequest req = ProtocolOperate.MarkMessageAsReadRequest.parseFrom(body);
                Group g = member(req.getConId(), me);
                Map<String, List<GMessage>> bySender = new LinkedHashMap<>();
                synchronized (g) {
                    for (String id : req.getMsgIdList()) {
                        for (GMessage m : g.messages) {
                            if (m.getMsgId() == Long.parseLong(id) && !m.getSenderId().equals(me)) {
                                markRead(m.getMsgId(), me);
                                bySender.computeIfAbsent(m.getSenderId(), k -> new ArrayList<>()).add(view(g, m, m.getSenderId()));
                            }
                        }
                    }
                }
                for (Map.Entry<String, List<GMessage>> e : bySender.entrySet()) {
                    ProtocolOperate.PushMarkMessageAsRead push = ProtocolOperate.PushMarkMessageAsRead.newBuilder().addAllMessage(e.getValue()).build();
                    for (Session other : sessions) {
                        if (e.getKey().equals(other.username)) other.push("markMessageAsRead", push);
                    }
                }
                return ok(null);
            }
            case "getMessageReceiptInfo": {
                ProtocolOperate.GetMessageReceiptInfoRequest req = ProtocolOperate.GetMessageReceiptInfoRequest.parseFrom(body);
                Group g = member(req.getConId(), me);
                ProtocolOperate.GetMessageReceiptInfoResponse.Builder b = ProtocolOperate.GetMessageReceiptInfoResponse.newBuilder();
                String sender = null;
                synchronized (g) {
                    for (GMessage m : g.messages) if (m.getMsgId() == req.getMsgId()) sender = m.getSenderId();
                    if (sender == null) return fail(RET_FAIL, "no such message");
                    Map<String, Long> readers = reads.getOrDefault(req.getMsgId(), Collections.emptyMap());
                    for (String u : g.members.keySet()) {
                        if (u.equals(sender)) continue;
                        ProtocolOperate.ReceiptUser.Builder r = ProtocolOperate.ReceiptUser.newBuilder().setUsername(u).setName(users.get(u).name);
                        if (readers.containsKey(u)) b.addReadUsers(r.setTime(readers.get(u)));
                        else b.addUnReadUsers(r);
                    }
                }
                return ok(b.build());
            }
            default:
                return fail(RET_FAIL, "unknown command " + cmd);
        }
    }

    private List<Group> groupsOf(String username) {
        List<Group> list = new ArrayList<>();
        for (Group g : groups.values()) if (g.members.containsKey(username)) list.add(g);
        list.sort((a, b) -> a.gId.compareTo(b.gId));
        return list;
    }

    private Group member(String gId, String username) {
        Group g = groups.get(gId);
        if (g == null || !g.members.containsKey(username)) throw new IllegalArgumentException("not in group " + gId);
        return g;
    }

    private static <T> List<T> page(List<T> all, int offset, int limit) {
        int from = Math.max(0, (offset - 1) * limit);
        return from >= all.size() ? Collections.emptyList() : all.subList(from, Math.min(all.size(), from + limit));
    }

    private void markRead(long msgId, String username) {
        reads.computeIfAbsent(msgId, k -> new ConcurrentHashMap<>()).putIfAbsent(username, System.currentTimeMillis());
    }

    /** A message as one user sees it: readFlag for a receiver, unreadCount for the sender. */
    private GMessage view(Group g, GMessage m, String username) {
        Map<String, Long> readers = reads.getOrDefault(m.getMsgId(), Collections.emptyMap());
        int unread = 0;
        for (String u : g.members.keySet()) {
            if (!u.equals(m.getSenderId()) && !readers.containsKey(u)) unread++;
        }
        return m.toBuilder().setUnreadCount(unread).setReadFlag(readers.containsKey(username) ? 1 : 0).build();
    }

    private ProtocolUserGroup.Conversation conversation(Group g, String username) {
        ProtocolUserGroup.Conversation.Builder b = ProtocolUserGroup.Conversation.newBuilder().setChatId(g.gId).setType(2)
                .setName(g.name).setCreateTime(g.createTime).setMsgOnoff(1).setUpdateTime(g.updateTime);
        synchronized (g) {
            int unread = 0;
            for (GMessage m : g.messages) {
                Map<String, Long> readers = reads.getOrDefault(m.getMsgId(), Collections.emptyMap());
                if (!m.getSenderId().equals(username) && !readers.containsKey(username)) unread++;
            }
            if (!g.messages.isEmpty()) b.setLastMessage(view(g, g.messages.get(g.messages.size() - 1), username));
            b.setUnread(unread);
        }
        return b.build();
    }

    private static ProtocolOperate.GroupInfo groupInfo(Group g) {
        return ProtocolOperate.GroupInfo.newBuilder().setGId(g.gId).setGname(g.name).setGuid(g.gId)
                .setTotal(g.members.size()).setLimit(500).setCreateTime(g.createTime).setMsgOnoff(1)
                .setUpdateTime(g.updateTime).build();
    }

    private ProtocolOperate.GroupMember groupMember(Group g, String username) {
        User u = users.get(username);
        return ProtocolOperate.GroupMember.newBuilder().setUsername(username).setName(u == null ? username : u.name)
                .setNickName(g.members.get(username)).setMute(g.muted.contains(username) ? 1 : 0).build();
    }

    private void pushToMembers(Group g, String except, String cmd, GMessage m) {
        for (Session s : sessions) {
            if (s.username != null && !s.username.equals(except) && g.members.containsKey(s.username)) {
                s.push(cmd, view(g, m, s.username));
            }
        }
    }

    private void pushToMembers(Group g, String except, String cmd, MessageLite body) {
        for (Session s : sessions) {
            if (s.username != null && !s.username.equals(except) && g.members.containsKey(s.username)) {
                s.push(cmd, body);
            }
        }
    }

    // ---- HTTP side ----

    private boolean signedIn(HttpExchange ex) {
        User u = users.get(String.valueOf(ex.getRequestHeaders().getFirst("X-User-Name")));
        return u != null && u.token.equals(ex.getRequestHeaders().getFirst("X-Auth-Token"));
    }

    private void uploadImage(HttpExchange ex) throws IOException {
        if (!signedIn(ex)) {
            reply(ex, 200, "{\"ret\":" + RET_TOKEN_INVALID + "}");
            return;
        }
        Upload up = multipart(ex);
        String id = files.size() + 1 + "";
        files.put(id, up);
        JSONObject data = new JSONObject(Collections.singletonMap("furl", getUrl() + "/files/" + id + "/" + up.fileName));
        reply(ex, 200, new JSONObject(Map.of("ret", 1, "data", data)).toString());
    }

    private void uploadLog(HttpExchange ex) throws IOException {
        if (!signedIn(ex)) {
            reply(ex, 200, "{\"ret\":" + RET_TOKEN_INVALID + "}");
            return;
        }
        logUploads.add(multipart(ex));
        reply(ex, 200, "{\"ret\":1}");
    }

    private void download(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        Upload up = parts.length > 2 ? files.get(parts[2]) : null;
        if (up == null) {
            reply(ex, 404, "");
            return;
        }
        ex.sendResponseHeaders(200, up.data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(up.data);
        }
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Reads a multipart/form-data body: text fields, and the one file part. */
    private static Upload multipart(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> fields = new LinkedHashMap<>();
        String fileName = null;
        byte[] data = null;
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int headStart = pos + boundary.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, boundary, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (file != null) {
                fileName = file;
                data = value;
            } else if (name != null) {
                fields.put(name, new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return new Upload(fields, fileName, data);
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
