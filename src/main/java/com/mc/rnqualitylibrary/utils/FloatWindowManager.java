/*
 * Lazily builds three floating widgets (an entrance view, a realtime performance board and a
 * settings dialog) and shows them from one process-wide instance. Each widget is built on its
 * first show, using the Context passed at that moment, and is reused after that. The hide methods
 * only hide a widget and keep it. dismissSettingDialog and reset dismiss widgets and drop them, so
 * the next show builds a fresh one.
 */
package com.mc.rnqualitylibrary.utils;

import android.content.Context;

import com.mc.rnqualitylibrary.ui.widget.EntranceView;
import com.mc.rnqualitylibrary.ui.widget.RealtimePerfsBoard;
import com.mc.rnqualitylibrary.ui.widget.SettingDialog;

public class FloatWindowManager {
    private static final String TAG = "FloatWindowManager";

    /**
     * volatile so that the double-checked lock in getInstance never hands a half-built instance to
     * another thread.
     */
    private volatile static FloatWindowManager instance = null;
    private EntranceView mEntranceView;
    private RealtimePerfsBoard mRealtimePerfsBoard;
    private SettingDialog mSettingDialog;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    public void showEntranceView(Context context) {
        // A later call with a different Context still reuses the widget built with the first
        // Context.
        if (mEntranceView == null) {
            mEntranceView = new EntranceView(context);
        }
        mEntranceView.show();
    }

    public void hideEntranceView() {
        // Calling this on a widget that was never shown, or is already hidden, does nothing.
        if (mEntranceView != null && mEntranceView.isShowing()) {
            mEntranceView.hide();
        }
    }

    public void showRealtimePerfsBoard(Context context) {
        if (mRealtimePerfsBoard == null) {
            mRealtimePerfsBoard = new RealtimePerfsBoard(context);
        }
        mRealtimePerfsBoard.show();
    }

    public void hideRealtimePerfsBoard() {
        if (mRealtimePerfsBoard != null && mRealtimePerfsBoard.isShowing()) {
            mRealtimePerfsBoard.hide();
        }
    }

    public void showSettingDialog(Context context) {
        if (mSettingDialog == null) {
            mSettingDialog = new SettingDialog(context);
        }
        mSettingDialog.show();
    }

    public void dismissSettingDialog() {
        if (mSettingDialog != null) {
            mSettingDialog.dismiss();
            // Cleared so that the next showSettingDialog builds a new dialog with the Context it
            // is given.
            mSettingDialog = null;
        }
    }

    /**
     * Tears down all three widgets, so that every later show call rebuilds its widget from
     * scratch.
     */
    public void reset() {
        if (mRealtimePerfsBoard != null) {
            mRealtimePerfsBoard.dismiss();
            mRealtimePerfsBoard = null;
        }
        if (mEntranceView != null) {
            mEntranceView.dismiss();
            mEntranceView = null;
        }
        dismissSettingDialog();
    }
}
