/*
 * Lets the user bind an account by entering an account name and password. The fragment calls
 * ApiModel.bindAuth with the token stored under "ticket", then reports the result to a
 * caller-supplied AuthCallback when the page exits. Callers register the callback through
 * registerListener and pass the returned id in the arguments under "AUTH_LISTENER"; onCreateView
 * then looks the callback up in the static map. A 10130 response opens a PassPortHkDialog whose
 * ticket is fed back into bindAuth for a retry, while every other response ends the page. The
 * keyFlag argument selects the header layout: "binding" hides the right action, and "register"
 * adds a skip action.
 */
package com.telbevik.loginlibrary.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.telbevik.rtc.machine.verify.ui.PassPortHkDialog;

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.bean.AuthResultBean;
import com.telbevik.loginlibrary.ifc.OnTouchShowPsdButtonListener;
import com.telbevik.loginlibrary.model.ApiModel;
import com.telbevik.loginlibrary.network.BaseResponse;
import com.telbevik.loginlibrary.ui.activity.LoginActivity;
import com.telbevik.loginlibrary.utils.DoubleClickUtils;
import com.telbevik.loginlibrary.utils.MCSharedPreferencesUtil;
import com.telbevik.loginlibrary.utils.MCSignUtils;
import com.telbevik.loginlibrary.utils.MCToastUtils;
import com.telbevik.loginlibrary.utils.MCUIUtils;
import com.telbevik.loginlibrary.utils.UIUtils;
import com.telbevik.loginlibrary.widgets.MCEditText;
import com.telbevik.uikit.alert.MCDialog;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public class AuthLoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set only when a response returns ret 0; otherwise it stays null, and null is what exitPage
     * passes to the callback.
     */
    public AuthResultBean authResult;
    public RelativeLayout containerLayout;
    public Context context;

    public MCEditText accountEdit;
    public MCEditText passwordEdit;
    public TextView loginButton;
    public InputMethodManager inputManager;
    public ApiModel apiModel;
    /**
     * Stays true only when there are no arguments; with arguments, a missing "is_skip" reads as
     * false.
     */
    public boolean skipAllowed = true;
    public String keyFlag;
    public TextView showPasswordView;
    public AuthCallback authCallback; // 保存auth页面回调对象
    public static final Map<Integer, AuthCallback> listenerMap = new HashMap<>();
    /**
     * registerListener hands out ids starting from 0, and each registration gets the next one.
     */
    public static int nextListenerId = 0;


    public AuthLoginFragment() {
    }

    public static AuthLoginFragment newInstance(Bundle extras) {
        AuthLoginFragment authLoginFragment = new AuthLoginFragment();
        if (extras != null) {
            authLoginFragment.setArguments(extras);
        }
        return authLoginFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        hideSoftKeyboard(view);
        // The rest runs only when isFastClick returns true. Both fields are checked after
        // trimming, so whitespace alone counts as empty.
        if (id == R.id.tvAuthLogin && DoubleClickUtils.isFastClick()) {

            if (TextUtils.isEmpty(accountEdit.getText().trim())) {
                MCToastUtils.showToast("用户名不能为空");
                return;
            }
            if (TextUtils.isEmpty(passwordEdit.getText().trim())) {
                MCToastUtils.showToast("密码不能为空");
                return;
            }

            // The first attempt carries no verification ticket; the dialog in handleAuthResponse
            // supplies one on retry.
            bindAuth(null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inputManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (getArguments() != null) {
            Bundle args = getArguments();
            args.getBoolean("isDowngrade");
            keyFlag = args.getString("keyFlag");
            skipAllowed = args.getBoolean("is_skip");
            // Ids start at 0, so the default of -1 finds no callback and authCallback stays null.
            authCallback = listenerMap.get(getArguments().getInt("AUTH_LISTENER", -1));
        }

        View contentView = inflater.inflate(R.layout.mc_login_activity_auth_login, container, false);
        // Views must exist before listeners attach. setupLoginMode runs last because it both
        // disables loginButton and assigns apiModel, which bindAuth needs.
        initViews(contentView);
        setupListeners();
        setupLoginMode();
        return contentView;
    }

    @Override
    public void exitPage() {
        // Receives null when binding failed or was skipped.
        if (null != authCallback) {
            authCallback.bindCallback(authResult); // 将绑定结果返回给调用方
        }
        super.exitPage();
    }

    public final void initViews(View contentView) {
        containerLayout = contentView.findViewById(R.id.containerAuthLogin);
        accountEdit = contentView.findViewById(R.id.etAuthAccount);
        accountEdit.setHintDesc(getResources().getString(R.string.login_by_auth_enter));
        accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        accountEdit.setFocusable(true);
        accountEdit.setFocusableInTouchMode(true);
        passwordEdit = contentView.findViewById(R.id.etAuthPassword);
        passwordEdit.setPbShowHide(true);
        passwordEdit.setHintDesc(getResources().getString(R.string.login_by_input_password));
        passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        loginButton = contentView.findViewById(R.id.tvAuthLogin);
        showPasswordView = contentView.findViewById(R.id.tvShow);
    }

    /**
     * Any view in the window gives a usable token; focus is cleared from both inner edit texts.
     */
    public final void hideSoftKeyboard(View contentView) {
        inputManager.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
        accountEdit.getEditText().clearFocus();
        passwordEdit.getEditText().clearFocus();
    }

    public final void handleAuthResponse(BaseResponse<AuthResultBean> res) {
        // This code opens a verification dialog and returns without exiting. The ticket it
        // produces retries the same bind with the current field values.
        if (res != null && res.getRet() == 10130) {
            new PassPortHkDialog(context, dxTicket -> bindAuth(dxTicket)).show();
            return;
        }
        // On ret 0 the data is kept. On 20000 the error is shown in a dialog, another non-empty
        // error becomes a toast, and null or empty errors get a generic message. All of these
        // paths end in exitPage.
        if (res != null && res.getRet() == 0) {
            MCToastUtils.showToast("auth绑定成功");
            authResult = res.getData();
        } else if (res != null && res.getRet() == 20000) {
            MCDialog.newBuilder(context)
                    .message(res.getError() + "")
                    .button(UIUtils.grayButton(context)
                            .text("知道了")
                            .onClickListener((dialog, which) -> {
                            }))
                    .show();
        } else if (res != null && !TextUtils.isEmpty(res.getError())) {
            MCToastUtils.showToast(res.getError());
        } else {
            MCToastUtils.showToast("服务开小差了，请稍后再试");
        }
        exitPage();
    }

    /**
     * apiModel is assigned here, so a login click before onCreateView completes would find it
     * null.
     */
    public final void setupLoginMode() {
        apiModel = ApiModel.Companion.getInstance();
        // The button starts in its invalid state until both fields hold non-blank text.
        checkLoginButton(false);
        if (!TextUtils.isEmpty(keyFlag) && keyFlag.equals("binding")) {
            if (context instanceof LoginActivity) {
                ((LoginActivity) context).headerBar.setShowRight(false);
                ((LoginActivity) context).headerBar.setLeftImage(R.drawable.passport_img_back);
            }
        } else if (!TextUtils.isEmpty(keyFlag) && keyFlag.equals("register")) {
            // In register mode the right header action offers a skip. Its dialog either exits with
            // authResult still null or does nothing, which leaves the user on the form.
            if (context instanceof LoginActivity) {
                ((LoginActivity) context).headerBar.setShowRight(true);
                ((LoginActivity) context).headerBar.setRightText("跳过");
                ((LoginActivity) context).headerBar.setOnClickRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MCDialog.newBuilder(context)
                                .message("不绑定auth账号可能导致部分功能无法使用，可以登录后到个人中心-设置中绑定")
                                .button(UIUtils.grayButton(context)
                                        .text("仍要登录")
                                        .onClickListener(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                exitPage();
                                            }
                                        }))
                                .button(UIUtils.greenButton(context)
                                        .text("返回绑定")
                                        .onClickListener(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }))
                                .show();
                    }
                });
            }
        }
    }

    public final void setupListeners() {
        containerLayout.setOnClickListener(view -> hideSoftKeyboard(view));
        accountEdit.addTextWatcher(new AccountTextWatcher());
        passwordEdit.addTextWatcher(new LoginTextWatcher());
        // The same listener receives the toggle view and the password field whose masking it
        // switches.
        showPasswordView.setOnClickListener(new OnTouchShowPsdButtonListener(showPasswordView, passwordEdit.getEditText()));
        loginButton.setOnClickListener(this);
    }

    @Override
    public boolean handleDoubleBackExit() {
        exitPage();
        return true;
    }

    // auth绑定回调接口
    public interface AuthCallback {
        void bindCallback(AuthResultBean authResult);
    }

    /**
     * checkNotNull throws on a null callback. The post-increment returns the current id, so the
     * first call returns 0 and the next 1.
     */
    public static int registerListener(AuthCallback authCallback) {
        Intrinsics.checkNotNull(authCallback);
        listenerMap.put(nextListenerId, authCallback);
        return nextListenerId++;
    }


    public final void bindAuth(String ticket) {
        // The stored "ticket" preference is the session token, which is separate from the
        // verification ticket parameter that is null on the first attempt.
        String token = MCSharedPreferencesUtil.getString("ticket");
        apiModel.bindAuth(context,
                token,
                ticket,
                accountEdit.getText(),
                passwordEdit.getText(),
                this::handleAuthResponse);
    }


    /**
     * Recomputes the button state after account edits. The base class's afterTextChanged already
     * does this, so the outcome is the same as the base watcher's.
     */
    public class AccountTextWatcher extends LoginTextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            checkLoginButton(isInputValid());
        }
    }

    public class LoginTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkLoginButton(isInputValid());
        }
    }

    /**
     * Both fields are trimmed, so an account of "  " with password "x" gives 0 > 0, which is
     * false.
     */
    public boolean isInputValid() {
        return accountEdit.getText().trim().length() > 0 &&
                passwordEdit.getText().trim().length() > 0;
    }

    public final void checkLoginButton(boolean valid) {
        MCUIUtils.checkBtnEnable(getActivity(), valid, loginButton);
    }

}
