/*
 * Runs the code-login screen reached from "forgot password": the user enters a phone number and an
 * SMS or voice code, and a presenter does the checks and network work. onCreateView builds the
 * views, creates the presenter with this fragment and the host activity, and adds listeners. The
 * listeners send typing to the presenter's checks and send clicks to checkNeedImgCode or login.
 * The presenter calls back through the ForgetPsdView methods below. These start the countdown,
 * open or close the image-code dialog, or hand off to the host through goNext. The presenter must
 * exist before any phone text is set, because the text watcher calls it on every change.
 */
package com.telbevik.loginlibrary.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.annotation.Nullable;

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.global.AnalysisUtils;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.utils.MCToastUtils;
import com.telbevik.loginlibrary.utils.MCUIUtils;
import com.telbevik.loginlibrary.widgets.CountDownView;
import com.telbevik.loginlibrary.widgets.MCEditText;
import com.telbevik.loginlibrary.widgets.PhoneCodeInlineView;
import com.telbevik.pop_mobile.ForgetPsdPresenter;
import com.telbevik.pop_mobile.ForgetPsdView;
import com.telbevik.pop_mobile.LoginPageHost;
import com.telbevik.pop_mobile.SmsLoginPresenter;

/**
 * 忘记密码（验证码登录）
 */
public class ForgetPsdFragment extends BaseFragment implements View.OnClickListener, ForgetPsdView {
    /**
     * Hidden until startCountDown swaps it in for codeView. Its clicks go through the same path as
     * codeView.
     */
    public CountDownView countDownView;
    public MCEditText phoneInput;
    public PhoneCodeInlineView codeInput;
    public TextView nextButton;
    public TextView codeView;
    public TextView voiceVerifyView;
    public LoginPageHost callback;
    public InputMethodManager inputMethodManager;
    public SmsLoginPresenter presenter;
    /**
     * Stays null until showImgVerifyCode first runs. dismissImgVerifyCode relies on that null
     * check.
     */
    public ImgVerifyCodeDialogFragment imgVerifyDialog;

    public static ForgetPsdFragment newInstance(@Nullable Bundle args) {
        ForgetPsdFragment fragment = new ForgetPsdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Throws ClassCastException if the host activity does not implement LoginPageHost. The
        // same object is passed to the presenter and used for dialogs and goNext.
        callback = (LoginPageHost) getActivity();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // A ForgetPsdPresenter is held through the SmsLoginPresenter type. It is created here,
        // before the watcher at 93 and the setText at 124, because both of those call it.
        presenter = new ForgetPsdPresenter(getActivity(), this, callback);

        View root = inflater.inflate(R.layout.mc_login_activity_find_psd, container, false);
        // Stays null when no arguments or no "phone" key were given. The TextUtils.isEmpty check
        // below treats that like an empty string.
        String phone = null;

        if (getArguments() != null){
            phone = getArguments().getString("phone");
        }

        codeView = root.findViewById(R.id.tv_get_vertify_code);
        countDownView = root.findViewById(R.id.tv_time_tips);
        codeView.setOnClickListener(this);
        countDownView.setVisibility(View.GONE);
        // 60000 ms gives a 60-second countdown before a new code can be asked for.
        countDownView.setTotalTime(60000);
        countDownView.setOnClickListener(this);
        countDownView.setTextColor(Global.THEME_COLOR);

        nextButton = root.findViewById(R.id.tv_bottom_next);
        voiceVerifyView = root.findViewById(R.id.tv_voice_verify);
        voiceVerifyView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Next starts disabled. Only the watchers below enable it, through presenter.canLogin.
        MCUIUtils.checkBtnEnable(getActivity(), false, nextButton);

        phoneInput = root.findViewById(R.id.et_phone_num);
        phoneInput.setHintDesc("请输入手机号");
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.setMaxLength(Global.getMaxPhoneLength());

        phoneInput.setFocusable(true);
        phoneInput.setFocusableInTouchMode(true);

        codeInput = root.findViewById(R.id.et_vertify_code);

        phoneInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reformats the phone with spaces as the user types. The before count tells the
                // widget whether characters were removed.
                phoneInput.formatWithSpaces(s, before, false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also runs for programmatic text, such as the setText at 124 or the presenter's
                // setPhone, so the colors and Next button match a preset number.
                updateCodeColors(presenter.isPhoneValid());
                updateNextButton(presenter.canLogin());
                int phoneLength = s.toString().length();
                // The check is at-or-above the minimum length, so each edit at or past it moves
                // focus to the code field again.
                if(phoneLength>=Global.minPhoneLength){
                    phoneInput.getEditText().clearFocus();
                    codeInput.getEditText().requestFocus();
                    // The 200 ms delay lets the focus change finish before the keyboard is asked
                    // for. The Handler is bound to the looper of the thread creating it, here the
                    // main thread.
                    new Handler().postDelayed(this::showKeyboardOnCodeInput, 200);
                }
            }

            private void showKeyboardOnCodeInput() {
                inputMethodManager.showSoftInput(codeInput.getEditText(), InputMethodManager.SHOW_IMPLICIT);
            }
        });

        if (TextUtils.isEmpty(phone)) {
            // When no number was passed in, the presenter supplies one, which it can show through
            // setPhone.
            presenter.loadPhone();
        } else {
            phoneInput.setText(phone);
        }

        codeInput.setOnInputListener(new PhoneCodeInlineView.InputListener() {
            @Override
            public void onInput() {
                // Only the Next button depends on the code. onSuccess is left empty, so a complete
                // code does not log in by itself.
                updateNextButton(presenter.canLogin());
            }

            @Override
            public void onSuccess(String code) {

            }
        });

        // Tapping empty space in the page hides the keyboard and clears focus from both inputs.
        root.findViewById(R.id.container_forget_psd).setOnClickListener(this::hideKeyboardAndClearFocus);

        AnalysisUtils.getInstance().analysisConfirmAccountFailPage();
        return root;
    }

    @Override
    public void onClick(View view) {
        int vertifyId = view.getId();
        // Every click first hides the keyboard, including Next and the voice link.
        hideKeyboardAndClearFocus(view);

        if (vertifyId == R.id.tv_get_vertify_code) {
            if (isPhoneInvalid()) {
                return;
            }
            AnalysisUtils.getInstance().loginPageGetVerifyCode(9);
            // The argument is "0" here and "1" in requestVoiceCode. That is the only difference
            // between the text and voice requests. The server is asked first whether an image code
            // must come with it.
            presenter.checkNeedImgCode("0");
        } else if (vertifyId == R.id.tv_time_tips) {
            if (isPhoneInvalid()) {
                return;
            }
            AnalysisUtils.getInstance().loginPageGetVerifyCode(9);
            presenter.checkNeedImgCode("0");
        } else if (vertifyId == R.id.tv_bottom_next) {
            // Next has no local length check. Checking the input is left to presenter.login.
            AnalysisUtils.getInstance().loginPageLogin(9);
            presenter.login();
        } else if (vertifyId == R.id.tv_voice_verify) {
            if (isPhoneInvalid()) {
                return;
            }
            // The voice request runs only after the user confirms the dialog. On confirm,
            // requestVoiceCode is called.
            callback.showDialog(getResources().getString(R.string.dialog_title_voice_verify),
                    getResources().getString(R.string.dialog_content_voice_verify),
                    getResources().getString(R.string.confirm),
                    getResources().getString(R.string.cancel),
                    this::requestVoiceCode, Global.THEME_COLOR);
        }
    }

    /**
     * The View parameter is unused. It only fits the dialog's click callback.
     */
    private void requestVoiceCode(View view) {
        AnalysisUtils.getInstance().loginPageGetSoundVerifyCode(9);
        presenter.checkNeedImgCode("1");
    }

    /**
     * True gives both code links the theme color and false gives them the placeholder color. The
     * watcher passes presenter.isPhoneValid.
     */
    public void updateCodeColors(boolean psdNotEmpty) {
        if (psdNotEmpty) {
            voiceVerifyView.setTextColor(Global.THEME_COLOR);
            codeView.setTextColor(Global.THEME_COLOR);
        } else {
            voiceVerifyView.setTextColor(getResources().getColor(R.color.phone_code_placeholder));
            codeView.setTextColor(getResources().getColor(R.color.phone_code_placeholder));
        }

    }

    public void updateNextButton(boolean enabled) {
        MCUIUtils.checkBtnEnable(getActivity(), enabled, nextButton);
    }

    /**
     * Checks the length of phoneInput.getText against Global.minPhoneLength. It returns true and
     * shows a toast when the number is too short.
     */
    public final boolean isPhoneInvalid() {
        if (phoneInput.getText().length() < Global.minPhoneLength) {
            MCToastUtils.showToast("手机号格式不正确");
            return true;
        }
        return false;
    }

    public final void hideKeyboardAndClearFocus(View view) {
        // Uses the window token of the clicked view, so any view in this page will do.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        codeInput.getEditText().clearFocus();
        phoneInput.getEditText().clearFocus();
    }

    @Override
    public String getPhone() {
        return phoneInput.getText();
    }

    @Override
    public void setPhone(String data) {
        phoneInput.setText(data);
    }

    @Override
    public String getPhoneCode() {
        return codeInput.getPhoneCode();
    }

    @Override
    public void setLoginClickable(boolean result) {
        // Sets enabled directly and does not go through MCUIUtils.checkBtnEnable, which
        // updateNextButton uses.
        nextButton.setEnabled(result);
    }

    @Override
    public void startCountDown() {
        // Hides the get-code link while the countdown view runs.
        codeView.setVisibility(View.GONE);
        countDownView.setVisibility(View.VISIBLE);
        countDownView.startTimer();
    }

    @Override
    public void showPhoneFormatError() {
        MCToastUtils.showToast("手机号格式不正确");
    }

    @Override
    public void dismissImgVerifyCode() {
        if (imgVerifyDialog == null) {
            return;
        }
        imgVerifyDialog.dismiss();
    }

    @Override
    public void goNext() {
        callback.goNext();
    }

    @Override
    public void showImgVerifyCode(ImgVerifyCodeDialogFragment.OnClickSubmitListener onClickSubmitListener) {
        // Builds a new dialog each time and replaces the stored reference. The current phone goes
        // in as an argument, and the presenter's listener gets the typed code.
        imgVerifyDialog = ImgVerifyCodeDialogFragment.newInstance(getPhone(), onClickSubmitListener);
        // When the fragment is not attached, the dialog is stored but never shown.
        if (getFragmentManager() != null) {
            imgVerifyDialog.show(getFragmentManager(), "imgVerifyDialog");
        }
    }
}
