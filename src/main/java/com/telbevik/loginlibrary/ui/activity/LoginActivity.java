/*
 * Hosts the login flow's pages in one container and sends every request to open a page through
 * show. If a live instance exists, the page is swapped in place; otherwise a new Activity is
 * started with the code and arguments as extras. Each page is tagged with its decimal code, so the
 * back-stack listener can recover fragmentType from the tag after a pop. The static sInstance, set
 * in onCreate and cleared in onDestroy, is what static callers such as the loading helpers and
 * finishLoginActivity act on. Dialogs are kept one at a time.
 */
package com.telbevik.loginlibrary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.bean.PageParams;
import com.telbevik.loginlibrary.global.AnalysisUtils;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.ui.fragment.AuthLoginFragment;
import com.telbevik.loginlibrary.ui.fragment.AuthManagerFragment;
import com.telbevik.loginlibrary.ui.fragment.BaseFragment;
import com.telbevik.loginlibrary.ui.fragment.BindPhoneFragment;
import com.telbevik.loginlibrary.ui.fragment.ChangePsdFragment;
import com.telbevik.loginlibrary.ui.fragment.ForgetPsdFragment;
import com.telbevik.loginlibrary.ui.fragment.ProgressDialogFragment;
import com.telbevik.loginlibrary.ui.fragment.PsdLoginFragment;
import com.telbevik.loginlibrary.ui.fragment.SetNewPsdFragment;
import com.telbevik.loginlibrary.ui.fragment.SetPsdFragment;
import com.telbevik.loginlibrary.ui.fragment.ShanYanEntranceFragment;
import com.telbevik.loginlibrary.ui.fragment.SmsLoginFragment;
import com.telbevik.loginlibrary.ui.fragment.SmsVerifyFragment;
import com.telbevik.loginlibrary.ui.fragment.WeChatLoginFragment;
import com.telbevik.loginlibrary.ui.fragment.ZfbLoginFragment;
import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.loginlibrary.widgets.HeaderBar;
import com.telbevik.loginlibrary.widgets.PubBtnDialog;
import com.telbevik.pop_mobile.LoginFlowCallback;
import com.telbevik.pop_mobile.LoginHost;
import com.telbevik.pop_mobile.LoginPageHost;
import com.telbevik.pop_mobile.SmsVerifyView;

/**
 * The login pages' Activity: one page at a time, chosen by its code (Global.CODE_*), under the
 * header bar. A page opened while the Activity is up goes on top of the current one; back and the
 * header's close button leave the current page the way the page says (BaseFragment.exitPage).
 */
public class LoginActivity extends AppCompatActivity implements LoginHost, LoginPageHost, LoginFlowCallback {
    /**
     * Intent extra keys for the first page's code and its arguments Bundle.
     */
    private static final String EXTRA_CODE = "code";
    private static final String EXTRA_PARAMS = "params";
    /**
     * Tag of the loading dialog, used both to avoid showing it twice and to find it for dismissal.
     */
    private static final String TAG_LOADING = "loading";
    /**
     * Posts to the main looper, so the loading helpers can be called from any thread and run in
     * the order they were posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The Activity on screen, which pages opened later go to. */
    private static LoginActivity sInstance;

    public HeaderBar headerBar;
    /**
     * Code of the page last shown or uncovered by a pop; -1 until the first page is shown.
     */
    private int fragmentType = -1;
    /**
     * At most one dialog exists at a time; cancelDialog dismisses and clears it before a new one
     * is built.
     */
    private PubBtnDialog dialog;

    /**
     * Opens page code with its arguments: on the login Activity that is up, else in a new one.
     * asRoot drops the pages under it.
     */
    public static void startLoginPage(Context context, int code, PageParams params, boolean asRoot) {
        show(context, code, params, asRoot);
    }

    /**
     * Opens page code on the login Activity that is up, or starts one; code -1 goes back to the
     * first page the Activity showed.
     */
    public static void startLoginPageUsingLast(Context context, int code, PageParams params) {
        // Code -1 pops the whole back stack inclusively, which uncovers the first page, as that
        // page was committed without being added to the stack; with no live Activity the call does
        // nothing.
        if (code == -1) {
            if (sInstance != null) {
                sInstance.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            return;
        }
        show(context, code, params, false);
    }

    public static void show(Context context, int code, PageParams params, boolean asRoot) {
        // Null params become an empty Bundle, so a page always gets a non-null arguments Bundle.
        Bundle args = params == null ? new Bundle() : params.build();
        // A finishing instance is skipped so the page is not put on an Activity that is going
        // away; a new Activity is started instead.
        if (sInstance != null && !sInstance.isFinishing()) {
            sInstance.showPage(code, args, asRoot);
            return;
        }
        // Falls back to the context Global holds when none is given; any non-Activity context also
        // gets NEW_TASK below.
        Context from = context != null ? context : Global.getContext();
        Intent intent = new Intent(from, LoginActivity.class)
                .putExtra(EXTRA_CODE, code)
                .putExtra(EXTRA_PARAMS, args);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    public static void finishLoginActivity() {
        if (sInstance != null) {
            sInstance.finish();
        }
    }

    /**
     * Shows the loading dialog on the page up. Showing and dismissing are queued on the main thread
     * in order, as they can be asked for while the pages are changing.
     */
    public static void showLoadingDialog() {
        // The tag check keeps repeated calls from stacking dialogs, and showNow commits at once,
        // so a second posted show already sees the first dialog.
        MAIN.post(() -> {
            if (sInstance != null && !sInstance.isFinishing()
                    && sInstance.getSupportFragmentManager().findFragmentByTag(TAG_LOADING) == null) {
                ProgressDialogFragment.newInstance().showNow(sInstance.getSupportFragmentManager(), TAG_LOADING);
            }
        });
    }

    public static void dismissLoading() {
        // dismissAllowingStateLoss still dismisses after state has been saved; when no loading
        // dialog is found the call does nothing.
        MAIN.post(() -> {
            if (sInstance != null) {
                Fragment loading = sInstance.getSupportFragmentManager().findFragmentByTag(TAG_LOADING);
                if (loading instanceof ProgressDialogFragment) {
                    ((ProgressDialogFragment) loading).dismissAllowingStateLoss();
                }
            }
        });
    }

    /** The page for a code, or null when its arguments are missing. */
    private static Fragment createPage(int code, Bundle args) {
        // Example: code 11 builds the same BindPhoneFragment as 7, differing only by the arguments
        // passed. Any code not listed, such as 3, 9 or 15, gives null.
        switch (code) {
            case 1:
                return WeChatLoginFragment.newInstance();
            case 2:
                return ShanYanEntranceFragment.newInstance(args);
            case 4:
                return PsdLoginFragment.newInstance(args);
            case 5:
                return SetPsdFragment.newInstance(args);
            case 6:
                return ChangePsdFragment.newInstance();
            case 7:
            case 11:
                return BindPhoneFragment.newInstance(args);
            case 8:
                return SmsLoginFragment.newInstance(args);
            case 12:
                return ForgetPsdFragment.newInstance(args);
            case 13:
                return SmsVerifyFragment.newInstance(args);
            case 14:
                return SetNewPsdFragment.newInstance(args);
            case 16:
                return ZfbLoginFragment.newInstance();
            case 122:
                return AuthLoginFragment.newInstance(args);
            case 123:
                return AuthManagerFragment.newInstance(args);
            default:
                return null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so from here on this instance replaces any earlier one as the target of show
        // and the loading helpers.
        sInstance = this;
        setContentView(R.layout.mc_login_activity_login);
        headerBar = findViewById(R.id.headerBar);
        headerBar.getLeftView().setOnClickListener(v -> onBack());
        resetHeader();
        // On recreation the FragmentManager restores the pages itself, so the first page is shown
        // only on a fresh start; a missing code extra defaults to 8.
        if (savedInstanceState == null) {
            Bundle args = getIntent().getBundleExtra(EXTRA_PARAMS);
            showPage(getIntent().getIntExtra(EXTRA_CODE, 8), args == null ? new Bundle() : args, true);
        }
        // Keeps fragmentType in step with pops, which showPage never sees.
        getSupportFragmentManager().addOnBackStackChangedListener(this::onPageChanged);
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still points here, so a newer Activity's reference is kept.
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    /** The header as the pages find it: close icon (none when login is forced), and the help entry when it is configured. */
    private void resetHeader() {
        headerBar.setLeftImage(R.drawable.passport_img_close);
        headerBar.setIsShowBack(!Global.isForceLogin);
        headerBar.setRightText(getString(R.string.mc_login_qa_entrance));
        headerBar.setShowRight(Global.QA_ENTRANCE_VISIBLE);
        // Records the tap, then opens the QA URL in MCWebViewActivity.
        headerBar.setOnClickRightListener(v -> {
            AnalysisUtils.getInstance().loginPageQA();
            startActivity(new Intent(this, MCWebViewActivity.class).putExtra("url", Global.QA_URL).putExtra("isQAUrl", true));
        });
    }

    /**
     * Builds the page for code and commits it with its code as tag. An unknown code is logged, and
     * if no page is showing yet the Activity finishes rather than stay empty.
     */
    private void showPage(int code, Bundle args, boolean asRoot) {
        Fragment page = createPage(code, args);
        if (page == null) {
            MCLogUtils.e("LoginActivity", "no page for code " + code);
            if (getCurrentFragment() == null) {
                finish();
            }
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        if (asRoot) {
            // asRoot empties the back stack synchronously first, so the replace below becomes the
            // new base page.
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // Restores the default header before each page, so header changes made for the previous
        // page do not carry over.
        resetHeader();
        fragmentType = code;
        // The first page and root pages are not added to the back stack, so a pop never removes
        // them; every other page is added, so a pop uncovers the page beneath.
        if (getCurrentFragment() == null || asRoot) {
            // commitAllowingStateLoss lets a page change after state is saved without throwing,
            // though such a change may not be restored.
            fm.beginTransaction().replace(R.id.login_container, page, String.valueOf(code)).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().replace(R.id.login_container, page, String.valueOf(code))
                    .addToBackStack(String.valueOf(code)).commitAllowingStateLoss();
        }
    }

    private void onPageChanged() {
        Fragment current = getCurrentFragment();
        if (current != null && current.getTag() != null) {
            // Tags are the page codes written by showPage, so parsing gives the code back; tag
            // "13" gives 13.
            fragmentType = Integer.parseInt(current.getTag());
        }
    }

    public int getFragmentType() {
        return fragmentType;
    }

    public Fragment getCurrentFragment() {
        // Null before the first commit has run or when the container is empty.
        return getSupportFragmentManager().findFragmentById(R.id.login_container);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void onBack() {
        // SMS verify pages handle back themselves, other BaseFragment pages decide through
        // handleDoubleBackExit, and anything else closes the Activity.
        Fragment current = getCurrentFragment();
        if (current instanceof SmsVerifyView) {
            ((SmsVerifyView) current).onBackPressed();
        } else if (current instanceof BaseFragment) {
            ((BaseFragment) current).handleDoubleBackExit();
        } else {
            finish();
        }
    }

    @Override
    public void finishLogin() {
        finish();
    }

    @Override
    public void goNext() {
        // The pages move on through InterceptUtils and ProcessHandler; nothing asks for this.
    }

    @Override
    public void showConfirmDialog(String title, String message, String confirmText, String cancelText,
                                  View.OnClickListener onConfirm, int confirmColor) {
        // The argument order matters here: confirm and cancel texts swap places, the cancel button
        // gets no listener, and onConfirm becomes the OK action.
        showTwoBtnCancelAndOkDialog(title, message, cancelText, confirmText, null, onConfirm, confirmColor);
    }

    @Override
    public void showDialog(String title, String message, String confirmText, String cancelText,
                           View.OnClickListener onConfirm, int confirmColor) {
        showConfirmDialog(title, message, confirmText, cancelText, onConfirm, confirmColor);
    }

    @Override
    public void showTwoBtnCancelDialog(String title, String msg, String cancelBtnText, String okenBtnText,
                                       View.OnClickListener listener, int loginWay) {
        // The listener goes to the cancel button and loginWay is ignored; the theme colour is
        // always used.
        showTwoBtnCancelAndOkDialog(title, msg, cancelBtnText, okenBtnText, listener, null, Global.THEME_COLOR);
    }

    @Override
    public void showTwoBtnCancelAndOkDialog(String title, String msg, String cancelBtnText, String okenBtnText,
                                            View.OnClickListener cancelListener, View.OnClickListener okListener,
                                            int loginWay) {
        // Dismisses any dialog already up, so only one is shown at a time.
        cancelDialog();
        // Each button first dismisses the dialog, then runs its listener if there is one; loginWay
        // 0 means the theme colour, and any other value is used as the colour itself.
        dialog = new PubBtnDialog(this, title, msg, okenBtnText, cancelBtnText, v -> {
            cancelDialog();
            if (okListener != null) {
                okListener.onClick(v);
            }
        }, v -> {
            cancelDialog();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        }, loginWay == 0 ? Global.THEME_COLOR : loginWay);
        dialog.show();
    }

    @Override
    public void showOneBtnDialog(String title, String msg, String buttonText, View.OnClickListener listener, int loginWay) {
        cancelDialog();
        // loginWay is ignored and the theme colour is always used; only the confirm button has a
        // listener.
        dialog = new PubBtnDialog(this, title, msg, buttonText, null, v -> {
            cancelDialog();
            if (listener != null) {
                listener.onClick(v);
            }
        }, null, Global.THEME_COLOR);
        dialog.mode = PubBtnDialog.DialogMode.ONE_BTN;
        dialog.show();
    }

    @Override
    public void showLoading() {
        // Both go through the static helpers, so they act on sInstance, which may be a newer
        // Activity than this one.
        LoginActivity.showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        LoginActivity.dismissLoading();
    }

    @Override
    public void cancelDialog() {
        // With no dialog showing, this only clears the field.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
