/*
 * Requests runtime permissions from an activity through a RequestFragment kept under a fixed tag.
 * emitterPermission adds or reuses the fragment, stores the callback on it and starts the request.
 * The fragment's result method builds one DynamicPermissionEntity per permission and calls the
 * callback once.
 */
package com.telbevik.baseservice.permisson;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the system for runtime permissions on behalf of an activity, through a fragment without a
 * view, and hands the outcome of each permission to the callback.
 */
public class DynamicPermissionEmitter {
    private static final String TAG = "DynamicPermissionEmitter";
    private static final int REQUEST_CODE = 0x4d43;

    public interface ApplyPermissionsCallback {
        void applyPermissionResult(Map<String, DynamicPermissionEntity> applyState);
    }

    private final FragmentActivity activity;

    public DynamicPermissionEmitter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * A null context counts as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void emitterPermission(ApplyPermissionsCallback callback, String... permissions) {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNowAllowingStateLoss adds the fragment at once, so it is attached before
            // requestPermissions runs on it.
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        // Only one callback is held at a time: a second request before the first answers replaces
        // it.
        fragment.callback = callback;
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    public static class RequestFragment extends Fragment {
        ApplyPermissionsCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            Map<String, DynamicPermissionEntity> result = new LinkedHashMap<>();
            for (int i = 0; i < permissions.length; i++) {
                // When grantResults is shorter than permissions, as when the request is cancelled,
                // the rest count as denied.
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                // The rationale flag is computed only for denied permissions. The LinkedHashMap
                // keeps request order, and a permission named twice ends as one entry.
                result.put(permissions[i], new DynamicPermissionEntity(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            ApplyPermissionsCallback call = callback;
            // The callback is cleared before the call, so a later stray result is dropped and the
            // callback may start a new request that sets its own.
            callback = null;
            call.applyPermissionResult(result);
        }
    }
}
