/*
 * Checks how VideoController's business URL combines with service paths, and that a token request
 * reaches the server once only the URL is set. Each test resets the singletons first.
 */
package com.telbevik.mcvideo;

import static org.junit.Assert.assertEquals;

import com.telbevik.mcvideo.network.NetClient;
import com.telbevik.mcvideo.network.request.GetUploadParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;
import server.video.VideoServer;

@RunWith(RobolectricTestRunner.class)
public class VideoControllerTest {

    @Test
    public void defaultBusinessUrlAndServicePathsNameThePathOnce() throws Exception {
        // Clears singletons left by earlier tests, so the default business URL is read afresh.
        VideoRun.reset();
        HttpUrl call = HttpUrl.get(VideoController.getInstance().getBusinessUrl()).resolve("api/backend/skuVideo/getOssToken");
        // The service path must appear exactly once under the default's /mock/788/ prefix. Under
        // standard URL resolution this holds only if the default ends with a slash, since
        // otherwise its last segment is replaced.
        assertEquals("/mock/788/api/backend/skuVideo/getOssToken", call.encodedPath());
    }

    @Test
    public void requestsWorkBeforeInitVideoSetsTheCallback() throws Exception {
        VideoRun.reset();
        try (VideoServer server = new VideoServer()) {
            // The trailing slash makes relative service paths resolve under the server's URL.
            VideoController.getInstance().setBusinessUrl(server.url() + "/");
            // blockingFirst waits for the reply. A ret of 1 shows the request reached the server.
            assertEquals(1, NetClient.getCommonInstance().getOssToken(new GetUploadParam()).blockingFirst().ret);
        }
    }
}
