/*
 * Stand-in for the QianNiao report server of the RN quality monitor (the project's server, not
 * part of this repository): an HTTP server on 127.0.0.1. GET /api/report/config?aid&vud&tm&sdk_ver
 * answers the upload config {code, data{cip, stm, rate, excludeType, expireAt}, msg} (code 1000
 * without an aid; excludeType is what the test sets); POST /api/report/app keeps the JSON event
 * with the query's aid and answers {code: 1}. Point ServiceCreator.QIAN_NIAO_BASE_URL at url().
 */
package server.qianniao;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class QianNiaoServer implements AutoCloseable {

    private final HttpServer server;
    /** Uploaded events, each with "_aid" from the query added. */
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    /** The aids that asked for the config. */
    public final List<String> configRequests = new CopyOnWriteArrayList<>();
    /** Event types the config tells the SDK not to send, e.g. "rnperf,rnapp". */
    public volatile String excludeType = "";

    public QianNiaoServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/report/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The first kept event of that type ("flow", "rnerr", "rnapi" …) within the timeout, or null. */
    public JSONObject await(String type, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            for (JSONObject event : events) if (type.equals(event.optString("type"))) return event;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject reply = new JSONObject();
        try {
            String aid = query.get("aid");
            if (aid == null || aid.isEmpty()) {
                reply.put("code", 1000).put("msg", "aid is required");
            } else if (path.equals("/api/report/config") && "GET".equals(exchange.getRequestMethod())) {
                configRequests.add(aid);
                long now = System.currentTimeMillis();
                reply.put("code", 1).put("data", new JSONObject().put("cip", "127.0.0.1").put("stm", String.valueOf(now))
                        .put("rate", "100").put("excludeType", excludeType).put("expireAt", String.valueOf(now + 3_600_000)));
            } else if (path.equals("/api/report/app") && "POST".equals(exchange.getRequestMethod())) {
                events.add(new JSONObject(body).put("_aid", aid));
                reply.put("code", 1);
            } else {
                reply.put("code", 0).put("msg", "unknown " + path);
            }
        } catch (JSONException e) {
            reply = new JSONObject();
            try {
                reply.put("code", 0).put("msg", "bad json: " + e.getMessage());
            } catch (JSONException ignored) {
            }
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
