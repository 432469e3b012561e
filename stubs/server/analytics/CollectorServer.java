/*
 * Stand-in for the analytics collectors (the project's servers, not part of this repository): an
 * HTTP server on 127.0.0.1. POST …/encryptLog takes a protobuf Daq, of the analytics SDK v2.9.8
 * (event dots or risk records) or of the v1.0 SDK (its MCPDaq has the same dot fields and
 * numbers), and answers a protobuf ResponeResult; a JSON body (the v2.9.8 JSON call factory) is
 * an array of events. Everything decoded is kept. Point the SDK at url(): the v2.9.8 config's
 * baseUrl, or the v1.0 config's okBuilder.
 */
package server.analytics;

import com.spruce.daq.utils.proto.ProtoDaq;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CollectorServer implements AutoCloseable {

    private final HttpServer server;
    /** Event dots of protobuf uploads, in arrival order. */
    public final List<ProtoDaq.Daq.Dot> dots = new CopyOnWriteArrayList<>();
    /** Risk records of protobuf uploads. */
    public final List<ProtoDaq.Daq.Risk> risks = new CopyOnWriteArrayList<>();
    /** Events of JSON uploads. */
    public final List<JSONObject> jsonEvents = new CopyOnWriteArrayList<>();
    /** Path and User-Agent of every request. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public CollectorServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Waits until at least count dots, risks or JSON events (whichever list is given) arrived. */
    public boolean await(List<?> list, int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (list.size() < count && System.currentTimeMillis() < end) Thread.sleep(20);
        return list.size() >= count;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        requests.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
        int result = 1;
        String message = "ok";
        try {
            if (type.startsWith("application/json")) {
                JSONArray events = new JSONArray(new String(body, StandardCharsets.UTF_8));
                for (int i = 0; i < events.length(); i++) jsonEvents.add(events.getJSONObject(i));
            } else if (exchange.getRequestURI().getPath().endsWith("/encryptLog")) {
                ProtoDaq.Daq daq = ProtoDaq.Daq.parseFrom(body);
                dots.addAll(daq.getDotList());
                risks.addAll(daq.getRiskList());
            } else {
                result = 0;
                message = "unknown path";
            }
        } catch (JSONException | IOException e) {
            result = 0;
            message = "undecodable: " + e.getMessage();
        }
        byte[] reply;
        if (type.startsWith("application/json")) {
            try {
                reply = new JSONObject().put("result", result).put("message", message).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        } else {
            reply = ProtoDaq.Daq.ResponeResult.newBuilder().setResult(result).setMessage(message).build().toByteArray();
        }
        exchange.sendResponseHeaders(result == 1 ? 200 : 400, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
