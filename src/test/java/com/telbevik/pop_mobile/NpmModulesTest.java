/*
 * Exercises the permissions and blob modules through a JsHost that hands out modules by name,
 * records what each promise settles with and keeps every event the modules emit. The permission
 * test resumes the host with a set-up activity, then answers the one pending request through the
 * activity's permission result. The blob tests read content URIs from streams that give small
 * pieces and report nothing available, and write through FolderProvider, which maps content URIs
 * to files in the app folder. Fetches go to an HttpServer on a free local port, and results that
 * arrive later are polled with await.
 */
package com.telbevik.pop_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Base64;

import com.ReactNativeBlobUtil.ReactNativeBlobUtil;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.sun.net.httpserver.HttpServer;
import com.zoontek.rnpermissions.RNPermissionsModule;
import com.zoontek.rnpermissions.RNPermissionsModuleImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** The npm modules, as RNPermissionsPackage and ReactNativeBlobPackage create them. */
@RunWith(RobolectricTestRunner.class)
public class NpmModulesTest {

    @Test
    public void permissionsCheckAndRequest() {
        // registered by the ReactModuleInfo name "RNPermissions"; JsHost keys modules by getName()
        JsHost js = new JsHost();
        // The lookup is by name, and the assertion below checks that the module reports that same
        // name.
        RNPermissionsModule permissions = js.module(RNPermissionsModuleImpl.NAME);
        assertEquals("RNPermissions", permissions.getName());
        ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class).setup();
        // Resuming the host with the page gives the module an activity to request from.
        js.context.onHostResume(page.get());
        // Only the camera is granted, so audio stays ungranted and the made-up name is no
        // permission at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        String audio = Manifest.permission.RECORD_AUDIO, unknown = "android.permission.NO_SUCH_THING";

        // Promise i is checked against expected[i] below, so the order of the six calls must match
        // that array.
        JsHost.JsPromise[] answers = new JsHost.JsPromise[6];
        for (int i = 0; i < 6; i++) {
            answers[i] = new JsHost.JsPromise();
        }
        permissions.check(Manifest.permission.CAMERA, answers[0]);
        permissions.check(audio, answers[1]);
        permissions.check(unknown, answers[2]);
        permissions.request(Manifest.permission.CAMERA, answers[3]);
        permissions.request(unknown, answers[4]);
        permissions.request(audio, answers[5]);
        // The last request that reaches the activity is audio's, and its promise stays pending
        // until a result comes in.
        assertEquals(audio, shadowOf(page.get()).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(answers[5].settled);
        // the user declines in the system dialog, which would explain the permission next time
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(audio, true);
        // Pausing and resuming around the result follows the lifecycle the page has while a system
        // dialog covers it.
        page.pause();
        page.get().onRequestPermissionsResult(shadowOf(page.get()).getLastRequestedPermission().requestCode,
                new String[]{audio}, new int[]{PackageManager.PERMISSION_DENIED});
        page.resume();

        String[] expected = {"granted", "denied", "unavailable", "granted", "unavailable", "denied"};
        for (int i = 0; i < 6; i++) {
            assertEquals("answer " + i, expected[i], answers[i].value);
        }
    }

    @Test
    public void blobUtilHashesAFile() throws Exception {
        ReactNativeBlobUtil blob = new JsHost().module("ReactNativeBlobUtil");
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.txt");
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        JsHost.JsPromise promise = new JsHost.JsPromise();
        blob.hash(file.getPath(), "md5", promise);
        // The hash may settle after the call returns, so the test polls 250 times at 20 ms, about
        // 5 s; a timeout leaves the value unset and the assertion fails.
        for (int i = 0; i < 250 && !promise.settled; i++) {
            Thread.sleep(20);
        }
        // This is the MD5 digest of the three bytes written above, as lower-case hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", promise.value);
    }

    /**
     * Returns once done is true or after 250 tries of 20 ms each; it never fails by itself, so the
     * assertions that follow catch a timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    /** What a provider's pipe gives: at most 1000 bytes a read, and no count of what is available. */
    private static InputStream trickle(byte[] bytes) {
        return new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // Each read is capped at 1000 bytes, so the 5000 bytes take at least five reads
                // and a reader that stops early gets short data.
                return super.read(b, off, Math.min(len, 1000));
            }

            @Override
            public int available() {
                // Reporting zero means a reader that sizes its buffer by available() would read
                // nothing.
                return 0;
            }
        };
    }

    @Test
    public void blobUtilReadsAContentUriToItsEnd() throws Exception {
        JsHost js = new JsHost();
        ReactNativeBlobUtil blob = js.module("ReactNativeBlobUtil");
        byte[] bytes = new byte[5000];
        // The fixed seed 7 gives the same bytes on each run, and NO_WRAP gives one unbroken Base64
        // string to compare against.
        new Random(7).nextBytes(bytes);
        String whole = Base64.encodeToString(bytes, Base64.NO_WRAP);
        Uri uri = Uri.parse("content://docs/photo.jpg");
        // Each open of the URI gets a fresh stream over the same bytes, so the three reads below
        // each start at byte 0.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> trickle(bytes));

        JsHost.JsPromise read = new JsHost.JsPromise(), blobRead = new JsHost.JsPromise();
        blob.readFile(uri.toString(), "base64", false, read);
        blob.getBlob(uri.toString(), "base64", blobRead);
        await(() -> read.settled);
        assertEquals(whole, read.value);
        assertEquals(whole, blobRead.value);

        blob.readStream(uri.toString(), "base64", 0, 0, "s1");
        StringBuilder streamed = new StringBuilder();
        // Each recorded event is an Object[] whose element 1 is a map with "event" and "detail";
        // waiting stops once the newest one is "end".
        await(() -> !js.events.isEmpty() && "end".equals(((ReadableMap) js.events.get(js.events.size() - 1)[1]).getString("event")));
        for (Object[] event : js.events) {
            ReadableMap data = (ReadableMap) event[1];
            // Joined chunks equal the whole encoding only if every chunk but the last holds a
            // multiple of three bytes, since a smaller chunk would leave padding in the middle.
            if ("data".equals(data.getString("event"))) {
                streamed.append(data.getString("detail"));
            }
        }
        assertEquals(whole, streamed.toString());

        Uri broken = Uri.parse("content://docs/broken.jpg");
        // Every read from this URI throws, so getBlob must reject with the code asserted below.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(broken, () -> new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                throw new IOException("the provider went away");
            }
        });
        JsHost.JsPromise failed = new JsHost.JsPromise();
        blob.getBlob(broken.toString(), "base64", failed);
        assertEquals("EUNSPECIFIED", failed.code);
    }

    /** A documents app: content://docs/<name> is a file of its folder; the n-th open for writing can fail. */
    public static class FolderProvider extends ContentProvider {
        /**
         * writeOpens counts opens whose mode contains "w", and failingWriteOpen is the count at
         * which an open throws; it starts at 0, and the counter is at least 1 when compared, so
         * nothing fails until a test sets it.
         */
        int writeOpens, failingWriteOpen;
        final List<Uri> deleted = new ArrayList<>();

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The counter rises only for write modes because && skips it otherwise; with
            // writeOpens at 3 and failingWriteOpen at 5, the fourth write open passes and the
            // fifth throws.
            if (mode.contains("w") && ++writeOpens == failingWriteOpen) {
                throw new FileNotFoundException("no space left");
            }
            return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // The URI is recorded and one row is reported, but no file is removed.
            deleted.add(uri);
            return 1;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void blobUtilWritesToAContentUri() throws Exception {
        ReactNativeBlobUtil blob = new JsHost().module("ReactNativeBlobUtil");
        FolderProvider docs = Robolectric.setupContentProvider(FolderProvider.class, "docs");
        File notes = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
        Files.write(notes.toPath(), "first line\n".getBytes(StandardCharsets.UTF_8));
        String[] stream = new String[1];
        // Element 2 of the callback's arguments holds the stream id, kept in a one-slot array so
        // the lambda can set it; with true, the existing line survives, as the assertion shows.
        blob.writeStream("content://docs/notes.txt", "utf8", true, args -> stream[0] = (String) args[2]);
        blob.writeChunk(stream[0], "second line\n", args -> { });
        blob.closeStream(stream[0], args -> { });
        assertEquals("first line\nsecond line\n", new String(Files.readAllBytes(notes.toPath()), StandardCharsets.UTF_8));

        // the media entry is opened for writing twice; the second open fails
        docs.failingWriteOpen = docs.writeOpens + 2;
        JsHost.JsPromise written = new JsHost.JsPromise();
        blob.writeToMediaFile("content://docs/song.mp3", notes.getPath(), false, written);
        assertNotNull(written.error);
        // Exactly one delete is expected, and it is for the media entry.
        assertEquals("[content://docs/song.mp3]", docs.deleted.toString());
    }

    @Test
    public void blobUtilFetchesAndUploads() throws Exception {
        ReactNativeBlobUtil blob = new JsHost().module("ReactNativeBlobUtil");
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read to its end before answering, so uploads finish sending.
            exchange.getRequestBody().readAllBytes();
            byte[] png = {(byte) 0x89, 'P', 'N', 'G', (byte) 0xff};
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            // XMLHttpRequest's auto mode keeps a binary answer in a file
            Object[][] answers = new Object[2][];
            blob.fetchBlob(JavaOnlyMap.of("auto", true), "t1", "GET", url + "logo.png", new JavaOnlyMap(), null, args -> answers[0] = args);
            await(() -> answers[0] != null);
            // Element 1 of the callback's arguments tells how the answer was kept.
            assertEquals("path", answers[0][1]);

            // an upload whose content can't be read fails
            blob.fetchBlob(new JavaOnlyMap(), "t2", "POST", url + "upload", new JavaOnlyMap(), "ReactNativeBlobUtil-content://content://nowhere/gone.jpg", args -> answers[1] = args);
            await(() -> answers[1] != null);
            // Element 0 of the callback's arguments carries the failure.
            assertNotNull(answers[1][0]);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
