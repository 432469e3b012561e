/*
 * Shows a "loading" progress dialog that a touch outside does not cancel.
 */
package com.telbevik.loginlibrary.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // Only outside touches are blocked. Cancelable is left unchanged.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("加载中");
        return dialog;
    }

    public static ProgressDialogFragment newInstance() {
        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
        return dialogFragment;
    }
}
