/*
 * Shows the code-entry page for one phone number. It masks the number, sends a text code once on
 * the first resume, and logs in through the SmsVerifyPresenter as soon as the PhoneCode widget
 * reports a complete code. onCreateView binds the views before initData because initData writes to
 * them. Arguments supply the phone, an error code, a title and a keyFlag. keyFlag "Identify"
 * switches the activity header to a back arrow, and it makes exitPage pop the back stack and
 * restore the close icon instead of running the base exit.
 */
package com.telbevik.loginlibrary.ui.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.global.AnalysisUtils;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.ui.activity.LoginActivity;
import com.telbevik.loginlibrary.utils.DoubleClickUtils;
import com.telbevik.loginlibrary.widgets.CountDownView;
import com.telbevik.loginlibrary.widgets.PhoneCode;
import com.telbevik.pop_mobile.LoginHost;
import com.telbevik.pop_mobile.SmsVerifyPresenter;
import com.telbevik.pop_mobile.SmsVerifyPresenterImpl;
import com.telbevik.pop_mobile.SmsVerifyView;

/**
 * 描述: 短信验证码登录Fragment
 */

public class SmsVerifyFragment extends BaseFragment implements SmsVerifyView {

    public TextView maskedPhoneText;
    public TextView riskTipText;
    public PhoneCode codeInput;
    public CountDownView resendCountDown;

    /**
     * 短信验证码登录需要用到的手机号码
     */

    public String phone;
    public ImgVerifyCodeDialogFragment imgVerifyDialog;

    public String pageTitle;
    public String keyFlag;
    public int errorCode;
    public SmsVerifyPresenter presenter;
    public LoginHost loginHost;

    public TextView voiceVerifyButton;

    /**
     * Cleared on the first onResume, so the automatic send happens once per fragment instance and
     * later resumes do not resend.
     */
    public boolean shouldSendOnResume = true;

    public final void bindViews(View view) {
        riskTipText = (TextView) view.findViewById(R.id.tv_risk_tip);
        resendCountDown = (CountDownView) view.findViewById(R.id.cdv_sms_verify);
        codeInput = (PhoneCode) view.findViewById(R.id.pc_sms_verify);
        maskedPhoneText = (TextView) view.findViewById(R.id.tv_mask_phone);
        voiceVerifyButton = view.findViewById(R.id.tv_voice_verify);
    }

    public final void initData() {
        loginHost = (LoginHost) getActivity();
        presenter = new SmsVerifyPresenterImpl(getActivity(), this, loginHost);
        // Without arguments phone stays null and errorCode stays 0, and no analytics is logged.
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            if (!TextUtils.isEmpty(phone)) {
                maskedPhoneText.setText(maskPhone(phone));
            }

            // getInt yields 0 when "errCode" is absent.
            errorCode = getArguments().getInt("errCode");

            pageTitle = getArguments().getString("title");
            keyFlag = getArguments().getString("keyFlag");
            if (!TextUtils.isEmpty(pageTitle)) {
                riskTipText.setText(pageTitle);
            }
            if (!TextUtils.isEmpty(keyFlag) && keyFlag.equals("Identify")) {
                FragmentActivity activity = getActivity();
                if (activity instanceof LoginActivity) {
                    LoginActivity loginActivity = (LoginActivity) activity;
                    // The header changes only when the host is a LoginActivity; exitPage reverses
                    // them under the same condition.
                    loginActivity.headerBar.setShowRight(false);
                    loginActivity.headerBar.setLeftImage(R.drawable.passport_img_back);
                }
            }

            AnalysisUtils.getInstance().analysisSmsVerifyPage(errorCode);
        }

        // The label is drawn in the secondary color while ticking and in the theme color at init
        // and finish.
        resendCountDown.setOnCountDownStateChangedListener(new CountDownView.CountDownStateListener() {
            @Override
            public void onTick2(long millisUntilFinished) {
                // Ticks can arrive after the fragment is detached, when getResources would throw
                // IllegalStateException, so they are skipped then.
                if (getContext() != null) {
                    resendCountDown.setTextColor(SmsVerifyFragment.this.getResources()
                                                         .getColor(R.color.color_second));
                }
            }

            @Override
            public void onInit() {
                resendCountDown.setTextColor(Global.THEME_COLOR);
            }

            @Override
            public void onFinish() {
                resendCountDown.setTextColor(Global.THEME_COLOR);
            }
        });
        resendCountDown.setStringFormat("重新获取（%ss）");
        resendCountDown.setHighlightRange(0, 0);
        // Sixty seconds, in milliseconds.
        resendCountDown.setTotalTime(60 * 1000);
        resendCountDown.setOnClickListener(view -> onResendClick(view));


        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setOnInputListener(new PhoneCode.InputListener() {
            @Override
            public void onInput() {
            }

            @Override
            public void onSuccess(String code) {
                // Login starts as soon as the code is complete; this page has no login button.
                presenter.login();
            }
        });
        voiceVerifyButton.setOnClickListener(view -> onVoiceVerifyClick(view));
    }

    private void onResendClick(View view) {
        // The resend goes out only when isFastClick returns true.
        if (DoubleClickUtils.isFastClick()) {
            presenter.sendVerifyCode("0");
        }
    }

    private void onVoiceVerifyClick(View view) {
        // The voice code is sent only when the user confirms the dialog.
        loginHost.showConfirmDialog(getResources().getString(R.string.dialog_title_voice_verify),
                    getResources().getString(R.string.dialog_content_voice_verify),
                    getResources().getString(R.string.confirm),
                    getResources().getString(R.string.cancel),
                    view1 -> sendVoiceVerifyCode(view1), Global.THEME_COLOR);
    }

    private void sendVoiceVerifyCode(View view) {
        presenter.sendVerifyCode("1");
    }

    public static SmsVerifyFragment newInstance(Bundle bundle) {
        SmsVerifyFragment fragment = new SmsVerifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.mc_login_fragment_sms_verify, container, false);
        bindViews(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldSendOnResume) {
            shouldSendOnResume = false;
            // Guards against a resume before onCreateView has created the presenter.
            if (presenter != null) {
                presenter.sendVerifyCode("0");
            }
        }
    }

    @Override
    public void exitPage() {
        // For "Identify" pages the back stack is popped and the header restored only when a
        // fragment manager is present; other pages use the base exitPage.
        if (!TextUtils.isEmpty(keyFlag) && keyFlag.equals("Identify")) {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();

                FragmentActivity activity = getActivity();
                if (activity instanceof LoginActivity) {
                    LoginActivity loginActivity = (LoginActivity) activity;
                    loginActivity.headerBar.setShowRight(true);
                    loginActivity.headerBar.setLeftImage(R.drawable.passport_img_close);
                }

            }
        } else {
            super.exitPage();
        }
    }

    @Override
    public void showImgVerifyCode(ImgVerifyCodeDialogFragment.OnClickSubmitListener listener) {
        imgVerifyDialog = ImgVerifyCodeDialogFragment.newInstance(getPhone(), listener);
        if (getFragmentManager() != null) {
            imgVerifyDialog.show(getFragmentManager(), "imgVerifyDialog");
        }
    }

    @Override
    public void dismissImgVerifyCode() {
        if (imgVerifyDialog == null) {
            return;
        }
        imgVerifyDialog.dismiss();
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getPhoneCode() {
        return codeInput.getPhoneCode();
    }

    @Override
    public void finishLogin() {
        loginHost.finishLogin();
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press and routes it through exitPage.
        exitPage();
        return true;
    }

    /**
     * Keeps the first three and last four characters: "12345678901" becomes "123 **** 8901"; a
     * string shorter than four characters makes substring throw.
     */
    public final String maskPhone(String phone) {
        return phone.substring(0, 3) + " **** " + phone.substring(phone.length() - 4);
    }

    @Override
    public void startCountDown() {
        resendCountDown.startTimer();
    }

    @Override
    public String getKeyFlag() {
        return keyFlag;
    }

    @Override
    public int getErrorCode() {
        // Value captured from "errCode" in initData, 0 when it was absent.
        return errorCode;
    }

}
