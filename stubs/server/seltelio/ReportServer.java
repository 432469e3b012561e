/*
 * Stand-in for the log SDK's report server (the project's server, not part of this repository):
 * an HTTP server on 127.0.0.1. GET /api/report/config?aid&vud&tm&sdk_ver answers {code, data{cip,
 * stm, rate, excludeType, expireAt}} (code 1001 without aid or vud); POST /api/report/app and
 * /api/report/common keep the JSON report; POST /api/report/applog keeps a multipart log upload:
 * its form fields, and the entry names of the zip in the "file" part. Uploads answer {code: 1}.
 * Point SeltelioProgram.Builder.setBaseURl at url().
 */
package server.seltelio;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ReportServer implements AutoCloseable {

    private final HttpServer server;
    /** JSON reports, each with "_path" and "_aid" (from the query) added. */
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    /** Log uploads: their form fields, plus "_zipEntries" (the entries of the file part's zip). */
    public final List<Map<String, String>> logUploads = new CopyOnWriteArrayList<>();
    public final List<String> configRequests = new CopyOnWriteArrayList<>();
    /** Types or keys the config tells the SDK not to send, comma separated. */
    public volatile String excludeType = "";

    public ReportServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/report/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static <T> boolean await(List<T> list, int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (list.size() < count && System.currentTimeMillis() < end) Thread.sleep(20);
        return list.size() >= count;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        JSONObject reply = new JSONObject();
        try {
            if (!query.containsKey("aid") || !query.containsKey("vud")) {
                reply.put("code", 1001).put("msg", "aid and vud are required");
            } else if (path.equals("/api/report/config")) {
                configRequests.add(query.get("aid"));
                long now = System.currentTimeMillis();
                reply.put("code", 1).put("data", new JSONObject().put("cip", "127.0.0.1").put("stm", now).put("rate", 100)
                        .put("excludeType", excludeType).put("expireAt", now + 3_600_000));
            } else if (path.equals("/api/report/app") || path.equals("/api/report/common")) {
                reports.add(new JSONObject(new String(body, StandardCharsets.UTF_8)).put("_path", path).put("_aid", query.get("aid")));
                reply.put("code", 1);
            } else if (path.equals("/api/report/applog")) {
                logUploads.add(multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body));
                reply.put("code", 1);
            } else {
                reply.put("code", 1001).put("msg", "unknown " + path);
            }
        } catch (JSONException e) {
            reply = new JSONObject();
            try {
                reply.put("code", 1001).put("msg", "bad request: " + e.getMessage());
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

    /** Form fields of a multipart/form-data body; a file part is read as a zip. */
    private static Map<String, String> multipart(String contentType, byte[] body) throws JSONException, IOException {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) throw new JSONException("not multipart");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "");
        Map<String, String> fields = new HashMap<>();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (headers.contains("filename=")) {
                List<String> entries = new ArrayList<>();
                try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(value.getBytes(StandardCharsets.ISO_8859_1)))) {
                    for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) entries.add(entry.getName());
                }
                fields.put("_zipEntries", String.join(",", entries));
            } else {
                fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return fields;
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
