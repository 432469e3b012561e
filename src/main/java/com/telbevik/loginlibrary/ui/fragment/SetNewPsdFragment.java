/*
 * Collects a new password twice after login and submits it, with the ticket from the login result,
 * through SetNewPsdPresenter. The fragment is the presenter's SetNewPsdView: the presenter reads
 * both inputs back through getFirstPsd and getSecondPsd. After every edit in either field, the
 * shared watcher class asks the presenter for each rule result, then updates the rule indicators
 * and the submit button. onCreateView reads the "bean" and "isDowngrade" arguments before sending
 * analytics, so the page code is 9 when downgraded and 7 otherwise. The hosting activity must
 * implement LoginFlowCallback, because it is cast to that type.
 */
package com.telbevik.loginlibrary.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.bean.LoginResultBean;
import com.telbevik.loginlibrary.global.AnalysisUtils;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.ifc.OnTouchShowPsdButtonListener;
import com.telbevik.loginlibrary.ui.activity.LoginActivity;
import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.loginlibrary.utils.MCUIUtils;
import com.telbevik.loginlibrary.utils.SymbolCheckUtils;
import com.telbevik.loginlibrary.widgets.MCEditText;
import com.telbevik.loginlibrary.widgets.PsdCheckView;
import com.telbevik.pop_mobile.LoginFlowCallback;
import com.telbevik.pop_mobile.SetNewPsdPresenterImpl;
import com.telbevik.pop_mobile.SetNewPsdPresenter;
import com.telbevik.pop_mobile.SetNewPsdView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：登陆后设置新密码Fragment
 */

public class SetNewPsdFragment extends BaseFragment implements View.OnClickListener, SetNewPsdView {

    public MCEditText mcFirstPasswordEditText;
    public MCEditText mcSecondPasswordEditText;
    public TextView loginButton;
    public SetNewPsdPresenter resetPsdPresenter;
    /**
     * Deserialized from the "bean" argument in onCreateView; onClick submits the ticket it
     * carries.
     */
    public LoginResultBean loginResultBean;
    public PsdCheckView noBlankCheckview;
    public PsdCheckView lengthCheckview;
    public PsdCheckView numberAndLetterCheckview;
    public PsdCheckView equallyCheckView;
    /**
     * Chooses the second analytics code for both the page-view and confirm events: true gives 9,
     * false gives 7.
     */
    public boolean isDowngrade;

    /**
     * 实例化该Fragment，务必携带登录结果对象和降级标识
     *
     * @param bundle 传入LoginResultBean和降级标识
     * @return 如果未携带登录结果或降级标识，则返回空对象，否则返回Fragment
     */
    public static SetNewPsdFragment newInstance(Bundle bundle) {
        // Both keys must be present, but containsKey also accepts a key mapped to null, so a
        // bundle whose "bean" is null still passes this check.
        if (bundle != null && bundle.containsKey("bean") && bundle.containsKey("isDowngrade")) {
            SetNewPsdFragment fragment = new SetNewPsdFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
        MCLogUtils.e("未传入登录结果或降级标识");
        // Callers get null instead of a fragment and must check for it before adding it.
        return null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_login) {//设置新密码
            // Uses the same 2 and 9/7 codes as the page-view event logged in onCreateView.
            AnalysisUtils.getInstance().setPsdPageConfirm(2, isDowngrade ? 9 : 7);
            // Closes the keyboard and clears focus in both fields before the presenter starts
            // submitting.
            hideKeyboard(loginButton);
            MCLogUtils.e("==============>Ticket submitted");
            // The presenter reads both passwords back through getFirstPsd and getSecondPsd; only
            // the ticket is passed here.
            resetPsdPresenter.submitPassword(loginResultBean.getTicket());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mc_login_activity_set_new_psd, container, false);
        // The cast throws ClassCastException if the host activity does not implement
        // LoginFlowCallback.
        resetPsdPresenter = new SetNewPsdPresenterImpl(getActivity(), this, (LoginFlowCallback) getActivity());
        if (getArguments() != null) {
            loginResultBean = (LoginResultBean) getArguments().getSerializable("bean");
            isDowngrade = getArguments().getBoolean("isDowngrade");
        }
        mcFirstPasswordEditText = view.findViewById(R.id.et_first_psd);
        // Only the first field gets setPbShowHide(true); both fields get a tap-to-show listener
        // further down.
        mcFirstPasswordEditText.setPbShowHide(true);
        mcFirstPasswordEditText.setMaxLength(Global.getMaxPhoneLength());
        mcFirstPasswordEditText.setHint(R.string.input_first_time_desc);
        mcFirstPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The password transformation masks the typed characters; the show buttons wired below act
        // on these same EditTexts.
        mcFirstPasswordEditText.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        mcSecondPasswordEditText = view.findViewById(R.id.et_second_psd);
        mcSecondPasswordEditText.setMaxLength(Global.getMaxPhoneLength());
        mcSecondPasswordEditText.setHint(R.string.input_second_time);
        mcSecondPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mcSecondPasswordEditText.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());

        TextView tvShowFirst = view.findViewById(R.id.tv_show_first_psd);
        TextView tvShowSecond = view.findViewById(R.id.tv_show_second_psd);

        loginButton = view.findViewById(R.id.tv_login);
        loginButton.setOnClickListener(this);
        // The button starts disabled and is enabled only when the watcher reports that all rules
        // pass.
        MCUIUtils.checkBtnEnable(getActivity(), false, loginButton);
        noBlankCheckview = view.findViewById(R.id.rule_no_blank);
        noBlankCheckview.setRuleName(getResources().getString(R.string.not_contain_blank));
        lengthCheckview = view.findViewById(R.id.rule_length);
        lengthCheckview.setRuleName(getResources().getString(R.string.length_rules));
        numberAndLetterCheckview = view.findViewById(R.id.rule_letter_and_num);
        numberAndLetterCheckview.setRuleName(getResources().getString(R.string.contain_letter_and_num));
        equallyCheckView = view.findViewById(R.id.rule_two_psd_not_equally);
        equallyCheckView.setRuleName(getResources().getString(R.string.two_psd_is_equally));
        // Each field gets its own watcher instance, but every instance runs all the checks through
        // the presenter, so an edit in either field refreshes every indicator.
        mcFirstPasswordEditText.addTextWatcher(new NewPsdTextWatcher());
        mcSecondPasswordEditText.addTextWatcher(new NewPsdTextWatcher());
        tvShowFirst.setOnClickListener(new OnTouchShowPsdButtonListener(tvShowFirst, mcFirstPasswordEditText.getEditText()));
        tvShowSecond.setOnClickListener(new OnTouchShowPsdButtonListener(tvShowSecond, mcSecondPasswordEditText.getEditText()));
        // A tap on the empty page area dismisses the keyboard and clears focus from both fields.
        view.findViewById(R.id.container_set_new_psd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
            }
        });
        AnalysisUtils.getInstance().analysisSetPsdPage(2, isDowngrade ? 9 : 7);
        FragmentActivity activity = getActivity();
        // The header's right action is hidden only when the host is LoginActivity; other hosts are
        // left unchanged.
        if (activity instanceof LoginActivity) {
            LoginActivity loginActivity = (LoginActivity) activity;
            loginActivity.headerBar.setShowRight(false);
        }
        return view;
    }

    @Override
    public String getFirstPsd() {
        // Part of SetNewPsdView, through which the presenter reads the first input.
        return mcFirstPasswordEditText.getTextWithBlank();
    }

    @Override
    public String getSecondPsd() {
        return mcSecondPasswordEditText.getTextWithBlank();
    }

    @Override
    public void setLoginEnable(boolean isEnable) {
        // Sets the enabled flag directly, whereas the watcher path goes through
        // MCUIUtils.checkBtnEnable.
        loginButton.setEnabled(isEnable);
    }

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard(View v) {
        // When the fragment is detached it returns at once, so neither field loses focus either.
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        mcFirstPasswordEditText.getEditText().clearFocus();
        mcSecondPasswordEditText.getEditText().clearFocus();
    }

    public class NewPsdTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each indicator is refreshed before the button, and the button state comes from the
            // presenter's combined checkAllRules rather than from these three results.
            setNoBlankCheck(resetPsdPresenter.checkNoBlank());
            setLengthCheck(resetPsdPresenter.checkLength());
            setNumAndLetterCheck(resetPsdPresenter.checkLetterAndNum());
            setLoginButtonCheck(resetPsdPresenter.checkAllRules());
        }
    }

    public void setNoBlankCheck(boolean isNoBlank) {
        noBlankCheckview.setEnable(isNoBlank);
    }

    public void setLengthCheck(boolean isCorrent) {
        lengthCheckview.setEnable(isCorrent);
    }

    public void setNumAndLetterCheck(boolean isConfirm) {
        numberAndLetterCheckview.setEnable(isConfirm);
    }

    public void setLoginButtonCheck(boolean isAllConfirm) {
        MCUIUtils.checkBtnEnable(getActivity(), isAllConfirm, loginButton);
    }

    /**
     * 字符串中是否包含空白字符
     *
     * @param str 待校验字符串
     * @return true:包含 false:不包含
     */
    public static boolean containsBlank(CharSequence str) {
        // An empty sequence returns false without compiling the pattern.
        if (str.length() == 0) {
            return false;
        }
        // The pattern matches any run of whitespace, and find stops at the first one: "ab c"
        // returns true at the space, while "abc" returns false.
        Pattern pattern = Pattern.compile("\\s+");//匹配字符串里是否存在空白字符
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    /**
     * 校验字符串中是否至少包含字母、数字、符号中的两类
     *
     * @param mixedStr 待校验字符串
     * @return 符合 or 不符合
     */
    public static boolean hasMixedCharTypes(String mixedStr) {
        // The input is trimmed before every count, so leading and trailing whitespace is ignored,
        // and a null argument throws NullPointerException at trim. The method returns true when at
        // least two of the three counts are positive. For example, letter count 3 with number
        // count 3 passes through the first clause, while a string with only letters fails all
        // three clauses.
        return (SymbolCheckUtils.getLetterNum(mixedStr.trim()) > 0 && SymbolCheckUtils.getNumNum(mixedStr.trim()) > 0) ||
                (SymbolCheckUtils.getLetterNum(mixedStr.trim()) > 0 && SymbolCheckUtils.getSymbolNum(mixedStr.trim()) > 0) ||
                (SymbolCheckUtils.getNumNum(mixedStr.trim()) > 0 && SymbolCheckUtils.getSymbolNum(mixedStr.trim()) > 0);
    }

}
