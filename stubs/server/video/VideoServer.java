/*
 * Stand-in for the video business server and the upload server (the project's servers, not part of
 * this repository): one HTTP server on 127.0.0.1 for both; point initVideo's businessUrl and
 * uploadUrl at url() + "/". Business calls (POST, JSON body with the common parameters, answer
 * {ret, error{code,msg}, data}):
 *  - api/backend/skuVideo/getOssToken issues upload credentials for one video and one GIF;
 *  - api/backend/skuVideo/submitAudit files an audit task for an uploaded video and GIF with the
 *    description; a sku with a task still in audit from the last 6 hours is refused with 400100001;
 *  - api/backend/skuVideo/getRecentVideoList lists a sku's tasks that are not withdrawn, newest
 *    first (state "0": in audit), and whether a new video may be submitted;
 *  - api/backend/skuVideo/dismissVideo withdraws a task still in audit.
 * Uploads: POST /api/vod/uploadBinary (video) and /api/binoss/uploadBinary (GIF) keep the body when
 * Oss-Auth, Oss-Param and App-Code are credentials that getOssToken issued for that kind, and
 * answer its vid or fid; GET /files/<id> gives a kept body back.
 */
package server.video;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps every piece of state in memory for the life of one instance, and the calls must come in
 * order: getOssToken records credentials that the upload handler then checks, each upload goes
 * into uploads under an id that submitAudit looks up, and audits is the list that submitAudit,
 * getRecentVideoList, dismissVideo and inAuditRecently all read or change. Upload ids and task ids
 * come from one shared counter, so a run gives video-1, gif-2 and then task-3. Each skuVideo call
 * is logged in calls before it is handled, and a body that is not JSON is treated as an empty
 * object. Failures still return HTTP 200 with ret 0 and an error object; only an unknown /files/
 * id returns HTTP 404.
 */
public final class VideoServer implements AutoCloseable {
    public static final String IN_AUDIT = "0";
    public static final String WITHDRAWN = "withdrawn";
    public static final int SUBMITTED_RECENTLY = 400100001;
    private static final long AUDIT_WINDOW_MS = TimeUnit.HOURS.toMillis(6);

    /** An uploaded file: "video" or "gif", its bytes and content type. */
    public static final class Upload {
        public final String id, kind, contentType;
        public final byte[] bytes;

        Upload(String id, String kind, String contentType, byte[] bytes) {
            this.id = id;
            this.kind = kind;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** An audit task filed by submitAudit; body is the request as received. */
    public static final class Audit {
        public final String taskId;
        public final JsonObject body;
        public final long submittedAt = System.currentTimeMillis();
        public volatile String state = IN_AUDIT;

        Audit(String taskId, JsonObject body) {
            this.taskId = taskId;
            this.body = body;
        }

        String field(String name) {
            return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
        }
    }

    /** A business call: its path, headers (lower-case names) and JSON body. */
    public static final class Call {
        public final String path;
        public final Map<String, String> headers = new ConcurrentHashMap<>();
        public final JsonObject body;

        Call(String path, JsonObject body) {
            this.path = path;
            this.body = body;
        }
    }

    public final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    public final List<Audit> audits = new CopyOnWriteArrayList<>();
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    /** Oss-Auth → "kind Oss-Param App-Code" of the credentials issued. */
    private final Map<String, String> credentials = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final HttpServer server;
    private final Gson gson = new Gson();

    public VideoServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Waits until the list holds at least count entries. */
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
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.startsWith("/files/")) {
            Upload upload = uploads.get(path.substring(7));
            if (upload == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", upload.contentType);
                exchange.sendResponseHeaders(200, upload.bytes.length);
                exchange.getResponseBody().write(upload.bytes);
            }
            exchange.close();
            return;
        }
        JsonObject answer;
        if (path.equals("/api/vod/uploadBinary")) {
            answer = upload(exchange, "video", body);
        } else if (path.equals("/api/binoss/uploadBinary")) {
            answer = upload(exchange, "gif", body);
        } else if (path.startsWith("/api/backend/skuVideo/")) {
            JsonObject request;
            try {
                request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                request = new JsonObject();
            }
            Call call = new Call(path, request);
            exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
            calls.add(call);
            answer = business(path.substring(22), request);
        } else {
            answer = error(404, "no such path " + path);
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject upload(HttpExchange exchange, String kind, byte[] body) {
        String auth = exchange.getRequestHeaders().getFirst("Oss-Auth");
        String issued = auth == null ? null : credentials.get(auth);
        String presented = kind + " " + exchange.getRequestHeaders().getFirst("Oss-Param") + " "
                + exchange.getRequestHeaders().getFirst("App-Code");
        if (!presented.equals(issued)) {
            return error(401, "bad upload credentials");
        }
        if (body.length == 0) {
            return error(400, "empty file");
        }
        String id = kind + "-" + ids.incrementAndGet();
        uploads.put(id, new Upload(id, kind, String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")), body));
        JsonObject data = new JsonObject();
        data.addProperty(kind.equals("video") ? "vid" : "fid", id);
        data.addProperty("furl", url() + "/files/" + id);
        data.addProperty("requestId", UUID.randomUUID().toString());
        return ok(data);
    }

    private JsonObject business(String method, JsonObject request) {
        String skuId = request.has("skuId") ? request.get("skuId").getAsString() : null;
        switch (method) {
            case "getOssToken": {
                JsonObject data = new JsonObject();
                data.add("video", credential("video", request));
                data.add("gif", credential("gif", request));
                return ok(data);
            }
            case "submitAudit": {
                Audit audit = new Audit("task-" + ids.incrementAndGet(), request);
                Upload video = uploads.get(String.valueOf(audit.field("videoVid")));
                Upload gif = uploads.get(String.valueOf(audit.field("videoGif")));
                if (video == null || !video.kind.equals("video") || gif == null || !gif.kind.equals("gif")) {
                    return error(400100002, "视频或动图未上传");
                }
                if (inAuditRecently(audit.field("skuId"))) {
                    return error(SUBMITTED_RECENTLY, "6小时内已经提交一次审核");
                }
                audits.add(audit);
                return ok(new JsonObject());
            }
            case "getRecentVideoList": {
                JsonArray list = new JsonArray();
                for (int i = audits.size() - 1; i >= 0; i--) {
                    Audit audit = audits.get(i);
                    if (skuId == null || !skuId.equals(audit.field("skuId")) || WITHDRAWN.equals(audit.state)) continue;
                    JsonObject info = new JsonObject();
                    info.addProperty("videoVid", audit.field("videoVid"));
                    info.addProperty("skuId", skuId);
                    info.addProperty("cityId", audit.field("cityId"));
                    info.addProperty("uploadTime", audit.submittedAt);
                    info.addProperty("videoDesc", audit.field("videoDesc"));
                    info.addProperty("videoUrl", url() + "/files/" + audit.field("videoVid"));
                    info.addProperty("videoPackage", url() + "/files/" + audit.field("videoGif"));
                    info.addProperty("videoGif", url() + "/files/" + audit.field("videoGif"));
                    JsonObject item = new JsonObject();
                    item.add("videoInfo", info);
                    item.addProperty("videoState", audit.state);
                    item.addProperty("auditTaskId", audit.taskId);
                    item.addProperty("canDismiss", IN_AUDIT.equals(audit.state));
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("videoList", list);
                data.addProperty("canUploadVideo", !inAuditRecently(skuId));
                return ok(data);
            }
            case "dismissVideo": {
                String taskId = request.has("auditTaskId") ? request.get("auditTaskId").getAsString() : "";
                for (Audit audit : audits) {
                    if (audit.taskId.equals(taskId) && IN_AUDIT.equals(audit.state)) {
                        audit.state = WITHDRAWN;
                        return ok(new JsonObject());
                    }
                }
                return error(400100003, "没有审核中的该视频");
            }
            default:
                return error(404, "no such call " + method);
        }
    }

    private boolean inAuditRecently(String skuId) {
        for (Audit audit : audits) {
            if (String.valueOf(skuId).equals(audit.field("skuId")) && IN_AUDIT.equals(audit.state)
                    && System.currentTimeMillis() - audit.submittedAt < AUDIT_WINDOW_MS) {
                return true;
            }
        }
        return false;
    }

    private JsonObject credential(String kind, JsonObject request) {
        String auth = UUID.randomUUID().toString();
        String param = kind + ":" + (request.has("videoFileName") ? request.get("videoFileName").getAsString() : "");
        String appCode = "video-" + kind;
        credentials.put(auth, kind + " " + param + " " + appCode);
        JsonObject bean = new JsonObject();
        bean.addProperty("ossAuth", auth);
        bean.addProperty("ossParam", param);
        bean.addProperty("appCode", appCode);
        return bean;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", 1);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("msg", msg);
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", 0);
        answer.add("error", error);
        return answer;
    }
}
