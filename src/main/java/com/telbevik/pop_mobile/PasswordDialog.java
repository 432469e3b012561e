/*
 * Shows a bottom-sheet dialog where the user types a payment password into a masked code view, and
 * reports each outcome through OnPasswordListener. The listener gets the finished code, the close
 * tap, the forgot-password tap and every dismissal. clearInput empties the entered digits without
 * closing the dialog.
 */
package com.telbevik.pop_mobile;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.telbevik.mcpay.R;
import com.telbevik.mcpay.activity.SMSVerificationCodeActivity;
import com.telbevik.mcpay.view.PhoneCodeView;

/**
 * Bottom dialog asking for the 6-digit payment password: the sixth digit hands the password to
 * the listener; "忘记密码" opens the reset page; the close icon dismisses it.
 */
public class PasswordDialog extends Dialog {

    public final Activity activity;
    public final String appId;
    public final OnPasswordListener listener;
    public PhoneCodeView phoneCodeView;

    public PasswordDialog(Activity activity, Object params, String appId, OnPasswordListener listener) {
        super(activity);
        this.activity = activity;
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog_password);
        // getWindow() can be null, so the bottom gravity and full-width layout are applied only
        // when a window exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        phoneCodeView = findViewById(R.id.payPasswordCodeView);
        phoneCodeView.setIsCipherText(true);
        phoneCodeView.setOnInputListener(new PhoneCodeView.OnInputListener() {
            @Override
            public void onInput() {
            }

            @Override
            public void onSuccess(String code) {
                // Fires once the code view reports a complete code; the dialog stays open, so the
                // listener decides whether to dismiss it or clear the input.
                listener.onSuccess(code);
            }
        });
        // A close tap reaches the listener twice: onClose here and onDismiss through the dismiss
        // listener.
        findViewById(R.id.payPasswordCloseIv).setOnClickListener(v -> {
            dismiss();
            listener.onClose();
        });
        findViewById(R.id.payPasswordForgetTv).setOnClickListener(v -> listener.onOpenPage(activity, appId));
        // Fires for every dismissal, however it comes about, so onDismiss is the one callback that
        // always runs when the dialog goes away.
        setOnDismissListener(dialog -> listener.onDismiss());
    }

    /**
     * Does nothing if called before onCreate has found the code view.
     */
    public void clearInput() {
        if (phoneCodeView != null) {
            phoneCodeView.clearCode();
        }
    }

    public interface OnPasswordListener {
        void onSuccess(String password);

        void onDismiss();

        /**
         * "忘记密码": the password is reset through an SMS code.
         */
        default void onOpenPage(Activity activity, String appId) {
            SMSVerificationCodeActivity.startForCode(activity, appId);
        }

        default void onClose() {
        }
    }
}
