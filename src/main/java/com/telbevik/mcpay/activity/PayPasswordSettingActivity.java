/*
 * Builds two setting rows at runtime and runs the change flow in three steps. A PasswordDialog
 * collects the current password, and verifyPassword checks it. Only then does PasswordSetActivity
 * open, with that password as the old one, so it calls changePassword. "忘记支付密码" skips the check
 * and goes straight to the SMS code page.
 */
package com.telbevik.mcpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbevik.mcpay.R;
import com.telbevik.pop_mobile.PasswordDialog;
import com.telbevik.pop_mobile.PayApi;
import com.telbevik.uikit.alert.MCToastUtil;

/**
 * 支付密码设置: "修改支付密码" checks the current password (verifyPassword) and then sets a new
 * one; "忘记支付密码" resets it through an SMS code.
 */
public class PayPasswordSettingActivity extends MCPayBaseActivity {

    public String appId;
    public PasswordDialog passwordDialog;

    public static void start(Activity activity, String appId) {
        Intent intent = new Intent(activity, PayPasswordSettingActivity.class);
        intent.putExtra("appId", appId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_pay_activity_payment_setting);
        appId = getIntent().getStringExtra("appId");
        ((TextView) findViewById(R.id.payTitleTv)).setText("支付密码设置");
        findViewById(R.id.payBackIv).setOnClickListener(v -> finish());
        // Hidden at the start; nothing in this class shows it again.
        findViewById(R.id.errorView).setVisibility(View.GONE);
        LinearLayout content = findViewById(R.id.llContent);
        addRow(content, "修改支付密码", v -> changePassword());
        addRow(content, "忘记支付密码", v -> SMSVerificationCodeActivity.startForCode(this, appId));
    }

    private void addRow(LinearLayout content, String title, View.OnClickListener listener) {
        // Inflated against the parent for its layout params but not attached, since addView
        // attaches it below.
        View row = LayoutInflater.from(this).inflate(R.layout.mc_pay_item_pay_setting, content, false);
        ((TextView) row.findViewById(R.id.tvPaySet)).setText(title);
        row.setOnClickListener(listener);
        content.addView(row);
    }

    public final void changePassword() {
        // A new dialog is built on every tap, and the field is replaced so the callbacks act on
        // this one.
        passwordDialog = new PasswordDialog(this, null, appId, new PasswordDialog.OnPasswordListener() {
            @Override
            public void onSuccess(String password) {
                showLoading(PayPasswordSettingActivity.this);
                // The dialog stays open during the check and closes only on success. A wrong
                // password clears its input, so the user retries in the same dialog.
                PayApi.getInstance().verifyPassword(appId, password, result -> {
                    dismissLoading();
                    if (result != null && result.getRet() == 1) {
                        passwordDialog.dismiss();
                        PasswordSetActivity.startForChange(PayPasswordSettingActivity.this, appId, password);
                    } else {
                        String msg = result != null && result.getError() != null ? result.getError().getMsg() : null;
                        MCToastUtil.showToast(PayPasswordSettingActivity.this, TextUtils.isEmpty(msg) ? "支付密码错误" : msg);
                        passwordDialog.clearInput();
                    }
                });
            }

            @Override
            public void onDismiss() {
            }
        });
        passwordDialog.show();
    }
}
