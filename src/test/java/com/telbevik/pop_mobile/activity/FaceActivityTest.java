/*
 * Opens FaceActivity on a URL and plays a web page asking for a captured video. The test hands the
 * page's file chooser callback to the Activity's WebChromeClient, grants the camera and delivers
 * the permission result. It then checks that a video capture Intent was started and that its
 * result reaches the same callback exactly once. VideoInput plays the page's file input.
 */
package com.telbevik.pop_mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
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

/** The face verification page: the recorded video reaches the page after the camera is granted. */
@RunWith(RobolectricTestRunner.class)
public class FaceActivityTest {

    @Test
    public void cameraGrantedForTheRecordingKeepsThePagesCallbackForTheVideo() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FaceActivity.class)
                .putExtra("url", "https://face.example/verify");
        FaceActivity activity = Robolectric.buildActivity(FaceActivity.class, start).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("https://face.example/verify", shadowOf(webView).getLastLoadedUrl());

        List<Uri[]> answers = new ArrayList<>();
        // answers::add takes the place of the page's ValueCallback, so every Uri array the
        // Activity hands back is kept.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, new VideoInput());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // 11 is the request code this test expects FaceActivity to use for its camera request.
        activity.onRequestPermissionsResult(11, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        Intent recorder = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, recorder.getAction());
        // The Uri in the recorder's result is what the callback must receive.
        shadowOf(activity).receiveResult(recorder, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://videos/7")));
        assertEquals(1, answers.size());
        assertEquals("content://videos/7", answers.get(0)[0].toString());
    }

    /** The page's file input asking for a video. */
    private static final class VideoInput extends WebChromeClient.FileChooserParams {
        /**
         * The mode, the accepted video types and the capture flag describe the input; the title,
         * filename hint and createIntent all answer null.
         */
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"video/*"}; }
        @Override public boolean isCaptureEnabled() { return true; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return null; }
    }
}
