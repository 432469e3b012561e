/*
 * Builds the phone-and-code login screen and passes its input and clicks to an SmsLoginPresenter.
 * The presenter calls back through the SmsLoginView methods to read the phone and code, prefill
 * the number, show or dismiss the image-code dialog and start the resend countdown. onCreateView
 * runs initView, which assigns every view field and the presenter, so it must finish before any
 * callback arrives. Input drives two button states: the phone length enables the identify-code
 * button, and presenter.canLogin() after each code keystroke enables login. Each request for a
 * code first passes presenter.checkPhone() here before reaching the presenter.
 */
package com.telbevik.loginlibrary.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.bean.PageParams;
import com.telbevik.loginlibrary.global.AnalysisUtils;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.ui.activity.LoginActivity;
import com.telbevik.loginlibrary.utils.MCToastUtils;
import com.telbevik.loginlibrary.utils.MCUIUtils;
import com.telbevik.loginlibrary.utils.PriorityUtils;
import com.telbevik.loginlibrary.widgets.CountDownView;
import com.telbevik.loginlibrary.widgets.MCEditText;
import com.telbevik.loginlibrary.widgets.PhoneCodeInlineView;
import com.telbevik.pop_mobile.LoginHost;
import com.telbevik.pop_mobile.SmsLoginPresenter;
import com.telbevik.pop_mobile.SmsLoginPresenterImpl;
import com.telbevik.pop_mobile.SmsLoginView;

import java.util.List;

/**
 * 描述: 验证码登录Fragment
 */
public class SmsLoginFragment extends BaseFragment implements View.OnClickListener, SmsLoginView {

    /**
     * Bound on its own by bindIdentifyButton; its click opens a separate code-entry page instead
     * of sending a code from this screen.
     */
    public TextView identifyCodeButton;
    public TextView loginButton;
    /**
     * verifyCodeButton and countDownView share one slot: startCountDown hides this button and
     * shows the countdown in its place.
     */
    public TextView verifyCodeButton;
    public TextView voiceVerifyButton;
    public CountDownView countDownView;

    public InputMethodManager inputMethodManager;

    public MCEditText phoneInput;
    public PhoneCodeInlineView codeInput;
    public SmsLoginPresenter presenter;
    public ImgVerifyCodeDialogFragment imgVerifyDialog;

    /**
     * The hosting activity cast to LoginHost; initView assumes the activity implements it,
     * otherwise the cast throws ClassCastException.
     */
    public LoginHost loginHost;


    public final void initView(View view) {
        loginHost = (LoginHost) getActivity();
        // Must come before setButtonEnabled below and before the phone watcher, both of which use
        // identifyCodeButton.
        bindIdentifyButton(view);
        inputMethodManager = (InputMethodManager) requireActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        String phone = null;
        boolean isDowngrade = false;
        if (getArguments() != null) {
            // Read with the untyped get and cast, so a non-String "phone" argument throws
            // ClassCastException; missing arguments leave phone null and isDowngrade false.
            phone = (String) getArguments().get("phone");
            isDowngrade = getArguments().getBoolean("isDowngrade");
        }
        // Built after the arguments are read, so the presenter receives the isDowngrade flag.
        presenter = new SmsLoginPresenterImpl(getActivity(), this, loginHost, isDowngrade);

        TextView loginWithPsdButton = (TextView) view.findViewById(R.id.tv_login_with_psd);
        List<Integer> prioritySaveList = PriorityUtils.getPrioritySaveList();
        // A non-empty priority list decides on its own: [1, 4] shows the password link, [1] hides
        // it even if Global supports type 4; only a null or empty list falls back to
        // Global.isSupportLoginType(4).
        if (prioritySaveList != null && prioritySaveList.size() > 0) {
            loginWithPsdButton.setVisibility(prioritySaveList.contains(4) ?
                                                     View.VISIBLE : View.GONE);
        } else {
            loginWithPsdButton.setVisibility(Global.isSupportLoginType(4) ?
                                                     View.VISIBLE : View.GONE);
        }
        loginButton = (TextView) view.findViewById(R.id.tv_login);
        verifyCodeButton = (TextView) view.findViewById(R.id.tv_get_vertify_code);
        countDownView = (CountDownView) view.findViewById(R.id.tv_time_tips);
        voiceVerifyButton = view.findViewById(R.id.tv_voice_verify);
        phoneInput = (MCEditText) view.findViewById(R.id.et_phone);
        phoneInput.setHintDesc("请输入手机号");
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.setMaxLength(Global.getMaxPhoneLength());
        phoneInput.setFocusable(true);
        phoneInput.setFocusableInTouchMode(true);
        codeInput = (PhoneCodeInlineView) view.findViewById(R.id.et_vertify_code);

        voiceVerifyButton.setOnClickListener(this);
        loginWithPsdButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // Both buttons start disabled; the phone watcher and the code listener enable them later.
        setButtonEnabled(false, identifyCodeButton);
        MCUIUtils.checkBtnEnable(getActivity(), false, loginButton);
        verifyCodeButton.setOnClickListener(this);//获取验证码
        countDownView.setVisibility(View.GONE);
        // Sixty seconds, in milliseconds.
        countDownView.setTotalTime(60 * 1000);
        countDownView.setOnClickListener(this);//更新验证码
        countDownView.setTextColor(Global.THEME_COLOR);
        phoneInput.addTextWatcher(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The identify button is enabled only when the text is at least
                // Global.minPhoneLength characters long; null or empty text disables it.
                if (editable == null || TextUtils.isEmpty(editable.toString())
                        || editable.toString().length() < Global.minPhoneLength) {
                    setButtonEnabled(false, identifyCodeButton);
                } else {
                    setButtonEnabled(true, identifyCodeButton);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneInput.formatWithSpaces(s, before, false);
            }
        });
        // Runs after the watcher is attached, so an argument phone or one later set by loadPhone
        // through setPhone fires afterTextChanged and can enable the identify button right away.
        if (TextUtils.isEmpty(phone)) {
            presenter.loadPhone();  // 获取预填手机号后，设置编辑框
        } else {
            phoneInput.setText(phone);
        }
        codeInput.setOnInputListener(new PhoneCodeInlineView.InputListener() {
            @Override
            public void onInput() {
                // Re-checked on every keystroke; onSuccess is empty, so a complete code does not
                // log in by itself and the user must tap login.
                setLoginEnabled(presenter.canLogin());
            }

            @Override
            public void onSuccess(String code) {
            }
        });
        //隐藏键盘
        view.findViewById(R.id.container_sms_login).setOnClickListener(v -> hideKeyboard(v));
        AnalysisUtils.getInstance().loginPageScan(4);

        // Must follow bindIdentifyButton, which assigns the button it uses.
        bindIdentifyClick();
    }

    /**
     * Also clears focus from both inputs so neither keeps the cursor after the keyboard closes.
     */
    public final void hideKeyboard(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        codeInput.getEditText().clearFocus();
        phoneInput.getEditText().clearFocus();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Runs for every click, before the click is dispatched by id.
        hideKeyboard(v);
        if (i == R.id.tv_login) {
            // Logged before the agreement check, with 1 when agreed and 2 otherwise, so refused
            // attempts are counted too.
            AnalysisUtils.getInstance().loginPageLogin(
                    4,
                    Global.IS_AGREED ? 1 : 2);
            if (!Global.IS_AGREED) {
                MCToastUtils.showToast("请阅读并勾选相关协议");
                return;
            }
            presenter.login();
        } else if (i == R.id.tv_get_vertify_code) {
            AnalysisUtils.getInstance().loginPageGetVerifyCode(4);
            if (!presenter.checkPhone()) {
                return;
            }
            // The "0" argument requests a text message; sendVoiceVerifyCode passes "1" for a voice
            // call. The server is asked first whether an image code must come with it.
            presenter.checkNeedImgCode("0");
        } else if (i == R.id.tv_time_tips) {
            // Unlike the tv_get_vertify_code branch, analytics here is logged only after the phone
            // check passes.
            if (!presenter.checkPhone()) {
                return;
            }
            AnalysisUtils.getInstance().loginPageGetVerifyCode(4);
            presenter.checkNeedImgCode("0");
        } else if (i == R.id.tv_login_with_psd) {
            AnalysisUtils.getInstance().loginPagePsdLogin();
            // Passes the phone with getTextWithBlank, while goToSmsVerify passes getText.
            LoginActivity.startLoginPage(getActivity(), 4,
                                         new PageParams().add("phone", phoneInput.getTextWithBlank()),
                                         false);
        } else if (i == R.id.tv_voice_verify) {
            if (!presenter.checkPhone()) {
                return;
            }
            // The voice code is requested only when the user confirms the dialog, which calls
            // sendVoiceVerifyCode.
            loginHost.showConfirmDialog(getResources().getString(R.string.dialog_title_voice_verify),
                        getResources().getString(R.string.dialog_content_voice_verify),
                        getResources().getString(R.string.confirm),
                        getResources().getString(R.string.cancel),
                        view -> sendVoiceVerifyCode(view), Global.THEME_COLOR);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.mc_login_activity_sms_login, container, false);
        initView(view);
        return view;
    }

    @Override
    public String getPhone() {
        return phoneInput.getText();
    }

    @Override
    public String getPhoneCode() {
        return codeInput.getPhoneCode();
    }

    public void finishLogin() {
        loginHost.finishLogin();
    }

    @Override
    public void setPhone(String phone) {
        phoneInput.setText(phone);
    }

    @Override
    public void showImgVerifyCode(ImgVerifyCodeDialogFragment.OnClickSubmitListener listener) {
        // The dialog is stored even when there is no fragment manager; in that case it is not
        // shown.
        imgVerifyDialog = ImgVerifyCodeDialogFragment.newInstance(getPhone(), listener);
        if (getFragmentManager() != null) {
            imgVerifyDialog.show(getFragmentManager(), "imgVerifyDialog");
        }
    }

    @Override
    public void dismissImgVerifyCode() {
        // Null until showImgVerifyCode has run at least once.
        if (imgVerifyDialog == null) {
            return;
        }
        imgVerifyDialog.dismiss();
    }

    @Override
    public void showPhoneFormatError() {
        MCToastUtils.showToast("手机号格式不正确");
    }

    public static SmsLoginFragment newInstance(Bundle bundle) {
        SmsLoginFragment fragment = new SmsLoginFragment();
        // A null bundle leaves the arguments unset, which initView treats as no phone and no
        // downgrade.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void startCountDown() {
        verifyCodeButton.setVisibility(View.GONE);
        countDownView.setVisibility(View.VISIBLE);
        countDownView.startTimer();
    }

    @Override
    public void setLoginClickable(boolean b) {
        // Sets the enabled flag directly, without going through MCUIUtils.checkBtnEnable as
        // setLoginEnabled does.
        loginButton.setEnabled(b);
    }

    private void sendVoiceVerifyCode(View view) {
        AnalysisUtils.getInstance().loginPageGetSoundVerifyCode(4);
        presenter.checkNeedImgCode("1");
    }

    /**
     * Requires agreement and a valid phone, then opens page type 13 with the phone, a title and
     * keyFlag "Identify", the same argument keys SmsVerifyFragment reads.
     */
    private void goToSmsVerify(View view) {
        if (!Global.IS_AGREED) {
            MCToastUtils.showToast("请阅读并勾选相关协议");
            return;
        }
        if (!presenter.checkPhone()) {
            return;
        }

        LoginActivity.startLoginPage(getActivity(),
                                     13,
                                     new PageParams()
                                             .add("phone", phoneInput.getText())
                                             .add("title", "输入短信验证码")
                                             .add("keyFlag", "Identify"),
                                     false);
    }

    /**
     * 设置按钮状态
     *
     * @param enabled   是否可点击
     * @param clickView 需要设置的按钮
     */
    public final void setButtonEnabled(boolean enabled, TextView clickView) {
        MCUIUtils.checkBtnEnable(getActivity(), enabled, clickView);
    }

    /**
     * 绑定“获取验证码”按钮
     */
    public final void bindIdentifyButton(View view) {
        identifyCodeButton = (TextView) view.findViewById(R.id.getIdentifyCode);
    }

    public final void bindIdentifyClick() {
        //获取验证码
        identifyCodeButton.setOnClickListener(v -> goToSmsVerify(v));
    }

    public void setLoginEnabled(boolean enabled) {
        MCUIUtils.checkBtnEnable(getActivity(), enabled, loginButton);
    }
}
