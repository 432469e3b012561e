/*
 * Contract for working with another app by its package name: building its launch intent, checking
 * that it is installed, launching it with a boolean flag, and checking whether a given activity
 * can launch it.
 */
package com.telbevik.pop_mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public interface AppLauncher {
    Intent createLaunchIntent(@NonNull Context context, @NonNull String packageName);

    boolean isAppInstalled(@NonNull Context context, @NonNull String packageName);

    boolean launchApp(@NonNull Context context, @NonNull String packageName, boolean flag);

    boolean canLaunchFromActivity(@NonNull Activity activity, @NonNull String packageName);
}
