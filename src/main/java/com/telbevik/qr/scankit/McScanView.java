/*
 * Wraps an HMS scan kit RemoteView in a FrameLayout, with an optional McScanRectView drawn over it
 * as the scan box, and passes the text of the first decoded code to a ScanResultListener. The rect
 * view must be set or built before initView so its bounding box and light button are wired in.
 * initView builds remoteView and already calls its onCreate. The host then forwards
 * start/resume/pause/stop/destroy, which all delegate to remoteView. resume and stop also switch
 * keep-screen-on on the found Activity's window.
 */
package com.telbevik.qr.scankit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

public class McScanView extends FrameLayout {

    public RemoteView remoteView;
    public Activity activity;
    public McScanRectView rectView;
    public ScanResultListener resultListener;

    public McScanView(@NonNull Context context) {
        super(context);
    }

    public McScanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public McScanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a fresh scan box whose light button toggles the torch. Call it before initView so the
     * box's bounding box reaches the builder and the box is added to the layout.
     */
    public void initRectView(Context context) {
        rectView = new McScanRectView(context);
        rectView.setScanBoxClickListener(new McScanRectView.ScanBoxClickListener() {
            @Override
            public void onLightClick() {
                // remoteView exists only after initView, so the light button works only from then
                // on.
                remoteView.switchLight();
            }
        });
    }

    public void initView(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Walk the ContextWrapper chain to find the hosting Activity
        Context baseContext = context;
        // Unwraps until a context is not a ContextWrapper. The last Activity met is kept, and if
        // none is met, activity keeps its earlier value.
        while (baseContext instanceof ContextWrapper) {
            if (baseContext instanceof Activity) {
                activity = (Activity) baseContext;
            }
            baseContext = ((ContextWrapper) baseContext).getBaseContext();
        }
        RemoteView.Builder builder = new RemoteView.Builder();
        builder.setContext(activity);
        // All supported barcode formats
        builder.setFormat(8191);
        // With no rect view, no bounding box is passed to the builder.
        if (rectView != null) {
            builder.setBoundingBox(rectView.getBoundingBox());
        }
        remoteView = builder.build();
        remoteView.setOnLightVisibleCallback(new OnLightVisibleCallBack() {
            @Override
            public void onVisibleChanged(boolean b) {
                // Only a true value darkens the box. A false value changes nothing, so the box
                // stays dark once set.
                if (b) {
                    rectView.setDark(true);
                }
            }
        });
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] hmsScans) {
                // Only the first result counts. It is dropped if it is null or has empty text, and
                // nothing is reported while no listener is set.
                if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                    if (resultListener != null) {
                        resultListener.onScanResult(hmsScans[0].getOriginalValue());
                    }
                }
            }
        });
        // Called with no saved state, before the views are added.
        create(null);
        // The camera view goes in first and the rect view second, so the box is drawn on top of
        // the preview.
        addView(remoteView, params);
        if (rectView != null) {
            addView(rectView, params);
        }
    }

    public void resume() {
        // Needs activity from initView. stop clears this same flag.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        remoteView.onResume();
    }

    public void stop() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        remoteView.onStop();
    }

    /**
     * Takes a caller-made box in place of initRectView's. Its bounding box applies only if this is
     * set before initView.
     */
    public void setRectView(McScanRectView rectView) {
        this.rectView = rectView;
        this.rectView.setScanBoxClickListener(new McScanRectView.ScanBoxClickListener() {
            @Override
            public void onLightClick() {
                remoteView.switchLight();
            }
        });
    }


    public void create(Bundle savedInstanceState) {
        remoteView.onCreate(savedInstanceState);
    }


    public void destroy() {
        remoteView.onDestroy();
    }


    public void pause() {
        remoteView.onPause();
    }


    public void start() {
        remoteView.onStart();
    }

    /**
     * Pauses only the repeated scanning; the view itself keeps running, and resumeContinuousScan
     * restarts it.
     */
    public void pauseContinuousScan() {
        remoteView.pauseContinuouslyScan();
    }

    public void resumeContinuousScan() {
        remoteView.resumeContinuouslyScan();
    }

    public void setOnMcScanResultListener(ScanResultListener listener) {
        this.resultListener = listener;
    }

    public interface ScanResultListener {

        void onScanResult(String result);
    }
}
