/*
 * Tests the scan path of a web page's scan button under Robolectric. open() clicks
 * ScanClickListener with a ScanOption, takes the intent it started for a result and builds
 * ScannerActivity from that intent. result() then reads what the scanner returned to its caller.
 * Each test feeds the scanner one input: a camera preview frame, an album pick or typed text. It
 * then checks whether the scanner finishes with the decoded string. The camera permission is
 * granted before every test, and a MediaStore shadow is used only where the picked picture's
 * pixels matter.
 */
package com.telbevik.android.sdk.jsbridge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.telbevik.android.scanner.ScannerActivity;
import com.telbevik.android.sdk.jsbridge.ui.bean.ScanCache;
import com.telbevik.android.sdk.jsbridge.ui.bean.ScanOption;
import com.telbevik.qr.scankit.view.ReactScanManagerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ScanClickListenerTest {

    @Before
    public void cameraAllowed() {
        // Frames run only as the clock moves, so the endless scan-line animation can't keep the looper busy.
        ShadowChoreographer.setPaused(true);
        // The permission is granted up front, so the scanner opens with no permission request in
        // between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The scan page as the web page's scan button opens it, and the request it was opened with. */
    private static ScannerActivity open(Activity caller, int type, boolean onlyFromCamera) {
        ScanOption option = new ScanOption();
        option.setType(type);
        option.setOnlyFromCamera(onlyFromCamera);
        ScanCache cache = new ScanCache();
        cache.setScanOption(option);
        // onItemClick gets a null first argument and the "scan" item, and it must report the click
        // as handled.
        assertTrue(new ScanClickListener(caller, cache).onItemClick(null, "scan"));
        IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(34183, request.requestCode);
        // The scanner is built from the request intent, so it sees the type and onlyFromCamera set
        // above.
        return Robolectric.buildActivity(ScannerActivity.class, request.intent).setup().get();
    }

    /**
     * A result counts only if RESULT_OK was set and the scanner is finishing. The text is the
     * SCAN_RESULT extra.
     */
    private static String result(ScannerActivity scanner) {
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertTrue(scanner.isFinishing());
        return shadowOf(scanner).getResultIntent().getStringExtra("SCAN_RESULT");
    }

    @Test
    public void codeSeenByTheCameraReturnsToTheCaller() throws Exception {
        ScannerActivity scanner = open(Robolectric.setupActivity(Activity.class), 1, true);
        // With onlyFromCamera true the album button must be hidden.
        assertEquals(View.GONE, scanner.albumView.getVisibility());

        // The code holds percent-encoded text and the result comes back decoded, so "a%20b"
        // becomes "a b".
        scanner.remoteView.preview(ReactScanManagerTest.qrCode("https://q.example/p?name=a%20b"));
        assertEquals("https://q.example/p?name=a b", result(scanner));
    }

    @Test
    public void pickedPictureWithoutACodeKeepsThePageOpen() throws Exception {
        ScannerActivity scanner = open(Robolectric.setupActivity(Activity.class), 1, false);
        // A blank 240x240 bitmap holds no code; the latest toast must be the scanner's message and
        // the page must stay open.
        pickFromAlbum(scanner, Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888));
        assertEquals("无法识别您选择的图片", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
    }

    @Test
    @Config(shadows = ShadowGalleryMedia.class)
    public void pickedCodeWithAStrayPercentSignKeepsThePageOpen() throws Exception {
        ScannerActivity scanner = open(Robolectric.setupActivity(Activity.class), 1, false);
        // "50%off" contains a % that is not followed by two hex digits, unlike the a%20b of the
        // camera test. The scanner must not finish on it.
        pickFromAlbum(scanner, ReactScanManagerTest.qrCode("50%off"));
        assertFalse(scanner.isFinishing());
    }

    /** MediaStore reading the picked picture from its content URI (Robolectric's own gives a blank bitmap). */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowGalleryMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Opens the URI through the resolver, where pickFromAlbum registered the PNG bytes,
            // decodes them and closes the stream.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** Taps the album button and answers the system picker with the given picture, as the gallery's content URI. */
    private static void pickFromAlbum(ScannerActivity scanner, Bitmap picture) {
        // The album click must start an ACTION_PICK for a result. The picture is then stored as
        // PNG at quality 100 under a fixed media URI, and the pick is answered with RESULT_OK and
        // that URI as its data.
        scanner.albumView.performClick();
        IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/1");
        shadowOf(scanner.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void typedCodeReturnsToTheCallerWhenManualEntryIsOn() {
        // Type 2 turns manual entry on, so the edit field must be visible.
        ScannerActivity scanner = open(Robolectric.setupActivity(Activity.class), 2, false);
        assertEquals(View.VISIBLE, scanner.manualInputEdit.getVisibility());

        // The spaces around the digits are trimmed, so "  6901234567892 " comes back as
        // "6901234567892" once IME_ACTION_DONE is sent.
        scanner.manualInputEdit.setText("  6901234567892 ");
        scanner.manualInputEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("6901234567892", result(scanner));
    }
}
