/*
 * Screen that binds a phone number after third-party sign-in. The fragment builds a
 * BindPhonePresenterImpl with the host activity as LoginHost. Edits and clicks are forwarded to
 * it, and it validates input and requests codes. As BindPhoneView, the fragment lets the presenter
 * read the phone number, code and auth code. The presenter also drives the countdown, the
 * image-code dialog and the bind button through it. The argument type decides which of two fields
 * holds the auth code.
 */
package com.telbevik.loginlibrary.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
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
import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.loginlibrary.utils.MCToastUtils;
import com.telbevik.loginlibrary.utils.MCUIUtils;
import com.telbevik.loginlibrary.widgets.CountDownView;
import com.telbevik.loginlibrary.widgets.MCEditText;
import com.telbevik.loginlibrary.widgets.PhoneCodeInlineView;
import com.telbevik.pop_mobile.BindPhonePresenterImpl;
import com.telbevik.pop_mobile.LoginHost;
import com.telbevik.pop_mobile.BindPhonePresenter;
import com.telbevik.pop_mobile.BindPhoneView;

public class BindPhoneFragment extends BaseFragment implements View.OnClickListener, BindPhoneView {
    private static final String KEY_BUNDLE_AUTHCODE = "authcode";
    private static final String KEY_BUNDLE_TYPE = "type";

    public TextView getVerifyCodeView;
    public TextView bindButton;
    public MCEditText phoneEditText;
    public PhoneCodeInlineView verifyCodeInputView;
    /**
     * Holds the last dialog created by showImgVerifyCode. It stays null until then, which
     * dismissImgVerifyCode checks before dismissing.
     */
    public ImgVerifyCodeDialogFragment imgVerifyDialog;
    public BindPhonePresenter presenter;
    public InputMethodManager inputMethodManager;
    /**
     * Read from the arguments. Only 1 and 2 store an auth code. Any other value leaves both auth
     * fields null, so the code-request clicks do nothing after the phone check.
     */
    public int loginType;
    public String authCodeType1;
    public String authCodeType2;
    public CountDownView countDownView;
    public TextView voiceVerifyView;
    /**
     * The hosting activity, cast in onCreateView. A host that does not implement LoginHost throws
     * ClassCastException there.
     */
    public LoginHost callback;

    /**
     * Returns null, after logging, when the bundle is null or lacks either key. Callers must check
     * the result before adding it.
     */
    public static BindPhoneFragment newInstance(Bundle bundle) {
        if (bundle == null || !bundle.containsKey(KEY_BUNDLE_TYPE)
            || !bundle.containsKey(KEY_BUNDLE_AUTHCODE)) {
            MCLogUtils.e("未传入第三方登录类型和授权码");
            return null;
        }
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.mc_login_activity_bind_phone, container, false);
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        callback = (LoginHost) getActivity();
        // Created before any view is looked up, but started only at the end of onCreateView. The
        // presenter reads and updates widgets through this view, so they must exist first.
        presenter = new BindPhonePresenterImpl(getActivity(), this, callback);
        Bundle bundle = getArguments();
        if (null != bundle) {
            loginType = bundle.getInt(KEY_BUNDLE_TYPE);
            if (loginType == 1) {
                authCodeType1 = getArguments().getString(KEY_BUNDLE_AUTHCODE);
            } else if (loginType == 2) {
                authCodeType2 = getArguments().getString(KEY_BUNDLE_AUTHCODE);
            }
        }
        getVerifyCodeView = currentView.findViewById(R.id.tv_get_vertify_code);
        bindButton = currentView.findViewById(R.id.bn_bind_phone);
        phoneEditText = currentView.findViewById(R.id.et_phone);
        phoneEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneEditText.setMaxLength(Global.getMaxPhoneLength());
        phoneEditText.setFocusable(true);
        phoneEditText.setFocusableInTouchMode(true);
        verifyCodeInputView = currentView.findViewById(R.id.et_vertify_code);

        countDownView = currentView.findViewById(R.id.tv_time_tips);
        voiceVerifyView = currentView.findViewById(R.id.tv_voice_verify);
        // The countdown stays hidden until startCountDown swaps it in for the get-code text. Its
        // total time is set to 60000.
        countDownView.setVisibility(View.GONE);
        countDownView.setTotalTime(60000);
        countDownView.setOnClickListener(this);
        countDownView.setTextColor(Global.THEME_COLOR);
        // The bind button starts disabled and is re-evaluated only from the phone watcher and the
        // code input listener.
        MCUIUtils.checkBtnEnable(getActivity(), false, bindButton);
        bindButton.setOnClickListener(this);
        getVerifyCodeView.setOnClickListener(BindPhoneFragment.this);
        voiceVerifyView.setOnClickListener(BindPhoneFragment.this);
        phoneEditText.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneEditText.formatWithSpaces(s, before, false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both states are recomputed from the presenter on every edit, so deleting digits
                // turns the tips and the button back off.
                updateTipColors(presenter.isPhoneComplete());
                updateBindButton(presenter.isBindEnabled());
                // Once the length reaches Global.minPhoneLength, focus moves to the code input.
                // The keyboard request is posted 200 ms later on a Handler tied to the current
                // thread's looper.
                if (s.toString().length() >= Global.minPhoneLength) {
                    phoneEditText.getEditText().clearFocus();
                    verifyCodeInputView.getEditText().requestFocus();
                    new Handler().postDelayed(
                            this::showKeyboardOnPhoneInput,
                            200L);
                }
            }

            // 键盘弹出
            private void showKeyboardOnPhoneInput() {
                inputMethodManager.showSoftInput(verifyCodeInputView.getEditText(), InputMethodManager.SHOW_IMPLICIT);
            }
        });

        verifyCodeInputView.setOnInputListener(new PhoneCodeInlineView.InputListener() {

            @Override
            public void onInput() {
                // Any change to the code recomputes whether binding is allowed. onSuccess is left
                // empty, so a complete code does not bind by itself.
                updateBindButton(presenter.isBindEnabled());
            }

            @Override
            public void onSuccess(String code) {

            }

        });
        // Started last, after every widget and listener is wired.
        presenter.start();
        // Tapping the background hides the keyboard and clears focus from both inputs.
        currentView.findViewById(R.id.container_bind_phone).setOnClickListener(this::hideKeyboardAndClearFocus);
        AnalysisUtils.getInstance().analysisBindPhonePage();
        return currentView;
    }

    @Override
    public void notifyBack() {
        callback.onBack();
    }

    @Override
    public String getPhoneNumber() {
        return phoneEditText.getText();
    }

    @Override
    public void setPhoneNumber(String number) {
        phoneEditText.setText(number);
    }

    @Override
    public String getPhoneCode() {
        return verifyCodeInputView.getPhoneCode();
    }

    @Override
    public void startCountDown() {
        // Replaces the get-code text with the running countdown. Clicks on the countdown go to the
        // tv_time_tips branch of onClick.
        getVerifyCodeView.setVisibility(View.GONE);
        countDownView.setVisibility(View.VISIBLE);
        countDownView.startTimer();
    }

    @Override
    public void showImgVerifyCode(ImgVerifyCodeDialogFragment.OnClickSubmitListener regenerateCallback) {
        // The dialog is built with the current phone number and the presenter's callback. If there
        // is no fragment manager, the dialog is still stored but never shown.
        imgVerifyDialog = ImgVerifyCodeDialogFragment.newInstance(getPhoneNumber(), regenerateCallback);
        if (null != getFragmentManager()) {
            imgVerifyDialog.show(getFragmentManager(), "imgVerifyDialog");
        }
    }

    @Override
    public void dismissImgVerifyCode() {
        if (null == imgVerifyDialog) {
            return;
        }
        imgVerifyDialog.dismiss();
    }

    @Override
    public String getAuthCodeType1() {
        return this.authCodeType1;
    }

    @Override
    public String getAuthCodeType2() {
        return this.authCodeType2;
    }

    @Override
    public void showPhoneFormatError() {
        MCToastUtils.showToast("手机号格式不正确");
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the keyboard and clears focus, then dispatches on the view id.
        int id = v.getId();
        String authCode;
        hideKeyboardAndClearFocus(v);
        if (id == R.id.bn_bind_phone) {
            AnalysisUtils.getInstance().loginPageLogin(8);
            presenter.bindPhone(loginType);
        } else if (id == R.id.tv_get_vertify_code) {
            // The get-code and countdown branches run the same steps. They check the phone, log,
            // then request a code with "0" and the auth code for the current type. The voice path
            // passes "1" instead.
            if (!presenter.checkPhoneNumber()) {
                return;
            }
            AnalysisUtils.getInstance().loginPageGetVerifyCode(8);
            if (loginType == 1) {
                authCode = getAuthCodeType1();
                presenter.requestVerifyCode("", "0", "", authCode);
            } else if (loginType == 2) {
                authCode = getAuthCodeType2();
                presenter.requestVerifyCode("", "0", "", authCode);
            }

        } else if (id == R.id.tv_time_tips) {
            if (!presenter.checkPhoneNumber()) {
                return;
            }
            AnalysisUtils.getInstance().loginPageGetVerifyCode(8);
            if (loginType == 1) {
                authCode = getAuthCodeType1();
                presenter.requestVerifyCode("", "0", "", authCode);
            } else if (loginType == 2) {
                authCode = getAuthCodeType2();
                presenter.requestVerifyCode("", "0", "", authCode);
            }
        } else if (id == R.id.tv_voice_verify) {
            if (!presenter.checkPhoneNumber()) {
                return;
            }

            // The voice request first asks for confirmation through the host. Only the confirm
            // action runs sendVoiceVerifyCode.
            callback.showConfirmDialog(
                getResources().getString(R.string.dialog_title_voice_verify),
                getResources().getString(R.string.dialog_content_voice_verify),
                getResources().getString(R.string.confirm),
                getResources().getString(R.string.cancel),
                this::sendVoiceVerifyCode, Global.THEME_COLOR);
        }
    }

    /**
     * Does not re-check the phone number. That check ran before the confirmation dialog opened.
     */
    private void sendVoiceVerifyCode(View view) {
        AnalysisUtils.getInstance().loginPageGetSoundVerifyCode(8);
        String authCode;
        if (loginType == 1) {
            authCode = getAuthCodeType1();
            presenter.requestVerifyCode("", "1", "", authCode);
        } else if (loginType == 2) {
            authCode = getAuthCodeType2();
            presenter.requestVerifyCode("", "1", "", authCode);
        }
    }

    /**
     * Both code-request tips use the theme colour when the phone is complete and the placeholder
     * colour otherwise.
     */
    public void updateTipColors(boolean inputRight) {
        voiceVerifyView.setTextColor(
            inputRight ? Global.THEME_COLOR : getResources().getColor(R.color.phone_code_placeholder));
        getVerifyCodeView.setTextColor(
            inputRight ? Global.THEME_COLOR : getResources().getColor(R.color.phone_code_placeholder));
    }

    /**
     * Goes through MCUIUtils.checkBtnEnable for the input-driven state. setBindButtonEnabled below
     * only flips the enabled flag, for the presenter.
     */
    public void updateBindButton(boolean clickable) {
        MCUIUtils.checkBtnEnable(getActivity(), clickable, bindButton);
    }

    @Override
    public void setBindButtonEnabled(boolean enabled) {
        bindButton.setEnabled(enabled);
    }

    /**
     * Uses the given view's window token. It serves both the background click and every onClick.
     */
    public final void hideKeyboardAndClearFocus(View v) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        verifyCodeInputView.getEditText().clearFocus();
        phoneEditText.getEditText().clearFocus();
    }
}
