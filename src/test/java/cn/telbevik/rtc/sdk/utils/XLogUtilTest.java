package cn.telbevik.rtc.sdk.utils;

import static cn.telbevik.rtc.sdk.SdkClient.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.telbevik.rtc.sdk.IMSDK;
import cn.telbevik.rtc.sdk.ServerEnv;

import com.velsatro.rtc.ims.server.ImServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipInputStream;

/**
 * The server's uploadLog setting makes the SDK upload that day's log. Robolectric instruments this
 * package so that xLogInit's loading of the xlog native libraries is a no-op here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"cn.telbevik.rtc.sdk.utils"})
public class XLogUtilTest {
    private final ImServer server = new ImServer();

    @After
    public void tearDown() {
        com.tencent.mars.Mars.onDestroy();
        server.stop();
    }

    @Test
    public void uploadLogSettingUploadsThatDaysLog() throws Exception {
        server.start();
        server.addUser("alice", "token-a", "Alice");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        server.putSetting("uploadLog", "{\"traceId\":\"trace-1\",\"fromDate\":\"" + today + "\",\"toDate\":\"" + today + "\"}");

        IMSDK.INSTANCE.init(RuntimeEnvironment.getApplication(),
                ServerEnv.custom.getCustomUrl(server.getUrl(), "127.0.0.1", server.getSocketPort()), true);
        IMSDK.INSTANCE.login("alice", "token-a", null);

        await("log upload", () -> server.logUploads.size() == 1);
        ImServer.Upload upload = server.logUploads.get(0);
        assertEquals("trace-1", upload.fields.get("traceId"));
        assertEquals("alice", upload.fields.get("userId"));
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(upload.data))) {
            String day = today.replace("-", "");
            assertEquals("IMSDK_" + day + ".xlog", zip.getNextEntry().getName());
            assertTrue(new String(zip.readAllBytes()).contains("AuthReq"));
        }
    }
}
