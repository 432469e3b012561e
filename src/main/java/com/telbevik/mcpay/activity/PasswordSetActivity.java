/*
 * Takes the new password twice through PhoneCodeView and then calls the server. firstPassword
 * holds the first entry between the two completed inputs. It is cleared on a mismatch or a server
 * failure, so the user always starts again from the first entry. Which call is made depends only
 * on the extras: verifyCode first, else oldPassword, else neither. After success the page either
 * closes every pay page on PayActivityStack or, with a bindCardParamBean, hands the new password
 * on to AddBankCardActivity.
 */
package com.telbevik.mcpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbevik.mcpay.R;
import com.telbevik.mcpay.bean.BindCardParamBean;
import com.telbevik.mcpay.bean.PayBaseResultBean;
import com.telbevik.mcpay.view.PhoneCodeView;
import com.telbevik.pop_mobile.PayActivityStack;
import com.telbevik.pop_mobile.PayApi;
import com.telbevik.pop_mobile.PayCallback;
import com.telbevik.uikit.alert.MCToastUtil;

/**
 * 设置支付密码: the new 6-digit password, then once more to confirm. Started three ways: before a
 * card is bound (bundle "bindCardParamBean": setPassword, then the card page with the password),
 * after an SMS code (resetPassword with the code), or to change it (changePassword with the old
 * one).
 */
public class PasswordSetActivity extends MCPayBaseActivity {

    public String appId;
    public String verifyCode;
    public String oldPassword;
    public BindCardParamBean bindCardParamBean;
    public String firstPassword;
    public TextView tipsText;
    public PhoneCodeView codeView;
    public PayApi payApi;

    public static void startWithBundle(Activity activity, String appId, Bundle bundle) {
        Intent intent = new Intent(activity, PasswordSetActivity.class);
        // The bundle's extras go in first, so the appId put after them replaces any "appId" the
        // bundle holds.
        intent.putExtras(bundle);
        intent.putExtra("appId", appId);
        activity.startActivity(intent);
    }

    public static void startWithCode(Activity activity, String appId, String verifyCode) {
        Intent intent = new Intent(activity, PasswordSetActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("verifyCode", verifyCode);
        activity.startActivity(intent);
    }

    public static void startForChange(Activity activity, String appId, String oldPassword) {
        Intent intent = new Intent(activity, PasswordSetActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("oldPassword", oldPassword);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_password_set);
        payApi = PayApi.getInstance();
        Intent intent = getIntent();
        appId = intent.getStringExtra("appId");
        verifyCode = intent.getStringExtra("verifyCode");
        oldPassword = intent.getStringExtra("oldPassword");
        // Absent for the code and change starts, and then null, which makes a successful save
        // close all pay pages.
        bindCardParamBean = (BindCardParamBean) intent.getSerializableExtra("bindCardParamBean");
        ((TextView) findViewById(R.id.payTitleTv)).setText("设置支付密码");
        findViewById(R.id.payBackIv).setOnClickListener(v -> finish());
        tipsText = findViewById(R.id.passwordSetTipsTv);
        codeView = findViewById(R.id.passwordSetCodeView);
        codeView.setIsCipherText(true);
        codeView.setOnInputListener(new PhoneCodeView.OnInputListener() {
            @Override
            public void onInput() {
            }

            @Override
            public void onSuccess(String code) {
                onPasswordEntered(code);
            }
        });
    }

    public final void onPasswordEntered(String password) {
        // null means the next entry is the first; non-null means it is the confirmation.
        if (firstPassword == null) {
            firstPassword = password;
            tipsText.setText("请再次输入支付密码");
            codeView.clearCode();
            return;
        }
        // A mismatch goes back to the first step with the first tip, not to another try at
        // confirming.
        if (!firstPassword.equals(password)) {
            MCToastUtil.showToast(this, "两次输入的密码不一致");
            firstPassword = null;
            tipsText.setText("请设置6位数字支付密码");
            codeView.clearCode();
            return;
        }
        showLoading(this);
        // password equals firstPassword here; the callback keeps it to hand on to the card page.
        PayCallback<PayBaseResultBean<String>> callback = result -> onPasswordSaved(result, password);
        // startWithCode leads to resetPassword, startForChange to changePassword, and
        // startWithBundle (neither extra) to setPassword. In each case the new password is sent as
        // both entries.
        if (!TextUtils.isEmpty(verifyCode)) {
            payApi.resetPassword(appId, verifyCode, firstPassword, password, callback);
        } else if (!TextUtils.isEmpty(oldPassword)) {
            payApi.changePassword(appId, oldPassword, firstPassword, password, callback);
        } else {
            payApi.setPassword(appId, firstPassword, password, callback);
        }
    }

    public final void onPasswordSaved(PayBaseResultBean<String> result, String password) {
        dismissLoading();
        // Any failure resets the flow to the first entry.
        if (result == null || result.getRet() != 1) {
            String msg = result != null && result.getError() != null ? result.getError().getMsg() : null;
            MCToastUtil.showToast(this, TextUtils.isEmpty(msg) ? "设置失败" : msg);
            firstPassword = null;
            codeView.clearCode();
            return;
        }
        MCToastUtil.showToast(this, "设置成功");
        // Without a bind bean, every page on the stack closes, this one included.
        if (bindCardParamBean == null) {
            PayActivityStack.getInstance().finishAll();
            return;
        }
        // fromType 3 with a selected card passes that card on as bank, so the card page skips the
        // lookup; otherwise the page opens without a bank. The password is passed in both cases,
        // so the card page does not ask for it again.
        if (bindCardParamBean.getFromType() == 3 && bindCardParamBean.getSelectedBankCard() != null) {
            AddBankCardActivity.launchBindCard(this, appId, bindCardParamBean.getTransType(), bindCardParamBean.getSelectedBankCard(),
                    password, bindCardParamBean.getAgreements(), bindCardParamBean.getAgentId());
        } else {
            AddBankCardActivity.launchAddCard(this, appId, bindCardParamBean.getTransType(), password,
                    bindCardParamBean.getAgreements(), bindCardParamBean.getAgentId());
        }
        // This page closes so that going back from the card page does not return to password
        // entry.
        finish();
    }
}
