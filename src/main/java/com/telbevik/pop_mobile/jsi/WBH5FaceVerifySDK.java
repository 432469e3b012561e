/*
 * A singleton keeps the page's pending file callback between the chooser request and the activity
 * result. A file-chooser request is offered to recordVideoForApiBelow21 or recordVideoForApi21,
 * and when either returns true the camera starts. The hosting activity then has to pass its
 * results to receiveH5FaceVerifyResult, which answers whichever callback is pending and clears
 * both.
 */
package com.telbevik.pop_mobile.jsi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's side of the H5 face verification in X5 web views: when the page's file input asks for a
 * video and the camera may be used, the front camera records it and the video goes back to the
 * page's callback.
 */
public class WBH5FaceVerifySDK {
    /** The request code the recording is started with. */
    public static final int VIDEO_REQUEST = 17;
    private static final WBH5FaceVerifySDK INSTANCE = new WBH5FaceVerifySDK();
    /**
     * Pending single-Uri callback of the older chooser, cleared after every recording result.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending Uri-array callback of the FileChooserParams chooser, cleared the same way.
     */
    private ValueCallback<Uri[]> uploadCallbackAboveL;

    public static WBH5FaceVerifySDK getInstance() {
        return INSTANCE;
    }

    /** True when it took the request: a video is asked for and the camera is granted. */
    public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
        if (acceptType == null || !acceptType.contains("video") || !cameraGranted(activity)) {
            return false;
        }
        uploadMessage = uploadMsg;
        recordVideo(activity);
        return true;
    }

    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        // Any one accept type containing "video" is enough.
        if (!asksVideo(fileChooserParams.getAcceptTypes()) || !cameraGranted(activity)) {
            return false;
        }
        uploadCallbackAboveL = filePathCallback;
        recordVideo(activity);
        return true;
    }

    /** True when the result is the recording's: the page then gets the video, or null if none. */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) {
            return false;
        }
        // A cancel, a failed capture or missing data all give null, so the pending page callback
        // is answered in every case.
        Uri video = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (uploadCallbackAboveL != null) {
            // The array callback gets null, not an empty array, when there is no video.
            uploadCallbackAboveL.onReceiveValue(video == null ? null : new Uri[]{video});
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(video);
        }
        // Both are cleared so a later result cannot answer the same page twice.
        uploadCallbackAboveL = null;
        uploadMessage = null;
        return true;
    }

    static boolean asksVideo(String[] acceptTypes) {
        if (acceptTypes != null) {
            for (String type : acceptTypes) {
                // A null array or null entries count as no video.
                if (type != null && type.contains("video")) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean cameraGranted(Activity activity) {
        // Only checks the permission and never requests it, so without it the request is declined.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /** Starts the front camera's video recorder for VIDEO_REQUEST. */
    static void recordVideo(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 asks the recorder for high quality.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        // The result comes back to the activity's onActivityResult under VIDEO_REQUEST.
        activity.startActivityForResult(intent, VIDEO_REQUEST);
    }
}
