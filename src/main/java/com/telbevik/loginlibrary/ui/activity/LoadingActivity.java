/*
 * Keeps a static reference to the live loading page so that close can finish it from anywhere.
 * close finishes that instance, or, if none exists yet, sets a flag that onCreate honours by
 * finishing at once, so a close that arrives before the page is created is not lost.
 */
package com.telbevik.loginlibrary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.telbevik.loginlibrary.R;

/**
 * A see-through page with a spinner over whatever is on screen, for the host's own loading
 * (MCAuth.showMCLoading / hideMCLoading).
 */
public class LoadingActivity extends AppCompatActivity {
    private static LoadingActivity sInstance;
    private static boolean sPendingClose;

    public static void show(Context context) {
        // Clears a stale close request so that an earlier close does not cancel this show.
        sPendingClose = false;
        Intent intent = new Intent(context, LoadingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void close() {
        if (sInstance != null) {
            sInstance.finish();
        } else {
            sPendingClose = true;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        setContentView(R.layout.mc_login_activity_loading);
        if (sPendingClose) {
            sPendingClose = false;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Only the stored instance clears the field, so a newer page's reference survives an older
        // page's destroy.
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }
}
