/*
 * Drives password login for a phone-number screen: it fills the phone field from saved
 * preferences, checks the inputs, sends the password login request and routes the reply by its ret
 * code. The view is asked for phone and password at each use rather than cached. Replies to the
 * first request, to the retry from the second-check dialog and to the phone-auth path all return
 * through onLoginSuccess, which restores the button and loading state before branching.
 */
package com.telbevik.pop_mobile;

import android.content.Context;
import android.text.TextUtils;

import com.telbevik.loginlibrary.analysis.AnalysisUtils;
import com.telbevik.loginlibrary.bean.OneLoginReqBean;
import com.telbevik.loginlibrary.bean.PageParams;
import com.telbevik.loginlibrary.bean.RegisterResultBean;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.ifc.view.IMCBaseView;
import com.telbevik.loginlibrary.network.BaseResponse;
import com.telbevik.loginlibrary.ui.activity.LoginActivity;
import com.telbevik.loginlibrary.utils.InterceptUtils;
import com.telbevik.loginlibrary.utils.MCApiServiceUtils;
import com.telbevik.loginlibrary.utils.MCAuth;
import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.loginlibrary.utils.MCSharedPreferencesUtil;
import com.telbevik.loginlibrary.utils.OneLoginUtils;

import cn.telbevik.rtc.machine.verify.ui.PassPortHkDialog;

import java.util.HashSet;

public class PsdLoginPresenter {


    /**
     * 弱密码错误码
     */
    public static final int ERRCODE_WEAK_PWD = 2048;
    /**
     * 跨省登录错误码
     */
    public static final int ERRCODE_CROSS_PROVINCE_LOGIN = 10004;
    /**
     * 不常用设备登录错误码
     */
    public static final int ERRCODE_NOT_COMMON_USE = 2052;
    /**
     * 验证码错误
     */
    public static final int ERRCODE_VERIFICATION_CODE = 11000;
    private static final String TAG = "PsdLoginPresenter";
    /**
     * Codes that start phone authentication of the current device instead of failing outright;
     * ERRCODE_VERIFICATION_CODE is left out because it has its own branch, which is checked first.
     */
    private static HashSet<Integer> sErrCodeSet = new HashSet<>();

    static {
        sErrCodeSet.add(ERRCODE_WEAK_PWD);
        sErrCodeSet.add(ERRCODE_CROSS_PROVINCE_LOGIN);
        sErrCodeSet.add(ERRCODE_NOT_COMMON_USE);
    }

    private Context mContext;
    private PsdLoginView mPsdLoginView;
    private IMCBaseView mMCBaseView;
    /**
     * Chooses the value passed with every result-page report: 9 when true, 3 otherwise.
     */
    private boolean isDowngrade;

    public PsdLoginPresenter(Context context, PsdLoginView view, IMCBaseView mcBaseView, boolean isDowngrade) {
        mContext = context;
        mPsdLoginView = view;
        mMCBaseView = mcBaseView;
        this.isDowngrade = isDowngrade;
    }

    public void loadSavedPhone() {
        String phone = MCSharedPreferencesUtil.getString(mContext, "phone", "");
        if (!TextUtils.isEmpty(phone)) {
            StringBuilder sb = new StringBuilder(phone);
            // Inserting at 7 before 3 keeps the second index valid, so "13812345678" becomes
            // "1381234 5678" and then "138 1234 5678"; a stored value shorter than 7 characters
            // would make insert throw.
            sb.insert(7, " ").insert(3, " ");
            mPsdLoginView.setPhone(sb.toString());
        }
    }

    /**
     * The button stays disabled and loading visible until onLoginSuccess runs; the empty third
     * argument is the source that the second-check dialog later supplies.
     */
    public void login() {
        mPsdLoginView.setButtonEnabled(false);
        mMCBaseView.showLoading();
        MCApiServiceUtils.loginByPwd(mPsdLoginView.getPhone(), mPsdLoginView.getPassword(), "", this::onLoginSuccess);
    }


    /**
     * Runs for every reply, including failures and a null response, so the button and loading
     * state are always restored first; codes matching no branch stop after the report.
     */
    public void onLoginSuccess(BaseResponse<RegisterResultBean> response) {
        mPsdLoginView.setButtonEnabled(true);
        mMCBaseView.hideLoading();
        AnalysisUtils.getInstance().analysisResultPageLoginRequest(response, isDowngrade ? 9 : 3);//结果页上报
        if (response != null && response.getRet() == 0) {
            InterceptUtils.loginIntercept(mContext, response.getData(), 4);
        } else if (response != null && response.getRet() == ERRCODE_VERIFICATION_CODE) { //验证码错误
            // Verification-code errors reopen LoginActivity with the phone and the error code.
            LoginActivity.show(mContext, 13,
                    new PageParams().add("phone", mPsdLoginView.getPhone()).add("errCode", response.getRet()), false);
        } else if (response != null && sErrCodeSet.contains(response.getRet())) {
            // On success the validate reply re-enters this method, so it is reported and
            // dispatched like a first reply; on auth failure it falls back to the same page as a
            // verification-code error.
            MCAuth.getInstance().authCurrentPhone(new MCAuth.AuthCurrentPhoneListener() {
                @Override
                public void onError(int code_auth, String s) {
                    MCLogUtils.e("code:" + code_auth + "\nresult：" + s);
                    LoginActivity.show(mContext, 13,
                            new PageParams().add("phone", mPsdLoginView.getPhone()).add("errCode", response.getRet()), false);
                }

                @Override
                public void onSuccess(String token) {
                    MCApiServiceUtils.getLoginValidateApi(Global.getShanyanAppId(), token, mPsdLoginView.getPhone(), result -> {
                        PsdLoginPresenter.this.onLoginSuccess(result);
                    });
                }
            });
        } else if (response != null && (response.getRet() == 10130 || response.getRet() == 10140)) {
            // These two codes get a second report with 6 after the one above; the dialog repeats
            // the password login with the source it returns.
            AnalysisUtils.getInstance().analysisResultPageLoginRequest(response, 6);//结果页上报
            PassPortHkDialog passPortHkDialog = new PassPortHkDialog(mContext, source -> MCApiServiceUtils.loginByPwd(mPsdLoginView.getPhone(), mPsdLoginView.getPassword(), source, PsdLoginPresenter.this::onLoginSuccess));
            passPortHkDialog.show();
        } else if (response != null && response.getRet() == 2057) {
            // Offers a fallback that asks for the phone's status with auth type 3 instead of
            // retrying the password.
            PasswordErrorDialog passPortPassWordErrorDialog = new PasswordErrorDialog(mContext, () -> {
                OneLoginReqBean requestBean = new OneLoginReqBean();
                requestBean.setAuthType(3);
                requestBean.setPhoneNum(mPsdLoginView.getPhone());
                OneLoginUtils.requestPhoneStatus(mContext, requestBean);
            });
            passPortPassWordErrorDialog.show();
        }
    }

    public boolean isInputComplete() {
        // The phone text must be exactly 11 characters; trim makes a password of only spaces count
        // as empty.
        return mPsdLoginView.getPhone().length() == 11 && mPsdLoginView.getPassword().trim().length() >= 1;
    }
}
