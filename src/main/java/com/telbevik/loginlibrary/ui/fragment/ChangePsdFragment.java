/*
 * Password-setting screen with two masked inputs, checked live by a ChangePsdPresenterImpl that
 * has the host activity as LoginHost. Every edit in either field runs PsdTextWatcher. The watcher
 * asks the presenter about each of four rules, updates the matching PsdCheckView, and enables
 * confirm only when all rules pass. The presenter reads both entries back through ChangePsdView.
 * Confirming hides the keyboard and submits with a value read from shared preferences.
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

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.global.AnalysisUtils;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.ifc.OnTouchShowPsdButtonListener;
import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.loginlibrary.utils.MCSharedPreferencesUtil;
import com.telbevik.loginlibrary.utils.MCUIUtils;
import com.telbevik.loginlibrary.widgets.MCEditText;
import com.telbevik.loginlibrary.widgets.PsdCheckView;
import com.telbevik.pop_mobile.LoginHost;
import com.telbevik.pop_mobile.ChangePsdPresenterImpl;
import com.telbevik.pop_mobile.ChangePsdPresenter;
import com.telbevik.pop_mobile.ChangePsdView;

public class ChangePsdFragment extends BaseFragment implements View.OnClickListener, ChangePsdView {

    public MCEditText oldPsdEditText;
    public MCEditText newPsdEditText;
    public TextView confirmButton;
    public PsdCheckView noBlankRule;
    public PsdCheckView lengthRule;
    public PsdCheckView letterAndNumRule;
    public PsdCheckView psdEqualRule;
    public ChangePsdPresenter presenter;

    public static ChangePsdFragment newInstance() {
        return new ChangePsdFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.mc_login_activity_change_psd, container, false);
        // Created before the watchers are attached, because each watcher callback queries the
        // presenter.
        presenter = new ChangePsdPresenterImpl(getActivity(), this, (LoginHost) getActivity());
        oldPsdEditText = currentView.findViewById(R.id.et_old_psd);
        // Both password fields take their length limit from Global.getMaxPhoneLength.
        oldPsdEditText.setMaxLength(Global.getMaxPhoneLength());
        oldPsdEditText.setHint(R.string.input_first_time);
        oldPsdEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The transformation method masks the characters shown. The show buttons wired below are
        // bound to these same EditTexts.
        oldPsdEditText.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPsdEditText = currentView.findViewById(R.id.et_new_psd);
        newPsdEditText.setMaxLength(Global.getMaxPhoneLength());
        newPsdEditText.setHint(R.string.input_second_time);
        newPsdEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPsdEditText.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmButton = currentView.findViewById(R.id.tv_confirm_update_psd);

        TextView showInitPsd = currentView.findViewById(R.id.tv_show_old_psd);
        TextView showSecondTimePsd = currentView.findViewById(R.id.tv_show_new_psd);
        noBlankRule = currentView.findViewById(R.id.rule_no_blank);
        noBlankRule.setRuleName(getResources().getString(R.string.not_contain_blank));
        lengthRule = currentView.findViewById(R.id.rule_length);
        lengthRule.setRuleName(getResources().getString(R.string.length_rules));
        letterAndNumRule = currentView.findViewById(R.id.rule_letter_and_num);
        letterAndNumRule.setRuleName(getResources().getString(R.string.contain_letter_and_num));
        psdEqualRule = currentView.findViewById(R.id.rule_two_psd_not_equally);
        psdEqualRule.setRuleName(getResources().getString(R.string.two_psd_is_equally));

        // Each field gets its own watcher, but both recompute every rule, because the equality
        // rule depends on both entries.
        oldPsdEditText.addTextWatcher(new PsdTextWatcher());
        newPsdEditText.addTextWatcher(new PsdTextWatcher());

        confirmButton.setOnClickListener(ChangePsdFragment.this);
        // Confirm starts disabled and is enabled only when checkAllRules reports true after an
        // edit.
        MCUIUtils.checkBtnEnable(getActivity(), false, confirmButton);

        showInitPsd.setOnClickListener(new OnTouchShowPsdButtonListener(showInitPsd, oldPsdEditText.getEditText()));
        showSecondTimePsd.setOnClickListener(new OnTouchShowPsdButtonListener(showSecondTimePsd, newPsdEditText.getEditText()));
        currentView.findViewById(R.id.container_change_psd).setOnClickListener(this::hideKeyboard);
        AnalysisUtils.getInstance().analysisSetPsdPage(2, -1);

        return currentView;
    }

    @Override
    public String getFirstPsd() {
        // Both getters return getTextWithBlank, so the presenter checks and submits exactly what
        // these calls return.
        return oldPsdEditText.getTextWithBlank();
    }

    @Override
    public String getSecondPsd() {
        return newPsdEditText.getTextWithBlank();
    }

    /**
     * Passing true marks the matching rule as met. Each of the four setters forwards to one
     * PsdCheckView.
     */
    public void setNoBlankRuleEnabled(boolean checked) {
        noBlankRule.setEnable(checked);
    }

    public void setLengthRuleEnabled(boolean checked) {
        lengthRule.setEnable(checked);
    }

    public void setLetterAndNumRuleEnabled(boolean checked) {
        letterAndNumRule.setEnable(checked);

    }

    public void setPsdEqualRuleEnabled(boolean checked) {
        psdEqualRule.setEnable(checked);

    }

    /**
     * Drives the rule-based look of the confirm button through MCUIUtils. setLoginEnable below
     * only flips the enabled flag for the presenter.
     */
    public void updateConfirmButton(boolean clickable) {
        MCUIUtils.checkBtnEnable(getActivity(), clickable, confirmButton);
    }

    @Override
    public void setLoginEnable(boolean enabled) {
        confirmButton.setEnabled(enabled);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm_update_psd) {
            AnalysisUtils.getInstance().setPsdPageConfirm(2, -1);
            hideKeyboard(confirmButton);
            // The stored value is read at click time, so a value saved after the screen opened is
            // still used. The log line records only that the read happened.
            String ticket = MCSharedPreferencesUtil.getString(getActivity(), "ticket");
            MCLogUtils.e("==============>Ticket loaded");
            presenter.submitPassword(ticket);
        }
    }

    /**
     * Returns early when the fragment is detached. Otherwise it hides the keyboard for the given
     * view's window and clears focus from both inputs.
     */
    public final void hideKeyboard(View view) {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // 输入框失去焦点
        oldPsdEditText.getEditText().clearFocus();
        newPsdEditText.getEditText().clearFocus();
    }

    /**
     * Inner class so it can reach the presenter and the rule setters of its fragment.
     */
    public class PsdTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The four rules are evaluated one by one for their indicators, then checkAllRules
            // decides the button. The indicators and the button are updated separately.
            setNoBlankRuleEnabled(presenter.checkNoBlank());
            setLengthRuleEnabled(presenter.checkLength());
            setLetterAndNumRuleEnabled(presenter.checkLetterAndNum());
            setPsdEqualRuleEnabled(presenter.isPsdEqual());
            updateConfirmButton(presenter.checkAllRules());
        }
    }

}
