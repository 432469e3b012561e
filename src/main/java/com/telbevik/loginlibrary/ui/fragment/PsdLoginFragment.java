/*
 * Runs the phone-and-password login screen. onCreateView reads the phone and isDowngrade arguments
 * and creates the presenter with the host activity. It then adds a phone watcher that formats,
 * enables the button and jumps to the password field, and a password watcher that only re-checks
 * the button. Clicks open the SMS-login page or run the login after an agreement check and a 1500
 * ms throttle. A forgot-password click goes one of two ways, set by PriorityUtils' saved list. The
 * presenter reads and writes input through the PsdLoginView methods below.
 */
package com.telbevik.loginlibrary.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.bean.OneLoginReqBean;
import com.telbevik.loginlibrary.bean.PageParams;
import com.telbevik.loginlibrary.global.AnalysisUtils;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.ifc.OnTouchShowPsdButtonListener;
import com.telbevik.loginlibrary.ui.activity.LoginActivity;
import com.telbevik.loginlibrary.utils.MCToastUtils;
import com.telbevik.loginlibrary.utils.MCUIUtils;
import com.telbevik.loginlibrary.utils.OneLoginUtils;
import com.telbevik.loginlibrary.utils.PriorityUtils;
import com.telbevik.loginlibrary.widgets.MCEditText;
import com.telbevik.pop_mobile.LoginPageHost;
import com.telbevik.pop_mobile.PsdLoginPresenter;
import com.telbevik.pop_mobile.PsdLoginView;

import java.util.List;

/**
 * 密码登录界面
 */
public class PsdLoginFragment extends BaseFragment implements View.OnClickListener, PsdLoginView {
    public static final String TAG = "PsdLoginFragment";
    public TextView loginButton;
    public LoginPageHost callback;
    public PsdLoginPresenter presenter;
    public MCEditText phoneInput;
    public MCEditText passwordInput;
    public InputMethodManager inputMethodManager;
    /**
     * Time of the last accepted login in milliseconds. It starts at 0, so the first click always
     * passes the throttle.
     */
    public long lastLoginTime;

    public String phone;

    /**
     * 打开密码登录Fragment
     */
    public static PsdLoginFragment newInstance(@Nullable Bundle args) {
        PsdLoginFragment fragment = new PsdLoginFragment();
        // With null args, no Bundle is set and getArguments stays null.
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    public PsdLoginFragment() {
        this.phone = "";
        lastLoginTime = 0;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        callback = (LoginPageHost) getActivity();
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        boolean isDowngrade = false;
        if (getArguments() != null) {
            // Becomes null if the key is missing. The isEmpty check at 563 then loads the saved
            // phone.
            phone = (String) getArguments().get("phone");
            isDowngrade = getArguments().getBoolean("isDowngrade");
        }

        // Created before the watchers are added, because their afterTextChanged calls
        // presenter.isInputComplete.
        presenter = new PsdLoginPresenter(getActivity(), this, callback, isDowngrade);
        View root = inflater.inflate(R.layout.mc_login_activity_psd_login, container, false);

        phoneInput = root.findViewById(R.id.et_phone);
        phoneInput.setHintDesc("请输入手机号");
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.setMaxLength(Global.getMaxPhoneLength());

        phoneInput.setFocusable(true);
        phoneInput.setFocusableInTouchMode(true);

        passwordInput = root.findViewById(R.id.et_psd);
        passwordInput.setPbShowHide(true);
        passwordInput.setHintDesc("请输入密码");
        // The password field uses the same max-length limit as the phone field.
        passwordInput.setMaxLength(Global.getMaxPhoneLength());
        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());

        TextView codeLoginView = root.findViewById(R.id.tvSmsLogin);
        // Shown only when login type 8 is supported. 8 is also the page type passed when this link
        // opens SMS login.
        codeLoginView.setVisibility(Global.isSupportLoginType(8) ? View.VISIBLE : View.GONE);

        loginButton = root.findViewById(R.id.tv_psd_login);
        TextView psdVisibleView = root.findViewById(R.id.tvShow);
        TextView forgetButton = root.findViewById(R.id.tv_forget_psd);

        codeLoginView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // Starts disabled. Only the watchers enable it.
        MCUIUtils.checkBtnEnable(getActivity(), false, loginButton);
        forgetButton.setOnClickListener(this);
        psdVisibleView.setOnClickListener(new OnTouchShowPsdButtonListener(psdVisibleView, passwordInput.getEditText()));

        // 输入框添加输入监听
        phoneInput.addTextWatcher(new PhoneInputWatcher());

        if (TextUtils.isEmpty(phone)) {
            presenter.loadSavedPhone();
        } else {
            phoneInput.setText(phone);
        }

        // Added after the phone is set, so that setText fires only the phone watcher. That watcher
        // still updates the button through super.afterTextChanged.
        passwordInput.addTextWatcher(new LoginInputWatcher());

        root.findViewById(R.id.container_psd_login).setOnClickListener(this::hideKeyboardAndClearFocus);

        AnalysisUtils.getInstance().loginPageScan(3);

        return root;
    }

    @Override
    public void onClick(View view) {
        int vertifyId = view.getId();
        hideKeyboardAndClearFocus(view);
        if (vertifyId == R.id.tvSmsLogin) {
            // 验证码登录
            AnalysisUtils.getInstance().loginPageSmsLogin();
            // Opens SMS login with the phone as returned by getTextWithBlank.
            LoginActivity.startLoginPage(getActivity(), 8, new PageParams().add("phone", phoneInput.getTextWithBlank()), false);
        } else if (vertifyId == R.id.tv_psd_login) {
            // 密码登录
            AnalysisUtils.getInstance().loginPageLogin(3, Global.IS_AGREED ? 1 : 2);
            if (!Global.IS_AGREED) {
                MCToastUtils.showToast("请阅读并勾选相关协议");
                return;
            }
            long nowTime = System.currentTimeMillis();
            // Ignores clicks within 1500 ms of the last accepted one. For example, with
            // lastLoginTime at 10000, a click at 11000 is dropped and one at 11600 calls login.
            // The time is read again after login returns.
            if (nowTime - lastLoginTime > 1500) {
                presenter.login();
                lastLoginTime = System.currentTimeMillis();
            }
        } else if (vertifyId == R.id.tv_forget_psd) {
            // 忘记密码
            List<Integer> list = PriorityUtils.getPrioritySaveList();
            // If the list is non-empty and holds 2, or is null or empty, a phone status request
            // with auth type 3 is sent. If it is non-empty without 2, page type 12 opens with the
            // phone.
            if (list != null && list.size() > 0) {
                if (list.contains(2)) {
                    AnalysisUtils.getInstance().loginPageForgetPsd();
                    OneLoginReqBean reqBean = new OneLoginReqBean();
                    reqBean.setAuthType(3);
                    reqBean.setPhoneNum(phoneInput.getTextWithBlank());
                    OneLoginUtils.requestPhoneStatus(getActivity(), reqBean);
                } else {
                    LoginActivity.startLoginPage(getActivity(), 12, new PageParams().add("phone", phoneInput.getTextWithBlank()), false);
                }
            } else {
                AnalysisUtils.getInstance().loginPageForgetPsd();
                OneLoginReqBean reqBean = new OneLoginReqBean();
                reqBean.setAuthType(3);
                reqBean.setPhoneNum(phoneInput.getTextWithBlank());
                OneLoginUtils.requestPhoneStatus(getActivity(), reqBean);
            }

        }
    }

    public void updateLoginButton(boolean enabled) {
        MCUIUtils.checkBtnEnable(getActivity(), enabled, loginButton);
    }

    public final void hideKeyboardAndClearFocus(View v) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        passwordInput.getEditText().clearFocus();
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
    public String getPassword() {
        return passwordInput.getText();
    }

    @Override
    public void setButtonEnabled(boolean result) {
        // Sets enabled directly and does not go through checkBtnEnable, which updateLoginButton
        // uses.
        loginButton.setEnabled(result);
    }

    /**
     * Logs each callback. After every change it re-enables or disables the login button from
     * presenter.isInputComplete.
     */
    public class LoginInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i(TAG, " ->PSD beforeTextChanged：");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i(TAG, " ->PSD onTextChanged：");
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i(TAG, " ->PSD afterTextChanged：");
            updateLoginButton(presenter.isInputComplete());
        }
    }

    /**
     * Keeps the parent's button update and adds space formatting and the move to the password
     * field.
     */
    public class PhoneInputWatcher extends LoginInputWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            phoneInput.formatWithSpaces(s, before, false);
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // The check is for equality, unlike the at-or-above check in ForgetPsdFragment, so
            // focus moves only on the edit that reaches exactly the minimum length.
            if (s.toString().length() == Global.minPhoneLength) {
                //切换到密码输入框，拉起键盘
                phoneInput.getEditText().clearFocus();
                passwordInput.getEditText().requestFocus();
                // The 200 ms delay lets the focus move to the password field finish before the
                // keyboard is shown there.
                new Handler().postDelayed(this::moveToPasswordAndShowKeyboard, 200);
            }
        }

        private void moveToPasswordAndShowKeyboard() {
            inputMethodManager.showSoftInput(passwordInput.getEditText(), InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
