/*
 * Starts the scanner screen for the "scan" button, building its options from the ScanOption held
 * in the shared ScanCache. The scan result returns to that activity under
 * Constants.REQUEST_CODE_SCAN, so handling it belongs to the activity's onActivityResult.
 */
package com.telbevik.android.sdk.jsbridge.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telbevik.android.scanner.ScannerActivity;
import com.telbevik.android.scanner.ScannerOption;
import com.telbevik.android.sdk.jsbridge.ui.bean.Constants;
import com.telbevik.android.sdk.jsbridge.ui.bean.ScanCache;
import com.telbevik.android.sdk.jsbridge.ui.bean.ScanOption;

import java.lang.ref.WeakReference;

/**
 * 扫码
 */
class ScanClickListener implements MCOnItemClickListener {

    /**
     * Held weakly so the listener does not keep a finished activity alive; once the activity has
     * been collected, the click is not consumed.
     */
    private WeakReference<Activity> activityWeakReference;
    private ScanCache scanCache;

    public ScanClickListener(Activity activity, ScanCache scanCache) {
        this.activityWeakReference = new WeakReference<>(activity);
        this.scanCache = scanCache;
    }

    @Override
    public boolean onItemClick(View v, String name) {
        if ("scan".equals(name)) {
            Activity activity = activityWeakReference.get();
            if (activity == null) {
                return false;
            }
            Intent intent = new Intent(activity, ScannerActivity.class);
            // The cache must hold a ScanOption before a scan click. Its type sets the input mode,
            // camera-only scans hide the album, and vibration is always enabled.
            ScanOption scanOption = scanCache.getScanOption();
            intent.putExtra("SCANNER_OPTION",
                    new ScannerOption.Builder()
                            .setInputMode(scanOption.getType())
                            .setAlbumHidden(scanOption.isOnlyFromCamera())
                            .setVibrateEnabled(true)
                            .build());
            // 启动扫码
            activity.startActivityForResult(intent, Constants.REQUEST_CODE_SCAN);
            return true;
        }
        return false;
    }
}
