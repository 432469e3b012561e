/*
 * Checks that FaceActivity loads the "url" extra into its WebView and handles the page's requests
 * through its WebChromeClient. In the first test, the page's video file input waits for the
 * camera; once the camera result arrives, a video capture is started and its result reaches the
 * page's callback. In the second test, two media requests from two origins show that the page's
 * own origin gets the video resource alone and any other origin is denied. MediaRequest and
 * VideoInput stand in for what WebView would pass, and they record how they were answered.
 */
package com.telbevik.pop_mobile.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telbevik.pop_mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The face verification page: the recorded video reaches the page after the camera is granted; only the page gets the camera. */
@RunWith(RobolectricTestRunner.class)
public class FaceActivityTest {

    /**
     * The "url" extra names the page to load, and setup() runs the activity through create, start
     * and resume.
     */
    private static FaceActivity open() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FaceActivity.class)
                .putExtra("url", "https://face.example/verify");
        return Robolectric.buildActivity(FaceActivity.class, start).setup().get();
    }

    @Test
    public void cameraGrantedForTheRecordingKeepsThePagesCallbackForTheVideo() {
        FaceActivity activity = open();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("https://face.example/verify", shadowOf(webView).getLastLoadedUrl());

        List<Uri[]> answers = new ArrayList<>();
        // answers::add serves as the page's callback, so every Uri array delivered to the page is
        // kept.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, new VideoInput());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result is fed in with request code 11, which the activity must recognise for the
        // recording to start.
        activity.onRequestPermissionsResult(11, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        Intent recorder = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, recorder.getAction());
        shadowOf(activity).receiveResult(recorder, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://videos/7")));
        // The callback fires once, with the URI from the recorder's result.
        assertEquals(1, answers.size());
        assertEquals("content://videos/7", answers.get(0)[0].toString());
    }

    @Test
    public void onlyThePagesOwnOriginGetsTheCameraAndNothingMore() {
        FaceActivity activity = open();
        WebView webView = activity.findViewById(R.id.webView);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        String[] both = {PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE};

        MediaRequest page = new MediaRequest("https://face.example", both);
        shadowOf(webView).getWebChromeClient().onPermissionRequest(page);
        // Both camera and microphone were asked for, yet only video capture is granted.
        assertArrayEquals(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}, page.granted);

        MediaRequest other = new MediaRequest("https://other.example", both);
        shadowOf(webView).getWebChromeClient().onPermissionRequest(other);
        // For a foreign origin, grant is never called, so granted stays null, and deny is called.
        assertEquals(null, other.granted);
        assertEquals(true, other.denied);
    }

    /** A page's request for the camera and microphone. */
    private static final class MediaRequest extends PermissionRequest {
        private final Uri origin;
        private final String[] resources;
        /**
         * granted stays null until grant() is called and denied stays false until deny() is
         * called, so the test can tell which answer the request got.
         */
        String[] granted;
        boolean denied;
        MediaRequest(String origin, String[] resources) { this.origin = Uri.parse(origin); this.resources = resources; }
        @Override public Uri getOrigin() { return origin; }
        @Override public String[] getResources() { return resources; }
        @Override public void grant(String[] resources) { granted = resources; }
        @Override public void deny() { denied = true; }
    }

    /** The page's file input asking for a video. */
    private static final class VideoInput extends WebChromeClient.FileChooserParams {
        /**
         * The input is single-file, accepts video and asks for capture; the other members return
         * null.
         */
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"video/*"}; }
        @Override public boolean isCaptureEnabled() { return true; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return null; }
    }
}
