/*
 * Opens from anywhere through launch, which uses the application context, and shows the server
 * message with two choices. "取消" closes it; "忘记密码" starts the SMS code page and then closes it.
 */
package com.telbevik.mcpay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.telbevik.mcpay.R;
import com.telbevik.pop_mobile.MainApplication;

/**
 * Shown when the payment password is locked after too many wrong entries (error 444): the
 * server's message, "取消" and "忘记密码" (reset through an SMS code). A dialog-themed Activity, so
 * it can be launched without a caller's Activity.
 */
public class PasswordErrorDialog extends Activity {

    public static void launch(String appId, String msg) {
        Context context = MainApplication.c();
        Intent intent = new Intent(context, PasswordErrorDialog.class);
        intent.putExtra("appId", appId);
        intent.putExtra("msg", msg);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog_password_error);
        // A touch outside does not close it, so one of the two buttons must be used.
        setFinishOnTouchOutside(false);
        String appId = getIntent().getStringExtra("appId");
        ((TextView) findViewById(R.id.payErrorMsgTv)).setText(getIntent().getStringExtra("msg"));
        findViewById(R.id.payErrorCancelTv).setOnClickListener(v -> finish());
        findViewById(R.id.payErrorForgetTv).setOnClickListener(v -> {
            SMSVerificationCodeActivity.startForCode(this, appId);
            // Finishing after the start keeps this dialog from waiting underneath the SMS code
            // page.
            finish();
        });
    }
}
