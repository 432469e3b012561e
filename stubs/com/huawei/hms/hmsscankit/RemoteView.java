/*
 * Stand-in for HMS ScanKit's RemoteView (ScanKit is not served, and a camera is a device): the
 * scanning view with its lifecycle. There is no camera, so the frames it sees come in through
 * preview(Bitmap); while the view is resumed and continuous scanning is on, each frame is decoded
 * by ScanUtil and the codes found go to the result callback. The torch is a flag here.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {

    /**
     * The box and the format are kept but never used. Each frame is decoded whole and in every
     * format ZXing reads, where ScanKit limits scanning to the box and the formats asked for.
     */
    private final Rect boundingBox;
    private final int format;
    private OnResultCallback resultCallback;
    /**
     * Stored but never called, where ScanKit reports changes in the light that make the torch
     * worth offering.
     */
    private OnLightVisibleCallBack lightVisibleCallback;
    private boolean resumed;
    private boolean continuouslyScan = true;
    private boolean light;

    private RemoteView(Activity activity, Rect boundingBox, int format) {
        super(activity);
        this.boundingBox = boundingBox;
        this.format = format;
    }

    public static class Builder {
        private Activity activity;
        private Rect boundingBox;
        private int format;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder setFormat(int format) {
            this.format = format;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity, boundingBox, format);
        }
    }

    public void setOnResultCallback(OnResultCallback callback) {
        resultCallback = callback;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
        lightVisibleCallback = callback;
    }

    /** A camera frame; decoded while scanning. */
    public void preview(Bitmap frame) {
        if (!resumed || !continuouslyScan || resultCallback == null) {
            return;
        }
        HmsScan[] scans = ScanUtil.decodeWithBitmap(getContext(), frame, null);
        if (scans.length > 0) {
            resultCallback.onResult(scans);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        resultCallback = null;
    }

    public void switchLight() {
        light = !light;
    }

    public void pauseContinuouslyScan() {
        continuouslyScan = false;
    }

    public void resumeContinuouslyScan() {
        continuouslyScan = true;
    }
}
