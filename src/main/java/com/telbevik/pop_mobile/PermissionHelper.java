/*
 * Checks a runtime permission and reports a held one at once. When the permission is missing and
 * the activity is a ComponentActivity, it shows the explanation toast and registers a launcher
 * under key on the activity's result registry. The launcher's callback unregisters it before
 * reporting, so the registration lasts for one request only.
 */
package com.telbevik.pop_mobile;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.telbevik.baseservice.permisson.PermissionMeta;

/**
 * Runtime permission request with its explanation: the description of the PermissionMeta shows
 * while the system asks, the time of the request is kept under key (PermissionStore), and the
 * answer goes to the listener.
 */
public final class PermissionHelper {

    public interface PermissionListener2 {
        void onGranted();

        void onDenied();
    }

    private PermissionHelper() {
    }

    /**
     * A permission already held is granted at once; an activity that cannot receive the answer
     * (not a ComponentActivity) gets a denial.
     */
    public static void requestPermission(Activity activity, String appName, String key, PermissionMeta meta,
                                         PermissionListener2 listener) {
        if (ContextCompat.checkSelfPermission(activity, meta.getPermission()) == PackageManager.PERMISSION_GRANTED) {
            listener.onGranted();
            return;
        }
        if (!(activity instanceof ComponentActivity)) {
            listener.onDenied();
            return;
        }
        // The timestamp is written for every request that reaches the system prompt, whatever the
        // answer.
        PermissionStore.getInstance(activity).saveTimestamp(key, true);
        Toast.makeText(activity, meta.getDescripStr(), Toast.LENGTH_LONG).show();
        // A one-element array lets the callback lambda reach the launcher, which register returns
        // only after the lambda has been created.
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        // This register form takes no lifecycle owner, so it can be called at any time but must be
        // unregistered by hand, which the callback does.
        ActivityResultLauncher<String> request = ((ComponentActivity) activity).getActivityResultRegistry()
                .register(key, new ActivityResultContracts.RequestPermission(), granted -> {
                    launcher[0].unregister();
                    if (granted) {
                        listener.onGranted();
                    } else {
                        listener.onDenied();
                    }
                });
        launcher[0] = request;
        request.launch(meta.getPermission());
    }
}
