/*
 * Gathers and submits a bank card in three chained steps that share this activity's fields. onNext
 * checks the four inputs and makes sure bank matches the typed card number, looking it up if
 * needed. askPassword uses the handed-in password or collects one through PasswordDialog.
 * submitCard sends the card as a JSON string and, on success, passes that same string and the
 * returned data to SMSVerificationCodeActivity. password outlives a failed submit so that a retry
 * does not ask for it again, except after error 443.
 */
package com.telbevik.mcpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.telbevik.mcpay.R;
import com.telbevik.mcpay.bean.AgreementBean;
import com.telbevik.mcpay.bean.BindBankCardBean;
import com.telbevik.pop_mobile.PasswordDialog;
import com.telbevik.pop_mobile.PayApi;
import com.telbevik.uikit.alert.MCToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加银行卡: the card number (its bank looked up unless a bank was chosen), the holder's name, ID
 * number and phone; "下一步" asks for the payment password when none was handed in, submits the
 * card (submitSecureData, answering the contract number) and opens the SMS code page that signs it.
 */
public class AddBankCardActivity extends MCPayBaseActivity {

    public String appId;
    public int transType;
    public String password;
    public String agentId;
    public BindBankCardBean bank;
    public EditText cardNoEdit;
    public EditText nameEdit;
    public EditText idNoEdit;
    public EditText phoneEdit;
    public PayApi payApi;
    /**
     * Card number the current bank was looked up for; it stays null while bank is the one handed
     * in through the Intent.
     */
    private String lookedUpCardNo;

    /**
     * All launchers go through here, the other two with a null bank, so the page then looks the
     * bank up itself. The list is copied into an ArrayList because List is not Serializable, and
     * the copy makes putExtra take the Serializable overload.
     */
    public static void launchBindCard(Activity activity, String appId, int transType, BindBankCardBean bank, String password,
                                      List<AgreementBean> agreements, String agentId) {
        Intent intent = new Intent(activity, AddBankCardActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("transType", transType);
        intent.putExtra("bank", bank);
        intent.putExtra("password", password);
        intent.putExtra("agreements", agreements == null ? null : new ArrayList<>(agreements));
        intent.putExtra("agentId", agentId);
        activity.startActivity(intent);
    }

    public static void launchBindCardWithoutBean(Activity activity, String appId, int transType, String password,
                                                 List<AgreementBean> agreements, String agentId) {
        launchBindCard(activity, appId, transType, null, password, agreements, agentId);
    }

    public static void launchAddCard(Activity activity, String appId, int transType, String password,
                                     List<AgreementBean> agreements, String agentId) {
        launchBindCard(activity, appId, transType, null, password, agreements, agentId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_add_bank_card);
        payApi = PayApi.getInstance();
        Intent intent = getIntent();
        appId = intent.getStringExtra("appId");
        transType = intent.getIntExtra("transType", 0);
        password = intent.getStringExtra("password");
        agentId = intent.getStringExtra("agentId");
        // The instanceof test turns a missing extra, or one of another type, into a null bank
        // instead of a failed cast; onNext then looks the bank up.
        Serializable bankExtra = intent.getSerializableExtra("bank");
        bank = bankExtra instanceof BindBankCardBean ? (BindBankCardBean) bankExtra : null;
        ((TextView) findViewById(R.id.payTitleTv)).setText("添加银行卡");
        findViewById(R.id.payBackIv).setOnClickListener(v -> finish());
        cardNoEdit = findViewById(R.id.addCardNoEdt);
        nameEdit = findViewById(R.id.addCardNameEdt);
        idNoEdit = findViewById(R.id.addCardIdNoEdt);
        phoneEdit = findViewById(R.id.addCardPhoneEdt);
        ((TextView) findViewById(R.id.addCardBankTv)).setText(bank != null ? bank.getBankName() : "");
        findViewById(R.id.addCardNextTv).setOnClickListener(v -> onNext());
    }

    public final void onNext() {
        String cardNo = cardNoEdit.getText().toString().trim();
        // Only the card number is trimmed before this check; the other three fields are tested as
        // typed.
        if (TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(nameEdit.getText()) || TextUtils.isEmpty(idNoEdit.getText())
                || TextUtils.isEmpty(phoneEdit.getText())) {
            MCToastUtil.showToast(this, "请填写完整的银行卡信息");
            return;
        }
        // A handed-in bank is used for any card number as long as no lookup has run. After a
        // lookup for card A, typing card B makes the numbers differ and triggers a new lookup,
        // while tapping again with A skips the request.
        if (bank != null && (lookedUpCardNo == null || lookedUpCardNo.equals(cardNo))) {
            askPassword();
            return;
        }
        showLoading(this);
        payApi.getBankByCardNo(appId, cardNo, result -> {
            dismissLoading();
            // On failure, bank and lookedUpCardNo keep their earlier values; the server's message
            // is shown when it has one.
            if (result == null || result.getRet() != 1 || result.getData() == null) {
                String msg = result != null && result.getError() != null ? result.getError().getMsg() : null;
                MCToastUtil.showToast(this, TextUtils.isEmpty(msg) ? "暂不支持该银行卡" : msg);
                return;
            }
            bank = result.getData();
            lookedUpCardNo = cardNo;
            ((TextView) findViewById(R.id.addCardBankTv)).setText(bank.getBankName());
            askPassword();
        });
    }

    public final void askPassword() {
        if (!TextUtils.isEmpty(password)) {
            submitCard();
            return;
        }
        // A one-element array lets the anonymous listener reach the dialog built in the same
        // statement; a plain local would not yet be assigned and must be effectively final.
        PasswordDialog[] dialog = new PasswordDialog[1];
        dialog[0] = new PasswordDialog(this, null, appId, new PasswordDialog.OnPasswordListener() {
            @Override
            public void onSuccess(String pwd) {
                dialog[0].dismiss();
                password = pwd;
                submitCard();
            }

            // Closing the dialog without a password does nothing, so no submit runs and "下一步" can
            // be tapped again.
            @Override
            public void onDismiss() {
            }
        });
        dialog[0].show();
    }

    public final void submitCard() {
        // Needs bank set, as onNext ensures before askPassword. The inputs are read again at this
        // moment, so edits made since onNext are what gets sent.
        JsonObject data = new JsonObject();
        data.addProperty("cardNo", cardNoEdit.getText().toString().trim());
        data.addProperty("bankCode", bank.getBankCode());
        data.addProperty("idName", nameEdit.getText().toString().trim());
        data.addProperty("idNo", idNoEdit.getText().toString().trim());
        data.addProperty("phone", phoneEdit.getText().toString().trim());
        data.addProperty("transType", transType);
        // The exact string sent here is also handed to the SMS page, together with the returned
        // data.
        String signData = data.toString();
        showLoading(this);
        payApi.submitSecureData(appId, password, signData, result -> {
            dismissLoading();
            if (result != null && result.getRet() == 1 && !TextUtils.isEmpty(result.getData())) {
                SMSVerificationCodeActivity.startForSign(this, appId, phoneEdit.getText().toString().trim(), password,
                        signData, result.getData(), agentId);
            } else {
                String msg = result != null && result.getError() != null ? result.getError().getMsg() : null;
                MCToastUtil.showToast(this, TextUtils.isEmpty(msg) ? "绑卡失败" : msg);
                // Error 443 clears the stored password, so the next "下一步" shows the password
                // dialog again. After any other failure, the same password is resubmitted without
                // asking.
                if (result != null && result.getError() != null && result.getError().getCode() == 443) {
                    password = null;
                }
            }
        });
    }
}
