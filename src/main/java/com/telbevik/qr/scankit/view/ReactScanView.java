/*
 * Wraps the inherited scanner view so that each decoded result reaches JS as a "sendScanResult"
 * event addressed to this view's id. Every constructor runs init, which sets up the inherited
 * views, resumes scanning and registers the view as its own result listener. Each result schedules
 * a camera restart and is sent on only while mScanning is true.
 */
package com.telbevik.qr.scankit.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.telbevik.qr.scankit.McScanView;

public class ReactScanView extends McScanView implements McScanView.ScanResultListener {
    /**
     * Starts true, so results are delivered until JS sets isScanning to false.
     */
    public boolean mScanning = true;

    public ReactScanView(Context context) {
        super(context);
        init(context);
    }

    public ReactScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReactScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this right after super. The listener is set last, after scanning
     * has been resumed.
     */
    public final void init(Context context) {
        initRectView(context);

        initView(context);
        // 当前继续扫描
        resume();
        setOnMcScanResultListener(this);
    }

    @Override
    public void onScanResult(String result) {
        handleScanResult(result);
    }

    public void setScanning(boolean isScanning) {
        if (isScanning) {
            mScanning = true;
        } else {
            mScanning = false;
        }
    }


    public void handleScanResult(String value) {
        // Posted on the main looper whatever mScanning is, so continuous scanning resumes 500 ms
        // after each result even while delivery to JS is off.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startCamera();
            }
        }, 500);

        // 如果还在扫码中
        if (mScanning) {
            sendScanResult(value);
        }
    }

    /**
     * The cast holds when ReactScanManager created the view with a ThemedReactContext. The event
     * name must match the key exported in getExportedCustomBubblingEventTypeConstants.
     */
    public void sendScanResult(String value) {
        WritableMap e = Arguments.createMap();
        e.putString("value", value);
        ((ReactContext)getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(this.getId(), "sendScanResult", e);
    }


    /**
     * Driven by the openCamera prop: false pauses and true resumes continuous scanning of the
     * inherited view.
     */
    public void setCamera(boolean isOpenCamera) {
        if (isOpenCamera) {
            startCamera();
        } else {
            stopCamera();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void stopCamera() {
        pauseContinuousScan();
    }

    public void startCamera() {
        resumeContinuousScan();
    }

}
