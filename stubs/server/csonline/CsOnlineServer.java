/*
 * Stand-in for the cs-online push API (the project's server, not part of this repository): an
 * HTTP server on 127.0.0.1 that keeps device binds and push-state counts from the requests.
 * POST /dm/messageProcess/deviceBind binds the body's deviceId (the push id) to its account
 * (type + tickets) and app; deviceCancelBind removes a bind of the same account; markTaskCount
 * counts a message's delivery (actionType 1) or click (2). Answers are {"ret", "msg", "data"}.
 * Start it from a test or the start run and point MCPushManager.setCustomCsUrl at url().
 */
package server.csonline;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CsOnlineServer implements AutoCloseable {
    private static final String PREFIX = "/dm/messageProcess/";

    private final HttpServer server;
    /** The current binds, by push id (deviceId). */
    public final Map<String, JSONObject> binds = new ConcurrentHashMap<>();
    /** Every request, in order: path and body. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Counts by "msgId/actionType". */
    public final Map<String, Integer> taskCounts = new ConcurrentHashMap<>();

    public CsOnlineServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        requests.add(path + " " + body);
        JSONObject reply;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply = answer(0, "POST only", null);
            } else {
                reply = route(path.substring(PREFIX.length()), new JSONObject(body));
            }
        } catch (JSONException e) {
            reply = answer(0, "bad json: " + e.getMessage(), null);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject route(String action, JSONObject req) throws JSONException {
        switch (action) {
            case "deviceBind": {
                String missing = missing(req, "type", "tickets", "appId", "deviceId");
                if (missing != null) return answer(0, missing + " is required", null);
                if (!req.getString("type").equals("passport") && !req.getString("type").equals("auth")) {
                    return answer(0, "unknown account type " + req.getString("type"), null);
                }
                binds.put(req.getString("deviceId"), req);
                return answer(1, "success", req.getString("deviceId"));
            }
            case "deviceCancelBind": {
                String missing = missing(req, "type", "tickets", "deviceId");
                if (missing != null) return answer(0, missing + " is required", null);
                JSONObject bound = binds.get(req.getString("deviceId"));
                if (bound == null || !bound.getString("tickets").equals(req.getString("tickets"))
                        || !bound.getString("type").equals(req.getString("type"))) {
                    return answer(0, "device not bound to this account", null);
                }
                binds.remove(req.getString("deviceId"));
                return answer(1, "success", req.getString("deviceId"));
            }
            case "markTaskCount": {
                String missing = missing(req, "msgId");
                if (missing != null) return answer(0, missing + " is required", null);
                int actionType = req.optInt("actionType");
                if (actionType != 1 && actionType != 2) return answer(0, "actionType must be 1 or 2", null);
                String key = req.getString("msgId") + "/" + actionType;
                int count = taskCounts.merge(key, 1, Integer::sum);
                return answer(1, "success", String.valueOf(count));
            }
            default:
                return answer(0, "unknown path " + action, null);
        }
    }

    private static String missing(JSONObject req, String... keys) {
        for (String key : keys) {
            if (req.optString(key).isEmpty()) return key;
        }
        return null;
    }

    private static JSONObject answer(int ret, String msg, String data) {
        try {
            JSONObject o = new JSONObject().put("ret", ret).put("msg", msg);
            if (data != null) o.put("data", data);
            return o;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
