/*
 * Lets the user set a password for the account identified by a ticket passed in the arguments, or
 * skip this step. The fragment is SetPsdView for SetPsdPresenter. After each edit of the single
 * field, a watcher asks the presenter for each rule result and updates the three indicators and
 * the confirm button. Confirm submits the ticket. The "not set" link, the header's right action
 * and a double back all lead to exitPage, which hands the activity to ProcessHandler.checkProcess.
 * The host activity must implement LoginFlowCallback.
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
import com.telbevik.loginlibrary.global.AnalysisUtils;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.ifc.OnTouchShowPsdButtonListener;
import com.telbevik.loginlibrary.ui.activity.LoginActivity;
import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.loginlibrary.utils.MCUIUtils;
import com.telbevik.loginlibrary.utils.ProcessHandler;
import com.telbevik.loginlibrary.widgets.MCEditText;
import com.telbevik.loginlibrary.widgets.PsdCheckView;
import com.telbevik.pop_mobile.SetPsdView;
import com.telbevik.pop_mobile.LoginFlowCallback;
import com.telbevik.pop_mobile.SetPsdPresenterImpl;
import com.telbevik.pop_mobile.SetPsdPresenter;

/**
 * 描述：设置密码页面
 */
public class SetPsdFragment extends BaseFragment implements View.OnClickListener, SetPsdView {

    public MCEditText mcEditText;
    public TextView confirmButton;
    public String ticket;
    public SetPsdPresenter setPsdPresenter;
    public PsdCheckView noBlankCheckview;
    public PsdCheckView lengthCheckview;
    public PsdCheckView numberAndLetterCheckview;

    /**
     * 实例化该Fragment，务必携带ticket
     *
     * @param bundle 传入ticket
     * @return 如果ticket为空，则返回空对象，否则返回Fragment
     */
    public static SetPsdFragment newInstance(Bundle bundle) {
        // Checked with getSerializable but read later with getString; a String value satisfies
        // both, because String is Serializable.
        if (bundle != null && bundle.getSerializable("ticket") != null) {
            SetPsdFragment fragment = new SetPsdFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else {
            MCLogUtils.e("未传入ticket");
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Runs for every click routed here, before the id is examined, so both the confirm and
        // skip paths close the keyboard.
        hideKeyboard(v);
        if (id == R.id.tv_confirm_set_psd) {
            // Uses the same 1 and 10 codes as the page-view event sent in onCreateView.
            AnalysisUtils.getInstance().setPsdPageConfirm(1, 10);
            setPsdPresenter.submitPassword(ticket);
        } else if (id == R.id.tv_not_set) {
            // The skip path logs the ignore event and then leaves through the same exit as the
            // header action.
            AnalysisUtils.getInstance().setPsdPageIgnore();
            exitPage();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mc_login_activity_set_psd, container, false);
        // The cast throws ClassCastException if the host activity does not implement
        // LoginFlowCallback.
        setPsdPresenter = new SetPsdPresenterImpl(getActivity(), this, (LoginFlowCallback) getActivity());
        mcEditText = view.findViewById(R.id.et_psd);
        mcEditText.setPbShowHide(true);
        mcEditText.setHintDesc("8～16位数字、字母或符号组合");
        mcEditText.setMaxLength(Global.getMaxPhoneLength());
        mcEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mcEditText.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmButton = view.findViewById(R.id.tv_confirm_set_psd);
        TextView tvShowPsd = view.findViewById(R.id.tv_show_psd);
        TextView tvNotSet = view.findViewById(R.id.tv_not_set);
        noBlankCheckview = view.findViewById(R.id.rule_no_blank);
        noBlankCheckview.setRuleName(getResources().getString(R.string.not_contain_blank));
        lengthCheckview = view.findViewById(R.id.rule_length);
        lengthCheckview.setRuleName(getResources().getString(R.string.length_rules));
        numberAndLetterCheckview = view.findViewById(R.id.rule_letter_and_num);
        numberAndLetterCheckview.setRuleName(getResources().getString(R.string.contain_letter_and_num));
        mcEditText.addTextWatcher(new PsdTextWatcher());
        confirmButton.setOnClickListener(this);
        // Confirm starts disabled and is enabled only when the watcher reports that all rules
        // pass.
        MCUIUtils.checkBtnEnable(getActivity(), false, confirmButton);
        tvNotSet.setOnClickListener(this);
        tvShowPsd.setOnClickListener(new OnTouchShowPsdButtonListener(tvShowPsd, mcEditText.getEditText()));
        view.findViewById(R.id.container_set_psd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
            }
        });
        // The ticket is read after the views are built; without arguments it stays null, and that
        // null is what submitPassword receives.
        if (getArguments() != null)
            ticket = getArguments().getString("ticket");
        AnalysisUtils.getInstance().analysisSetPsdPage(1, 10);
        FragmentActivity activity = getActivity();
        // Only LoginActivity gets the right-hand "skip" header action. It does the same as tapping
        // tvNotSet: it logs the ignore event, then exits.
        if (activity instanceof LoginActivity) {
            LoginActivity loginActivity = (LoginActivity) activity;
            loginActivity.headerBar.setShowRight(true);
            loginActivity.headerBar.setRightText("暂不设置");
            loginActivity.headerBar.setOnClickRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalysisUtils.getInstance().setPsdPageIgnore();
                    exitPage();
                }
            });
        }
        return view;
    }

    @Override
    public String getPsd() {
        return mcEditText.getTextWithBlank();
    }

    @Override
    public void setConfirmEnable(boolean isEnable) {
        confirmButton.setEnabled(isEnable);
    }

    @Override
    public void exitPage() {
        // Leaving the page is delegated entirely to ProcessHandler, with the current activity.
        ProcessHandler.getInstance().checkProcess(getActivity());
    }

    @Override
    public boolean handleDoubleBackExit() {
        exitPage();
        return true;
    }

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard(View v) {
        // When detached it returns early, leaving the field's focus as it is.
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        mcEditText.getEditText().clearFocus();
    }

    public class PsdTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each rule indicator is updated first; the confirm button follows the presenter's
            // combined checkAllRules result.
            setNoBlankCheck(setPsdPresenter.checkNoBlank());
            setLengthCheck(setPsdPresenter.checkLength());
            setNumAndLetterCheck(setPsdPresenter.checkLetterAndNum());
            setConfirmButtonCheck(setPsdPresenter.checkAllRules());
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

    public void setConfirmButtonCheck(boolean isAllConfirm) {
        // Goes through MCUIUtils.checkBtnEnable with the activity, like the initial disable in
        // onCreateView, rather than through setConfirmEnable.
        MCUIUtils.checkBtnEnable(getActivity(), isAllConfirm, confirmButton);
    }

}
