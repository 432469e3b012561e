/*
 * Stand-in for the update server (the project's server, not part of this repository): an HTTP
 * server on 127.0.0.1. POST …/checkUpgrade takes the client's JSON (build_id, hotfix_build_id, and
 * whatever else it sends, all kept in requests) and answers {ret, msg, errCode, data{update,
 * hotfix}}: the published app release when its build is newer than build_id, else the published
 * hot-fix when it is newer than hotfix_build_id (the other part is an empty object). GET
 * /files/app.apk and /files/hotfix.zip serve the published files. A hot-fix is made here for the
 * run: a zip of <bundle>/index.android.bundle files and a config.json with each bundle's version
 * and MD5. Point MCUpdate.baseUrl at url().
 */
package server.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class UpdateServer implements AutoCloseable {

    private final HttpServer server;
    /** Bodies of the check requests, in arrival order. */
    public final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    private volatile JSONObject app;
    private volatile byte[] apk;
    private volatile JSONObject hotfix;
    private volatile byte[] zip;

    public UpdateServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Publishes app build buildId: type "0" forced, "1" alert, "2" badge; appRange 0 app market,
     * 1 download in the app.
     */
    public void publishApp(int buildId, String type, int appRange, String title, String description, byte[] apkBytes)
            throws JSONException {
        apk = apkBytes;
        app = new JSONObject().put("build_id", String.valueOf(buildId)).put("type", type).put("app_range", appRange)
                .put("title", title).put("description", description).put("type_text", type)
                .put("version_name", "build " + buildId).put("url", url() + "files/app.apk")
                .put("app_md5", md5(apkBytes)).put("is_low_version", false);
    }

    /** Publishes hot-fix buildId of these bundles (name → JS source), each at bundleVersion. */
    public void publishHotfix(int buildId, String description, Map<String, String> bundles, int bundleVersion)
            throws JSONException, IOException {
        zip = hotfixZip(bundles, bundleVersion, null);
        hotfix = new JSONObject().put("hotfix_build_id", String.valueOf(buildId)).put("description", description)
                .put("url", url() + "files/hotfix.zip").put("hotfix_md5", md5(zip));
    }

    /** A hot-fix zip; a non-null configMd5 is written as every bundle's MD5 instead of the real one. */
    public static byte[] hotfixZip(Map<String, String> bundles, int bundleVersion, String configMd5)
            throws JSONException, IOException {
        JSONObject config = new JSONObject();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> bundle : bundles.entrySet()) {
                byte[] js = bundle.getValue().getBytes(StandardCharsets.UTF_8);
                out.putNextEntry(new ZipEntry(bundle.getKey() + "/index.android.bundle"));
                out.write(js);
                out.closeEntry();
                config.put(bundle.getKey(), new JSONObject().put("bundleVersion", bundleVersion)
                        .put("bundleMd5", configMd5 != null ? configMd5 : md5(js)));
            }
            out.putNextEntry(new ZipEntry("config.json"));
            out.write(config.toString().getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    public static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/checkUpgrade")) {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                requests.add(request);
                send(exchange, 200, answer(request).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/files/app.apk") && apk != null) {
                send(exchange, 200, apk);
            } else if (path.equals("/files/hotfix.zip") && zip != null) {
                send(exchange, 200, zip);
            } else {
                send(exchange, 404, new byte[0]);
            }
        } catch (JSONException e) {
            send(exchange, 400, e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(JSONObject request) throws JSONException {
        JSONObject update = new JSONObject();
        JSONObject fix = new JSONObject();
        if (app != null && Long.parseLong(app.getString("build_id")) > Long.parseLong(request.optString("build_id", "0"))) {
            update = app;
        } else if (hotfix != null && Long.parseLong(hotfix.getString("hotfix_build_id"))
                > Long.parseLong(request.optString("hotfix_build_id", "0"))) {
            fix = hotfix;
        }
        return new JSONObject().put("ret", 1).put("msg", "ok").put("errCode", 0)
                .put("data", new JSONObject().put("update", update).put("hotfix", fix));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
