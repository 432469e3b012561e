/*
 * Stand-in for the Sentry server of the RN quality monitor (an outside service that is not
 * rebuilt): an HTTP server on 127.0.0.1 that takes POST /api/<project>/store/ with a JSON event,
 * gzipped when Content-Encoding says so, keeps it with its project and the sentry_key of the
 * X-Sentry-Auth header, and answers {"id": event_id}. Point ServiceCreator.SENTRY_BASE_URL at url().
 */
package server.sentry;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class SentryServer implements AutoCloseable {

    private static final Pattern STORE = Pattern.compile("/api/([^/]+)/store/?");
    private static final Pattern KEY = Pattern.compile("sentry_key=([^,\\s]*)");

    private final HttpServer server;
    /** Stored events, each with "_project" and "_key" added. */
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();

    public SentryServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The first stored event whose tags.type is that type within the timeout, or null. */
    public JSONObject await(String tagType, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            for (JSONObject event : events) {
                JSONObject tags = event.optJSONObject("tags");
                if (tags != null && tagType.equals(tags.optString("type"))) return event;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Matcher store = STORE.matcher(exchange.getRequestURI().getPath());
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        String auth = String.valueOf(exchange.getRequestHeaders().getFirst("X-Sentry-Auth"));
        int status = 200;
        String reply;
        try {
            if (!store.matches() || !"POST".equals(exchange.getRequestMethod())) throw new JSONException("not a store request");
            Matcher key = KEY.matcher(auth);
            // Any sentry_key is accepted, including none at all (then "_key" is stored as empty),
            // whereas Sentry itself rejects a store request whose key it does not know for the
            // project.
            JSONObject event = new JSONObject(body).put("_project", store.group(1)).put("_key", key.find() ? key.group(1) : "");
            events.add(event);
            reply = new JSONObject().put("id", event.optString("event_id")).toString();
        } catch (JSONException e) {
            status = 400;
            reply = "{\"detail\":\"" + e.getMessage().replace('"', '\'') + "\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
