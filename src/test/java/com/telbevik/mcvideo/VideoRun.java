/*
 * Shared helpers for the video tests. reset clears the module's static singletons by reflection,
 * so each test rebuilds them from the URLs it sets. waitFor runs the main looper until a condition
 * holds or time runs out. clickDialogButton presses a label in the latest dialog. record follows a
 * written take from the camera page through to a ready publish page.
 */
package com.telbevik.mcvideo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbevik.mcvideo.activity.CameraActivity;
import com.telbevik.mcvideo.activity.VideoPublishActivity;
import com.telbevik.mcvideo.network.NetClient;
import com.telbevik.mcvideo.sqlite.DataBaseController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * What the video tests share: the module's singletons made anew for each test (the JVM keeps them
 * between tests), waiting for work that ends on the main looper, a dialog's button, and a take
 * recorded through the camera stand-in.
 */
public final class VideoRun {

    /**
     * Call this before a test's first use of VideoController. The next getInstance calls and
     * service lookups then build fresh objects. The NetClient holder object itself is kept, and
     * only its two cached services are cleared.
     */
    public static void reset() throws ReflectiveOperationException {
        set(VideoController.class, null, "instance", null);
        set(DataBaseController.class, null, "instance", null);
        // INSTANCE is static, so get(null) reads it. The service fields belong to that object and
        // are cleared on it.
        Field holder = NetClient.NetClientHolder.class.getDeclaredField("INSTANCE");
        holder.setAccessible(true);
        set(NetClient.class, holder.get(null), "netCommonService", null);
        set(NetClient.class, holder.get(null), "netUploadService", null);
    }

    /**
     * A null target sets a static field. If a field is renamed in the module code,
     * getDeclaredField throws here at once.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The limit is ten seconds of wall time, not looper time, because the awaited work can run
        // on background threads that post their results to the main looper.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling before the check runs already-posted main-thread work, so a condition that is
            // already met returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Clicks the view showing text in the dialog shown last. */
    public static void clickDialogButton(String text) {
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
        // Runs whatever the click posted, so callers see its effect as soon as this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Matches the view itself before searching its children, depth-first. Hidden views count
        // too, and null is returned when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Puts the take where the camera stand-in reads it, records from the given page and opens the
     * publish page that the camera hands the file to, once its first frame and GIF are made (the
     * decoder's frames, every 200 ms of the first 3 s, are given to Robolectric's retriever).
     */
    public static VideoPublishActivity record(Activity from, String skuId, String cityId, byte[] take) throws Exception {
        // Written to the same file on every call, so each take replaces the previous one.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Camera"), "recording.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(take);
        }
        CameraActivity.start2(from, skuId, cityId);
        // The start helper launches from from, so the intent is read from that activity's shadow.
        Intent toCamera = shadowOf(from).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        // The publish intent is already queued once the camera's setup returns. Its
        // key_preview_url extra names the file whose frames are registered below.
        Intent toPublish = shadowOf(camera).getNextStartedActivity();
        String path = toPublish.getStringExtra("key_preview_url");
        // Registers 15 frames at 0, 200 and so on up to 2800 ms. Times are passed in microseconds,
        // the unit MediaMetadataRetriever uses. Frames at multiples of 400 ms are red and the rest
        // blue, so neighbouring frames differ.
        for (long ms = 0; ms < 3000; ms += 200) {
            Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            frame.eraseColor(ms % 400 == 0 ? Color.RED : Color.BLUE);
            ShadowMediaMetadataRetriever.addFrame(path, ms * 1000, frame);
        }
        // The frames must be registered before this build, so the page's first-image and GIF work
        // can find them.
        VideoPublishActivity page = Robolectric.buildActivity(VideoPublishActivity.class, toPublish).setup().get();
        // The page counts as ready only once both the first-frame image path and the GIF path are
        // set.
        waitFor(() -> page.videoInfo.getVideoFirstImagePath() != null && page.videoInfo.getVideoGifPath() != null);
        return page;
    }

    public static byte[] bytes(File file) throws IOException {
        return java.nio.file.Files.readAllBytes(file.toPath());
    }
}
