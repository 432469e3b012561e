// Stand-in for the customer-service HTTP API (the cs-online host), served on the IM server
// stand-in's HTTP port: started by tests on 127.0.0.1. It answers from the requests (the customer
// of the ticket, the room, the queue) and its bot writes into the customer's room through the IM
// server stand-in.
package com.velsatro.rtc.ims.server;

import com.sun.net.httpserver.HttpExchange;
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CsServer {
    public static final String BOT = "cs_bot";
    public static final String BUSINESS_ID = "customer_service";

    private final ImServer im;
    private final Map<String, String> customers = new ConcurrentHashMap<>();
    private final List<String> queue = new CopyOnWriteArrayList<>();
    private final List<String> questions = new CopyOnWriteArrayList<>();
    private final Map<Integer, List<JSONObject>> quickTags = new ConcurrentHashMap<>();
    private final List<JSONObject> bulletins = new CopyOnWriteArrayList<>();
    private final List<JSONObject> entries = new CopyOnWriteArrayList<>();
    /** Every request as received: {"path": ..., "body": {...}}. */
    public final List<JSONObject> requests = new CopyOnWriteArrayList<>();

    public CsServer(ImServer im) {
        this.im = im;
        im.addUser(BOT, "", "客服小美");
        im.addContext("/cs/", this::handle);
    }

    /** A customer with the login ticket the app passes, and the customer's room with the bot. */
    public String addCustomer(String ticket, String username) {
        customers.put(ticket, username);
        String roomId = "cs_" + username;
        if (im.getGroup(roomId) == null) im.addGroup(roomId, "在线客服", username, BOT);
        return roomId;
    }

    /** A question the bot offers: in its welcome, the question entries and the input tips. */
    public void addQuestion(String text) {
        questions.add(text);
    }

    public void addQuickTag(int sense, String name, String url) throws JSONException {
        quickTags.computeIfAbsent(sense, k -> new CopyOnWriteArrayList<>())
                .add(new JSONObject().put("cn_name", name).put("url", url).put("track", ""));
    }

    public void addBulletin(String title, String url) throws JSONException {
        bulletins.add(new JSONObject().put("title", title).put("url", url));
    }

    public void addEntry(String icon, String name, String url) throws JSONException {
        entries.add(new JSONObject().put("icon", icon).put("cnName", name).put("url", url));
    }

    private void handle(HttpExchange ex) throws IOException {
        JSONObject answer;
        try {
            String path = ex.getRequestURI().getPath().substring("/cs/".length());
            JSONObject body = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            requests.add(new JSONObject().put("path", path).put("body", body));
            String user = customers.get(body.optString("tickets"));
            if (user == null) {
                answer = new JSONObject().put("ret", 0).put("msg", "登录已失效");
            } else {
                answer = new JSONObject().put("ret", 1).put("msg", "").put("data", answer(path, user, body));
            }
        } catch (JSONException | RuntimeException e) {
            answer = new JSONObject();
            try {
                answer.put("ret", 0).put("msg", String.valueOf(e));
            } catch (JSONException ignored) {
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, String user, JSONObject body) throws JSONException {
        String room = "cs_" + user;
        switch (path) {
            case "getCSRoomId":
                return new JSONObject().put("room_id", room);
            case "wakeupCS": {
                JSONArray list = new JSONArray();
                for (String q : questions) list.put(question(q));
                botSays(room, new JSONObject().put("bformat", "CSQList")
                        .put("message", "机器人小美正在为您服务，以下问题是您想问的吗？").put("list", list));
                return JSONObject.NULL;
            }
            case "contactHuman":
                if (!queue.contains(user)) queue.add(user);
                queueNotice(room, user);
                return JSONObject.NULL;
            case "checkQueueState":
                if (queue.contains(user)) queueNotice(room, user);
                return JSONObject.NULL;
            case "cancelQueue":
                if (queue.remove(user)) {
                    botSays(room, new JSONObject().put("bformat", "CSSysNotice").put("message", "您已取消排队"));
                }
                return JSONObject.NULL;
            case "getQuickTags":
                return new JSONArray(quickTags.getOrDefault(body.optInt("sense"), new ArrayList<>()));
            case "getBulletinList":
                return new JSONObject().put("noticeItemList", new JSONArray(bulletins));
            case "getQuestionEntryList": {
                JSONArray list = new JSONArray();
                for (String q : questions) list.put(question(q));
                return new JSONObject()
                        .put("recommends", new JSONObject().put("answer_rel_text", "猜你想问").put("list", list))
                        .put("serviceEntrance", new JSONObject().put("entranceList", new JSONArray(entries)));
            }
            case "getInputTips": {
                String text = body.optString("text");
                JSONArray tips = new JSONArray();
                for (String q : questions) {
                    if (text.isEmpty() || !q.contains(text)) continue;
                    tips.put(new JSONObject().put("match_type", "strict")
                            .put("input_text", q.replace(text, "<em>" + text + "</em>"))
                            .put("track", new JSONObject().put("spm", "").put("params", new JSONObject()
                                    .put("kf_type", body.optInt("source")).put("click_position", tips.length())
                                    .put("click_result", 0).put("content", q).put("imgroup_id", room))));
                }
                return new JSONObject().put("is_open", 1).put("tips_list", tips);
            }
            default:
                throw new IllegalArgumentException("unknown path " + path);
        }
    }

    private static JSONObject question(String text) throws JSONException {
        return new JSONObject().put("bformat", "CSAskQ").put("text", text).put("match_type", "strict");
    }

    private void queueNotice(String room, String user) throws JSONException {
        botSays(room, new JSONObject().put("bformat", "CSQueueChangedNotice").put("cid", user)
                .put("message", "正在为您转接人工客服，前面有 " + queue.indexOf(user) + " 人排队，").put("action", "取消排队"));
    }

    /** A business message of the customer service from the bot (or its agent) into the room. */
    public void botSays(String room, JSONObject businessData) throws JSONException {
        String content = new JSONObject().put("businessId", BUSINESS_ID)
                .put("businessData", businessData.toString()).toString();
        im.post(im.getGroup(room), BOT, ProtocolMessage.GMessage.newBuilder().setType(8).setMType(256).setMFormat(7)
                .setBody(ProtocolMessage.MsgBusiness.newBuilder().setContent(content).build().toByteString()));
    }
}
