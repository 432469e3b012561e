/*
 * A loopback HTTP server on a free port answers paths under /public/device/app/, always with HTTP
 * 200 and JSON. A missing appKey, a wrong Algorithm in Authorization, an unknown path or any
 * failed check or parse yields {"ret":0}. Each session's 32-byte ECDH secret is removed on the
 * first getDeviceToken call for it, even when the signature then fails, so a session gives at most
 * one token. That same secret is both the HMAC key and the AES key. The server's public key goes
 * back as a 65-byte uncompressed point, with each coordinate left-padded to 32 bytes.
 */
package com.telbevik.devicesecurity.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the device-security server (not part of the app; started by tests on 127.0.0.1).
 * startSession answers the client's P-256 public key with its own and a session id;
 * getDeviceToken checks the HMAC-SHA256 signature of the data under the ECDH secret of that
 * session, decrypts it (AES-GCM, IV first), and issues a token for the device info inside.
 * Replies are {"ret":1,"data":{...}}, or {"ret":0} for a request it refuses.
 */
public final class DeviceSecurityServer implements AutoCloseable {
    /** Path of every request received, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The device info of the last accepted token request, as decrypted. */
    public volatile JSONObject lastDeviceInfo;

    private final HttpServer server;
    private final Map<String, byte[]> sessions = new ConcurrentHashMap<>();

    public DeviceSecurityServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/public/device/app/", this::handle);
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
        requests.add(path);
        String reply;
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            JSONObject data = null;
            boolean hasAppKey = !body.optString("appKey").isEmpty();
            if (hasAppKey && path.endsWith("/startSession") && auth.contains("Algorithm=SPRUCE001")) {
                data = startSession(body.getString("clientPubKey"));
            } else if (hasAppKey && path.endsWith("/getDeviceToken") && auth.contains("Algorithm=SPRUCE003")) {
                data = issueToken(body, auth.substring(auth.indexOf("Signature=") + "Signature=".length()));
            }
            reply = new JSONObject().put("ret", data == null ? 0 : 1).put("data", data).toString();
        } catch (Exception e) {
            reply = "{\"ret\":0}";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject startSession(String clientPubKey) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair own = generator.generateKeyPair();
        ECParameterSpec params = ((ECPublicKey) own.getPublic()).getParams();
        byte[] point = Base64.getDecoder().decode(clientPubKey);
        if (point.length != 65 || point[0] != 4) {
            return null;
        }
        ECPoint w = new ECPoint(new BigInteger(1, Arrays.copyOfRange(point, 1, 33)), new BigInteger(1, Arrays.copyOfRange(point, 33, 65)));
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(own.getPrivate());
        agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(w, params)), true);
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, agreement.generateSecret());
        ECPoint mine = ((ECPublicKey) own.getPublic()).getW();
        byte[] encoded = new byte[65];
        encoded[0] = 4;
        copyCoordinate(mine.getAffineX(), encoded, 1);
        copyCoordinate(mine.getAffineY(), encoded, 33);
        return new JSONObject().put("sessionId", sessionId).put("serverPubKey", Base64.getEncoder().encodeToString(encoded));
    }

    private static void copyCoordinate(BigInteger value, byte[] out, int at) {
        byte[] bytes = value.toByteArray();
        int n = Math.min(bytes.length, 32);
        System.arraycopy(bytes, bytes.length - n, out, at + 32 - n, n);
    }

    private JSONObject issueToken(JSONObject body, String signature) throws Exception {
        byte[] secret = sessions.remove(body.getString("sessionId"));
        if (secret == null) {
            return null;
        }
        byte[] sealed = Base64.getDecoder().decode(body.getString("data"));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        if (!MessageDigest.isEqual(hex(mac.doFinal(sealed)).getBytes(StandardCharsets.US_ASCII), signature.getBytes(StandardCharsets.US_ASCII))) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret, "AES"), new GCMParameterSpec(128, sealed, 0, 12));
        JSONObject info = new JSONObject(new String(cipher.doFinal(sealed, 12, sealed.length - 12), StandardCharsets.UTF_8)).getJSONObject("common");
        lastDeviceInfo = info;
        // The alias names the device; it stays when the client sends its earlier one.
        String alias = info.optString("deviceAlias");
        if (alias.isEmpty()) {
            alias = hex(sha256(info.optString("packageName") + "|" + info.optString("adid") + "|" + info.optString("model"))).substring(0, 16);
        }
        String token = hex(sha256(alias + "|" + UUID.randomUUID()));
        return new JSONObject().put("deviceAlias", alias).put("deviceToken", token).put("tokenGetTime", System.currentTimeMillis());
    }

    private static byte[] sha256(String s) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
