/*
 * Drives the reporting library end to end under Robolectric against a local ReportServer. Each
 * test registers one or more app ids through SeltelioProgram.Builder, and the library then fetches
 * that id's config from the server. The test then sends reports through the demo activity, through
 * SeltelioModel calls or through lifecycle changes, and checks what the server recorded. A new
 * server is made before each test and closed after it, so its lists of config requests, reports
 * and log uploads always start empty.
 */
package com.seltelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.seltelio.base.SeltelioProgram;
import com.seltelio.mcchidori.MCSeltelioActivity;
import com.seltelio.mcchidori.R;
import com.seltelio.model.SeltelioModel;
import com.seltelio.utils.SeltelioUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import server.seltelio.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class SeltelioTest {

    /**
     * These are two separate app ids. The demo screen test expects the custom report under the
     * first and the log line under the second, so both must be registered.
     */
    private static final String CUSTOM_AID = "comtest1-26pm9l";
    private static final String LOG_AID = "testh5op-nuiop2";

    private ReportServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps configRequests, reports and logUploads from carrying over
        // between tests; tearDown closes it.
        server = new ReportServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Registers an app as the host does; returns once the server's config is stored. */
    private void register(String aid) throws InterruptedException {
        // Every builder value is fixed except the render time and the vud, which both come from
        // the clock. setBaseURl points the library at the local server, so the config fetch lands
        // there.
        new SeltelioProgram.Builder().application(app).setRenderTime(System.currentTimeMillis()).setAid(aid)
                .setVud(SeltelioUtils.getVud(System.currentTimeMillis())).setUid("7").setUserId("u7").setAppVer("4.4.1")
                .setN_Id("n7").setPlatform_Source("Market").setEnviron(0).setBaseURl(server.url()).build();
        // Polls every 20 ms until getExpireAtNew for aid lies after now, which is taken as the
        // config being stored, and gives up after 5 seconds. On a timeout the assert below still
        // shows whether the request reached the server.
        long end = System.currentTimeMillis() + 5000;
        while (SeltelioUtils.getExpireAtNew(app, aid) <= System.currentTimeMillis() && System.currentTimeMillis() < end) Thread.sleep(20);
        assertTrue(server.configRequests.contains(aid));
    }

    /** The demo screen's report button sends its custom report and its log line. */
    @Test
    public void demoScreenReportReachesTheServer() throws Exception {
        // Both ids are registered before the screen is built, because the single click below must
        // yield one report under each id.
        register(CUSTOM_AID);
        register(LOG_AID);
        MCSeltelioActivity activity = Robolectric.buildActivity(MCSeltelioActivity.class).setup().get();
        activity.findViewById(R.id.report).performClick();

        // await waits up to 5000 ms for the list to hold 2 entries. report() then picks each one
        // by its type field, so the order in which they arrive doesn't matter.
        assertTrue(ReportServer.await(server.reports, 2, 5000));
        JSONObject custom = report("custom"), log = report("log");
        assertEquals(CUSTOM_AID, custom.getString("_aid"));
        assertEquals("/api/report/app", custom.getString("_path"));
        assertEquals("ctm_key", custom.getString("ctm_key"));
        assertEquals("ctm_c4", custom.getString("ctm_c4"));
        assertEquals("ctm_c5", custom.getString("ctm_c5"));
        assertEquals("0", custom.getString("ctm_succ"));
        // w_url holds the activity's simple class name, not a URL.
        assertEquals("MCSeltelioActivity", custom.getString("w_url"));
        assertEquals("andsdk", custom.getString("log_src"));
        assertEquals("w_ext", log.getString("log_str"));
        assertEquals(LOG_AID, log.getString("_aid"));
    }

    /** A type the server's config excludes is not sent. */
    @Test
    public void excludedTypeIsNotSent() throws Exception {
        // Set before register, so the config that the server returns already excludes the custom
        // type.
        server.excludeType = "custom";
        register(CUSTOM_AID);
        // The two uploads differ only in a few positional arguments. The custom one has type
        // custom, key k and 1; the log one has type log and the line "line". Every other argument
        // is null, -1 or 0.
        SeltelioModel.getInstance().seltelioUpload(CUSTOM_AID, "custom", "page", "k", 1, -1, -1, -1, -1, -1,
                null, null, null, null, null, null, null, null, null, null, null, 0, 0, 0);
        SeltelioModel.getInstance().seltelioUpload(CUSTOM_AID, "log", "page", null, -1, -1, -1, -1, -1, -1,
                null, null, null, null, null, null, "line", null, null, null, null, 0, 0, 0);
        assertTrue(ReportServer.await(server.reports, 1, 5000));
        // Seeing the first report doesn't prove that the custom one was dropped. The extra 300 ms
        // gives a late custom report time to arrive before the count is checked.
        Thread.sleep(300);
        assertEquals(1, server.reports.size());
        assertEquals("log", server.reports.get(0).getString("type"));
    }

    /** A log file goes up zipped (AES zip inside a plain one) with its description, then is emptied. */
    @Test
    public void logFileIsZippedUploadedAndCleared() throws Exception {
        register(LOG_AID);
        // The log goes in an Aes folder under filesDir with an .xlog name. Its folder path and
        // file name are passed to seltelioUploadLogFile as separate arguments.
        File dir = new File(app.getFilesDir(), "Aes");
        dir.mkdirs();
        File log = new File(dir, "Seltelio_20260101.xlog");
        try (FileWriter writer = new FileWriter(log)) {
            writer.write("a log line\n");
        }
        SeltelioModel.getInstance().seltelioUploadLogFile(LOG_AID, "logFile", "logFileUpLoad", "日志测试", dir.getPath(), log.getName(), true, false);

        // The log upload gets 10 seconds, twice the timeout used for reports.
        assertTrue(ReportServer.await(server.logUploads, 1, 10000));
        Map<String, String> upload = server.logUploads.get(0);
        assertEquals("日志测试", upload.get("userFeedback"));
        assertEquals(LOG_AID, upload.get("aid"));
        // The assert message is the full entry list, so a failure shows what the outer zip did
        // hold.
        assertTrue(upload.get("_zipEntries"), upload.get("_zipEntries").endsWith("_encryptionFile.zip"));
        long end = System.currentTimeMillis() + 5000;
        // Each pass idles Robolectric's main looper so that any work posted there runs, then
        // sleeps 20 ms. The loop stops once the file is empty or after 5 seconds.
        while (log.length() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, log.length());
    }

    /** Coming back to the foreground refreshes each app's config with a new visit id (vud). */
    @Test
    public void returnToForegroundRefreshesTheConfig() throws Exception {
        register(LOG_AID);
        // The vud of the first config is kept so it can be compared with the one stored after the
        // refresh.
        String vud = (String) com.seltelio.base.SeltelioBase.getConfig(LOG_AID).get("vud");
        ActivityController<MCSeltelioActivity> screen = Robolectric.buildActivity(MCSeltelioActivity.class).setup();
        // Building the activity alone must not fetch again: only the registration's request is
        // counted.
        assertEquals(1, server.configRequests.size());
        // pause, stop and then start send the activity to the background and back. A second config
        // request must then arrive, and the stored vud must change.
        screen.pause().stop().start();
        assertTrue(ReportServer.await(server.configRequests, 2, 5000));
        assertTrue(!vud.equals(com.seltelio.base.SeltelioBase.getConfig(LOG_AID).get("vud")));
    }

    /** The visit id (vud) made for each config is UUID-shaped: 36 characters, a 0 digit included. */
    @Test
    public void visitIdHasTheUuidShape() {
        // 300 rounds, each with a fresh clock value. The regex requires a 4 as the version digit
        // and a variant digit in 0-3 or 8-b, and on failure the message is the vud itself.
        for (int i = 0; i < 300; i++) {
            String vud = SeltelioUtils.getVud(System.currentTimeMillis());
            assertTrue(vud, vud.matches("[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[0-38-b][0-9a-f]{3}-[0-9a-f]{12}"));
        }
    }

    /** Reports held back (the server answered 1000) all go up once the config arrives. */
    @Test
    @SuppressWarnings("unchecked")
    public void everyHeldBackReportGoesUpWhenTheConfigArrives() throws Exception {
        // seltelioCache is a private static queue, so it is reached by reflection, and get(null)
        // works because the field is static. Four log bodies are queued before any config exists.
        Field field = SeltelioModel.class.getDeclaredField("seltelioCache");
        field.setAccessible(true);
        Queue<HashMap<String, String>> held = (Queue<HashMap<String, String>>) field.get(null);
        for (int i = 0; i < 4; i++) {
            HashMap<String, String> body = new HashMap<>();
            body.put("type", "log");
            body.put("log_str", "line " + i);
            held.offer(body);
        }
        register(LOG_AID);
        // Once the config arrives, all four held bodies must reach the server and the queue must
        // be left empty.
        assertTrue(ReportServer.await(server.reports, 4, 5000));
        assertEquals(4, server.reports.size());
        assertTrue(held.isEmpty());
    }

    /**
     * Returns the first report whose type matches. If none does, it fails with the whole list, so
     * the message shows what did arrive.
     */
    private JSONObject report(String type) throws Exception {
        for (JSONObject report : server.reports) if (type.equals(report.getString("type"))) return report;
        throw new AssertionError("no " + type + " report in " + server.reports);
    }
}
