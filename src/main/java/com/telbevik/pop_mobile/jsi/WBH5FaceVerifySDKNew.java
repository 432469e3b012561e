/*
 * Lets a face verification web page get a recorded video through its file input.
 * setWebViewSettings prepares the WebView. The two recordVideo methods take the parameters of
 * WebChromeClient's file chooser. When video is asked for and the camera is granted, they keep the
 * page's callback and start recording through WBH5FaceVerifySDK. The host Activity then passes its
 * result to receiveH5FaceVerifyResult, which answers the stored callback and clears it. The
 * callbacks live on the one shared instance between those calls, so a second request before the
 * result replaces the first one's callback.
 */
package com.telbevik.pop_mobile.jsi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WBH5FaceVerifySDK for the system web view of the face verification page: the settings the page
 * needs, and the front camera's video for the page's file input.
 */
public class WBH5FaceVerifySDKNew {
    /**
     * Created eagerly; the request and the result must use this same instance, since it holds the
     * pending callbacks.
     */
    private static final WBH5FaceVerifySDKNew INSTANCE = new WBH5FaceVerifySDKNew();
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadCallbackAboveL;

    public static WBH5FaceVerifySDKNew getInstance() {
        return INSTANCE;
    }

    /** Scripts, storage, files and media playing without a tap, which the verification page uses. */
    @SuppressLint("SetJavaScriptEnabled")
    public void setWebViewSettings(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDatabasePath(context.getDir("webview_db", Context.MODE_PRIVATE).getPath());
    }

    public void setmUploadCallbackAboveL(ValueCallback<Uri[]> callback) {
        uploadCallbackAboveL = callback;
    }

    public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
        if (acceptType == null || !acceptType.contains("video") || !WBH5FaceVerifySDK.cameraGranted(activity)) {
            return false;
        }
        uploadMessage = uploadMsg;
        WBH5FaceVerifySDK.recordVideo(activity);
        return true;
    }

    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        // A null params object also returns false, before the accept types or the permission are
        // looked at.
        if (fileChooserParams == null || !WBH5FaceVerifySDK.asksVideo(fileChooserParams.getAcceptTypes())
                || !WBH5FaceVerifySDK.cameraGranted(activity)) {
            return false;
        }
        uploadCallbackAboveL = filePathCallback;
        WBH5FaceVerifySDK.recordVideo(activity);
        return true;
    }

    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        // Other request codes return false, so the Activity can pass them on to its own handling.
        if (requestCode != WBH5FaceVerifySDK.VIDEO_REQUEST) {
            return false;
        }
        // A cancelled or empty result becomes null, and the array callback then gets null rather
        // than an empty array.
        Uri video = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (uploadCallbackAboveL != null) {
            uploadCallbackAboveL.onReceiveValue(video == null ? null : new Uri[]{video});
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(video);
        }
        // Clearing here means a second result for the same code finds no callback and answers
        // nobody.
        resetReceive();
        return true;
    }

    /** Forgets the page's callbacks (the verification was given up). */
    public void resetReceive() {
        uploadCallbackAboveL = null;
        uploadMessage = null;
    }
}
