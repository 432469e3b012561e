/*
 * Collects an SMS code in one of two flows, picked by the "flag" extra. In the code flow (flag 1),
 * onCreate calls requestCode at once. Confirming then calls submitCode, which checks the code and
 * opens PasswordSetActivity with it. In the signing flow, the caller passes the phone, password,
 * sign data, contract number and agent id, and onCreate only starts the countdown. A resend calls
 * sendSignRequest, which replaces contractNo, and confirming calls signContract with that latest
 * contractNo. On success, postSignEvent closes the pay activity stack and posts a SignEvent. The
 * get-code button's label doubles as its state: a click only acts while the label shows one of the
 * two idle texts.
 */
package com.telbevik.mcpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbevik.mcpay.R;
import com.telbevik.mcpay.bean.PayBaseResultBean;
import com.telbevik.pop_mobile.EventHub;
import com.telbevik.pop_mobile.PayActivityStack;
import com.telbevik.pop_mobile.PayApi;
import com.telbevik.pop_mobile.PayCallback;
import com.telbevik.pop_mobile.SignEvent;
import com.telbevik.uikit.alert.MCToastUtil;

public class SMSVerificationCodeActivity extends MCPayBaseActivity {

    public TextView phoneText;
    public EditText codeEdit;
    public TextView getCodeBtn;
    /**
     * Only one timer is kept; startCountDown cancels any earlier timer before it makes a new one.
     */
    public CountDownTimer countDownTimer;
    public String appId;
    public TextView sureBtn;
    public PayApi payApi;
    public String phoneNum;
    /**
     * Starts from the extra, is replaced after each successful sendSignRequest, and is sent by
     * signContract, so a resend makes verification use the newer contract number.
     */
    public String contractNo;
    public String signData;
    public String password;
    /**
     * initViews overwrites this with getInt, which gives 0 when the key is missing. Each branch
     * checks flag == 1, so any other value takes the signing path. Only the phone masking checks
     * for exactly 2.
     */
    public int flag = 1; // 1: 验证码校验后设置密码, 2: 签约流程
    public String agentId;

    /**
     * Sends only the app id and flag 1, so phoneNum, password, signData, contractNo and agentId
     * are read as null in initViews.
     */
    public static void startForCode(Activity activity, String appId) 
    {
        Intent intent = new Intent(activity, SMSVerificationCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("appId", appId);
        bundle.putInt("flag", 1);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void startForSign(Activity activity, String appId, String phoneNum,
                                    String password, String signData, String contractNo, String agentId) 
    {
        Intent intent = new Intent(activity, SMSVerificationCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("appId", appId);
        bundle.putString("phoneNum", phoneNum);
        bundle.putString("password", password);
        bundle.putString("signData", signData);
        bundle.putString("contractNo", contractNo);
        bundle.putString("agentId",agentId);
        bundle.putInt("flag", 2);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * For 11 or more characters, keeps the first three and the last four; for example
     * "12345678901" becomes "123 **** 8901". Null gives an empty string, and shorter input is
     * returned unmasked.
     */
    public final String maskPhone(String phone) 
    {
        if (phone == null) return "";
        if (phone.length() < 11) return phone;
        return phone.substring(0, 3) + " **** " + phone.substring(phone.length() - 4);
    }

    public final void startCountDown() 
    {
        // Cancels the running timer so two timers never write to the same label at once.
        if (countDownTimer != null) 
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Counts 60 seconds and ticks once a second. While the label shows the countdown text, the
        // get-code click handler ignores taps, because it only accepts the two idle labels.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) 
            {
                if (millisUntilFinished > 0) 
                {
                    // Integer division rounds down; for example 59500 ms left shows 59.
                    long seconds = millisUntilFinished / 1000;
                    // When under one second remains, seconds is 0, so the label shows the resend
                    // text early instead of a zero count.
                    if (seconds > 0) 
                    {
                        getCodeBtn.setText(seconds + "\u79d2\u540e\u53ef\u91cd\u53d1");
                    } 
                    else 
                    {
                        getCodeBtn.setText("\u91cd\u65b0\u53d1\u9001");
                    }
                }
            }

            @Override
            public void onFinish() 
            {
                getCodeBtn.setText("\u91cd\u65b0\u53d1\u9001");
            }
        }.start();
    }

    public final void postSignEvent()
    {
        // Finishes every activity in the pay stack first, then posts the event with the password
        // and agent id from the extras.
        PayActivityStack.getInstance().finishAll();
        EventHub.post(new SignEvent(password,agentId));
    }

    public final void submitCode(String verificationCode) 
    {
        showLoading(this);
        payApi.sendVerifyCode(appId, verificationCode, new PayCallback<PayBaseResultBean<String>>() 
        {
            @Override
            public void onResult(PayBaseResultBean<String> result) 
            {
                // Closes the spinner before either branch so a failure does not leave the dialog
                // showing.
                dismissLoading();
                if (result != null && result.getRet() == 1) 
                {
                    // Hands the code that was just accepted to PasswordSetActivity, which
                    // continues the password setup with it.
                    PasswordSetActivity.startWithCode(SMSVerificationCodeActivity.this, appId, verificationCode);
                } 
                else 
                {
                    String msg = "\u9a8c\u8bc1\u7801\u9519\u8bef";
                    // Uses the server's error message when one is present and not empty; otherwise
                    // the built-in default text is shown.
                    if (result != null && result.getError() != null && !TextUtils.isEmpty(result.getError().getMsg())) 
                    {
                        msg = result.getError().getMsg();
                    }
                    MCToastUtil.showToast(SMSVerificationCodeActivity.this, msg);
                    // Clearing the field also fires the text watcher, which disables the confirm
                    // button again.
                    if (codeEdit != null) codeEdit.setText("");
                }
            }
        });
    }

    public final void initViews() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                appId = bundle.getString("appId");
                phoneNum = bundle.getString("phoneNum");
                contractNo = bundle.getString("contractNo");
                signData=bundle.getString("signData");
                password=bundle.getString("password");
                flag = bundle.getInt("flag");
                agentId=bundle.getString("agentId");
            }
        }

        View navBack = findViewById(R.id.payBackIv);
        TextView navTitle     = (TextView) findViewById(R.id.payTitleTv);
        navTitle.setText("\u8f93\u5165\u9a8c\u8bc1\u7801");

        navBack.setOnClickListener((view) -> SMSVerificationCodeActivity.this.onBackClick(view));

        phoneText       = (TextView) findViewById(R.id.tvPhone);
        codeEdit        = (EditText) findViewById(R.id.etCode);
        getCodeBtn      = (TextView) findViewById(R.id.tvTime);
        sureBtn         = (TextView) findViewById(R.id.tvSure);

        // Confirm stays disabled until the text watcher sees at least six characters.
        sureBtn.setEnabled(false);
        getCodeBtn.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");

        if (flag == 2) 
        {
            // Only the signing flow shows a phone here; the code flow fills this view from the
            // requestCode response.
            phoneText.setText(maskPhone(phoneNum));
        }

        codeEdit.addTextChangedListener(new TextWatcher() 
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) 
            {
                String text = codeEdit.getText().toString();
                // Checks length only: six or more characters of any kind enable confirm, and there
                // is no upper limit here.
                if (text.length() >= 6) 
                {
                    sureBtn.setEnabled(true);
                } 
                else 
                {
                    sureBtn.setEnabled(false);
                }
            }
        });

        getCodeBtn.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                // Acts only while the label shows the initial or resend text; during a countdown
                // the label text differs, so repeat taps do nothing.
                if ("\u83b7\u53d6\u9a8c\u8bc1\u7801".equals(getCodeBtn.getText().toString()) || 
                        "\u91cd\u65b0\u53d1\u9001".equals(getCodeBtn.getText().toString())) 
                {
                    if (flag == 1) 
                    {
                        requestCode();
                    } 
                    else 
                    {
                        sendSignRequest();
                    }
                }
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                String code = codeEdit.getText().toString();
                if (flag == 1) 
                {
                    submitCode(code);
                } 
                else 
                {
                    signContract(code);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) 
    {
        super.onCreate(bundle);
        setContentView(R.layout.mc_pay_activity_sms_code);
        payApi = PayApi.getInstance();
        initViews();

        // The code flow asks for a code at once. The signing flow makes no network call here and
        // only starts the resend countdown.
        if (flag == 1) 
        {
            requestCode();
        } 
        else 
        {
            startCountDown();
        }
    }

    private void onBackClick(View view) 
    {
        finish();
    }

    public final void requestCode() 
    {
       // Unlike submitCode, no loading dialog is shown here. On success the returned data string
       // is put in phoneText and the countdown starts.
       payApi.resetPasswordFree(appId, new PayCallback<PayBaseResultBean<String>>() 
        {
            @Override
            public void onResult(PayBaseResultBean<String> result) 
            {
                if (result != null && result.getRet() == 1) 
                {
                    phoneText.setText(result.getData());
                    startCountDown();
                } 
                else 
                {
                    String msg = "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25";
                    if (result != null && result.getError() != null && !TextUtils.isEmpty(result.getError().getMsg())) 
                    {
                        msg = result.getError().getMsg();
                    }
                    MCToastUtil.showToast(SMSVerificationCodeActivity.this, msg);
                    // Puts back the initial label so the click gate in initViews lets the user try
                    // again.
                    getCodeBtn.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                }
            }
        });
    }

    public final void sendSignRequest() 
    {
        payApi.submitSecureData(appId,password,signData,new PayCallback<PayBaseResultBean<String>>() 
        {
            @Override
            public void onResult(PayBaseResultBean<String> result) 
            {
                // Success also needs non-empty data, because that data becomes the new contractNo
                // used by signContract.
                if (result != null && result.getRet() == 1 && !TextUtils.isEmpty(result.getData())) 
                {
                    contractNo = result.getData();
                    startCountDown();
                } 
                else 
                {
                    String msg = "\u53d1\u9001\u5931\u8d25";
                    if (result != null && result.getError() != null && !TextUtils.isEmpty(result.getError().getMsg())) 
                    {
                        msg = result.getError().getMsg();
                    }
                    MCToastUtil.showToast(SMSVerificationCodeActivity.this, msg);
                    // Puts back the initial label so the user can tap again to resend.
                    getCodeBtn.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                }
            }
        });
    }

    public final void signContract(String code) {
        showLoading(this);
        payApi.verifyContractCode(appId,code, contractNo,new PayCallback<PayBaseResultBean<String>>() 
        {
            @Override
            public void onResult(PayBaseResultBean<String> result) 
            {
                dismissLoading();
                if (result != null && result.getRet() == 1) 
                {
                    // Any non-empty success message from the server is shown as a toast before
                    // postSignEvent closes the screens.
                    if (!TextUtils.isEmpty(result.getData())) 
                    {
                        MCToastUtil.showToast(SMSVerificationCodeActivity.this, result.getData());
                    }
                    postSignEvent();
                } 
                else 
                {
                    String msg = "\u7b7e\u7ea6\u5931\u8d25";
                    if (result != null && result.getError() != null && !TextUtils.isEmpty(result.getError().getMsg())) 
                    {
                        msg = result.getError().getMsg();
                    }
                    MCToastUtil.showToast(SMSVerificationCodeActivity.this, msg);
                }
            }
        });
    }
}
