/*
 * Gives every pay screen a shared lifecycle. onCreate puts it on PayActivityStack, except for
 * MCPayActivity. onDestroy takes it off and dismisses its loading dialog, while showLoading and
 * dismissLoading bracket each async request.
 */
package com.telbevik.mcpay.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.telbevik.pop_mobile.PayActivityStack;
import com.telbevik.uikit.loading.LoadData_changeView_Dialog;

/**
 * Base of the pay screens: a loading dialog, and the bank-card and password pages are kept on the
 * PayActivityStack so that a finished binding closes them (the cashier stays).
 */
public class MCPayBaseActivity extends AppCompatActivity {

    private LoadData_changeView_Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The remove in onDestroy still runs for MCPayActivity, which is never added here.
        if (!(this instanceof MCPayActivity)) {
            PayActivityStack.getInstance().add(this);
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        PayActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    /**
     * A pay page of the server was opened.
     */
    public void onPayStarted(String url) {
    }

    public void showLoading(Context context) {
        // No dialog is shown for a finishing activity or a null context.
        if (context == null || isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            // Built with the first context given and made non-cancelable, so the user cannot close
            // it while a request runs.
            loadingDialog = new LoadData_changeView_Dialog(context, true);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Dropped after every dismiss, so the next showLoading builds a new dialog; calling this
        // with no dialog does nothing.
        loadingDialog = null;
    }
}
