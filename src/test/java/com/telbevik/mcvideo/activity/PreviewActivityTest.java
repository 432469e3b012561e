/*
 * Uploads a video to a local VideoServer through the module's own network clients, then opens
 * PreviewActivity on the file's URL. The test checks that the player gets a URL on the local
 * caching proxy rather than the server's, and that the proxy serves the uploaded bytes. It also
 * checks that a second read succeeds after the server's copy is cleared, and that the proxy then
 * maps the source to a file: URL.
 */
package com.telbevik.mcvideo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telbevik.mcvideo.VideoController;
import com.telbevik.mcvideo.VideoRun;
import com.telbevik.mcvideo.network.NetClient;
import com.telbevik.mcvideo.network.request.GetUploadParam;
import com.telbevik.mcvideo.network.response.VideoOssInfoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.video.VideoServer;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Test
    public void onlineVideoPlaysThroughTheCachingProxy() throws Exception {
        VideoRun.reset();
        try (VideoServer server = new VideoServer()) {
            VideoController.getInstance().setBusinessUrl(server.url() + "/");
            VideoController.getInstance().setUploadUrl(server.url() + "/");
            byte[] video = "online video bytes".getBytes(StandardCharsets.UTF_8);
            // The upload headers come from this token response, so the token must be fetched
            // first.
            VideoOssInfoResponse token = NetClient.getCommonInstance().getOssToken(new GetUploadParam()).blockingFirst();
            Map<String, String> headers = new HashMap<>();
            headers.put("Oss-Auth", token.data.getVideo().getOssAuth());
            headers.put("Oss-Param", token.data.getVideo().getOssParam());
            headers.put("App-Code", token.data.getVideo().getAppCode());
            // The upload reply's vid names the file under /files/ on the server.
            String vid = NetClient.getUploadInstance().uploadVideo(headers, RequestBody.create(video, MediaType.get("video/mp4")))
                    .blockingFirst().data.vid;
            String url = server.url() + "/files/" + vid;

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            PreviewActivity.startPreviewWithSku(host, url, "88");
            Intent intent = shadowOf(host).getNextStartedActivity();
            PreviewActivity page = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
            String played = shadowOf(page.videoView).getVideoURIString();
            assertTrue(played, played.startsWith("http://127.0.0.1:") && !played.startsWith(server.url()));
            try (InputStream in = new URL(played).openStream()) {
                assertArrayEquals(video, in.readAllBytes());
            }
            // Emptying the server's uploads means the second read can only be answered from the
            // proxy's cache.
            server.uploads.clear();
            try (InputStream in = new URL(played).openStream()) {
                assertArrayEquals("served from the cache", video, in.readAllBytes());
            }
            // Once the source is fully cached, the proxy returns a file: URL for it.
            String cached = VideoController.getInstance().getProxy(page.getApplication()).getProxyUrl(url);
            assertTrue(cached, cached.startsWith("file:"));
        }
    }
}
