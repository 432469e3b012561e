/*
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula:videocache, which the
 * registries here don't serve), with the members the project calls. A local HTTP server on
 * 127.0.0.1: getProxyUrl(url) gives a URL on it for a remote video; the first request fetches the
 * video into the app's cache folder, and every request is answered from the cached file (byte
 * ranges included). A video already cached is handed out as its file URL.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final ServerSocket serverSocket;

    private HttpProxyCacheServer(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("proxy cache server can't listen", e);
        }
        Thread acceptor = new Thread(this::acceptLoop, "video-proxy-cache");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Nothing here caps or evicts the cache folder, unlike the library's default limit on total
     * cache size.
     */
    public String getProxyUrl(String url) {
        File cached = cacheFile(url);
        if (cached.exists()) {
            return Uri.fromFile(cached).toString();
        }
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    /**
     * The file is named from the URL's hashCode and length, so two URLs that agree in both share
     * one file; the library's default names files by an MD5 of the URL.
     */
    private File cacheFile(String url) {
        String name = Integer.toHexString(url.hashCode()) + "-" + url.length();
        int dot = url.lastIndexOf('.');
        if (dot > url.lastIndexOf('/') && url.length() - dot <= 5) {
            name += url.substring(dot);
        }
        return new File(cacheDir, name);
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "video-proxy-request");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket; OutputStream out = s.getOutputStream()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] requestLine = String.valueOf(reader.readLine()).split(" ");
            long from = 0;
            for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
                if (line.toLowerCase().startsWith("range: bytes=")) {
                    String start = line.substring(13).split("-")[0].trim();
                    from = start.isEmpty() ? 0 : Long.parseLong(start);
                }
            }
            if (requestLine.length < 2 || requestLine[1].length() < 2) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            String url = URLDecoder.decode(requestLine[1].substring(1), "UTF-8");
            File file = fetch(url);
            long length = file.length();
            from = Math.min(from, length);
            String head = (from > 0 ? "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + from + "-" + (length - 1) + "/" + length + "\r\n"
                    : "HTTP/1.1 200 OK\r\n")
                    + "Accept-Ranges: bytes\r\nContent-Type: " + (url.endsWith(".gif") ? "image/gif" : "video/mp4")
                    + "\r\nContent-Length: " + (length - from) + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            if ("GET".equals(requestLine[0])) {
                try (InputStream in = new FileInputStream(file)) {
                    in.skip(from);
                    copy(in, out);
                }
            }
        } catch (IOException | RuntimeException e) {
            // The player sees the connection close and may ask again.
        }
    }

    /** The cached copy of url, fetched first when it isn't cached yet. */
    private synchronized File fetch(String url) throws IOException {
        File file = cacheFile(url);
        if (file.exists()) {
            return file;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("source answered " + connection.getResponseCode());
            }
            File part = new File(cacheDir, file.getName() + ".download");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                copy(in, out);
            }
            if (!part.renameTo(file)) {
                throw new IOException("can't keep " + file);
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
    }

    public static final class Builder {
        private final File cacheDir;

        public Builder(Context context) {
            cacheDir = new File(context.getCacheDir(), "video-cache");
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheDir);
        }
    }
}
