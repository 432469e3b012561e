/*
 * Drives SMS code login: it prefills the cached phone, checks the phone and code input, asks
 * whether an image code is needed, sends the SMS code with an optional voice flag, and logs in.
 * Login goes through compositeWeixinRequest in register-and-login mode and through loginByCode
 * otherwise. Network replies come back to the on...Success callbacks, which undo the loading and
 * button state set before each request. A ret of 10130 or 10140 opens PassPortHkDialog, which
 * retries the request when it returns a source.
 */
package com.telbevik.pop_mobile;

import android.content.Context;
import android.text.TextUtils;

import com.telbevik.loginlibrary.analysis.AnalysisUtils;
import com.telbevik.loginlibrary.bean.CheckNeedImgCodeBean;
import com.telbevik.loginlibrary.bean.RegisterResultBean;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.ifc.view.IMCBaseView;
import com.telbevik.loginlibrary.network.BaseResponse;
import com.telbevik.loginlibrary.utils.DeviceInfoUtil;
import com.telbevik.loginlibrary.utils.InterceptUtils;
import com.telbevik.loginlibrary.utils.MCApiServiceUtils;
import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.loginlibrary.utils.MCSharedPreferencesUtil;

import cn.telbevik.rtc.machine.verify.ui.InterfaceImpl;
import cn.telbevik.rtc.machine.verify.ui.PassPortHkDialog;

public class SmsLoginPresenterImpl implements SmsLoginPresenter {

    private static final String TAG = "SmsLoginPresenter";
    /**
     * These fields are public and are filled only by the four-argument sendVerifyCode. The retry
     * after the 10130/10140 dialog reads them, so a retry after the two-argument form sends null
     * for both.
     */
    public String mVoice;
    public String mOauth_code;
    private Context mContext;
    private SmsLoginView mSmsLoginView;
    private IMCBaseView mBaseView;
    /**
     * Fixed at construction; it only picks the page code of the login report.
     */
    private boolean isDowngrade;

    public SmsLoginPresenterImpl(Context context, SmsLoginView smsLoginView, IMCBaseView baseView, boolean isDowngrade) {
        this.mContext = context;
        this.mSmsLoginView = smsLoginView;
        this.mBaseView = baseView;
        this.isDowngrade = isDowngrade;

    }


    @Override
    public void loadPhone() {
        // An empty default means no cached phone and leaves the field untouched.
        String phone = MCSharedPreferencesUtil.getString(mContext, "phone", "");
        if (!TextUtils.isEmpty(phone)) {
            StringBuilder sb = new StringBuilder(phone);
            // Inserts at 7 before 3 so the first space does not shift the second: "13812345678"
            // becomes "138 1234 5678". A cached value shorter than 7 characters throws.
            sb.insert(7, " ").insert(3, " ");
            mSmsLoginView.setPhone(sb.toString());
        }
    }

    @Override
    public boolean isPhoneValid() {
        // Counts characters only, without the isMobileNO test that checkPhone adds.
        return mSmsLoginView.getPhone().length() == 11;
    }

    @Override
    public boolean checkPhone() {
        // The length is checked first so a short input shows the toast without calling isMobileNO.
        if (mSmsLoginView.getPhone().length() < 11 || !DeviceInfoUtil.isMobileNO(mSmsLoginView.getPhone())) {
            mSmsLoginView.showPhoneFormatError();
            return false;
        }
        return true;
    }


    /**
     * For example, phone "13812345678" with code " 1234 " passes, since trim leaves 4 characters,
     * while code "123" fails.
     */
    @Override
    public boolean canLogin() {
        // The phone must be exactly 11 characters, and the trimmed code at least 4.
        return mSmsLoginView.getPhone().length() == 11 && mSmsLoginView.getPhoneCode().trim().length() >= 4;
    }


    @Override
    public void checkNeedImgCode(String voice) {
        // The loading shown here is hidden in onCheckNeedImgCodeSuccess, which gets voice through
        // the lambda, so the flag reaches sendVerifyCode unchanged.
        mBaseView.showLoading();
        MCApiServiceUtils.checkNeedImgCode(mSmsLoginView.getPhone(), response -> onCheckNeedImgCodeSuccess(response, voice));
    }

    @Override
    public void onCheckNeedImgCodeSuccess(BaseResponse<CheckNeedImgCodeBean> response, String voice) {
        mBaseView.hideLoading();
        // A null reply or a non-zero ret ends the flow after hiding loading, and no code is sent.
        if (response != null && response.getRet() == 0) {
            MCLogUtils.e(TAG, "onClick: =========>成功了");
            // getData is used without a null check once ret is 0.
            if (response.getData().getNeed_show()) {
                // The image code entered in the dialog goes to sendVerifyCode; the dialog is
                // dismissed in onSendVerifyCodeSuccess only on a ret of 0.
                mSmsLoginView.showImgVerifyCode(imgVerifyCode -> sendVerifyCode(imgVerifyCode, voice));
            } else {
                sendVerifyCode(null, voice);
            }
        }
    }


    @Override
    public void sendVerifyCode(String imgVerifyCode, String voice) {
        // The type is "3" in register-and-login mode and "1" otherwise. Empty strings are sent for
        // hkSource and oauth_code, and kept with the voice flag for a human verification retry.
        mVoice = voice;
        mOauth_code = "";
        // sendAuthCode carries its own callback; no loading is shown for the send itself, unlike
        // checkNeedImgCode.
        MCApiServiceUtils.sendAuthCode(imgVerifyCode, mSmsLoginView.getPhone(), voice, Global.isRegisterAndLogin ? "3" : "1", "", "", this::onSendVerifyCodeSuccess);
    }

    @Override
    public void sendVerifyCode(String imgVerifyCode, String voice, String hkSource, String oauth_code) {
        mVoice = voice;
        // Replaces the stored values, so a later 10130/10140 retry reuses this call's voice flag
        // and oauth code.
        mOauth_code = oauth_code;
        MCApiServiceUtils.sendAuthCode(imgVerifyCode, mSmsLoginView.getPhone(), voice, Global.isRegisterAndLogin ? "3" : "1", hkSource, oauth_code, this::onSendVerifyCodeSuccess);
    }

    @Override
    public void onSendVerifyCodeSuccess(BaseResponse<Boolean> response) {
        // Any other ret, or null, changes nothing in the view: no countdown starts and the image
        // dialog is not dismissed.
        if (response != null && response.getRet() == 0) {
            MCLogUtils.e(TAG, "onClick: =========>成功了");
            //验证码发送成功
            mSmsLoginView.startCountDown();
            mSmsLoginView.dismissImgVerifyCode();
        } else if (response != null && (response.getRet() == 10130 || response.getRet() == 10140)) {
            // The retry sends an empty image code, not the one first entered.
            PassPortHkDialog passPortHkDialog = new PassPortHkDialog(mContext, hkSource -> sendVerifyCode("", mVoice, hkSource, mOauth_code));
            // The retry goes through the four-argument sendVerifyCode, so its reply comes back
            // here and a further 10130 or 10140 opens a new dialog.
            passPortHkDialog.show();
        }
    }

    @Override
    public void login() {
        // A second tap is blocked until onLoginSuccess re-enables the button, which it does for
        // any reply, including null.
        mSmsLoginView.setLoginClickable(false);
        mBaseView.showLoading();
        if (Global.isRegisterAndLogin) {
            // The first attempt sends an empty source; only the dialog retry fills it.
            MCApiServiceUtils.compositeWeixinRequest(mSmsLoginView.getPhoneCode(), mSmsLoginView.getPhone(), "", SmsLoginPresenterImpl.this::onLoginSuccess);
        } else {
            MCApiServiceUtils.loginByCode(mSmsLoginView.getPhone(), mSmsLoginView.getPhoneCode(), this::onLoginSuccess);
        }
    }

    @Override
    public void onLoginSuccess(BaseResponse<RegisterResultBean> response) {
        // Restored before the branches, so even a failed or null reply lets the user tap again.
        mSmsLoginView.setLoginClickable(true);
        mBaseView.hideLoading();
        // The report is sent for every response before branching; the page code is 9 when
        // downgraded and 4 otherwise.
        AnalysisUtils.getInstance().analysisResultPageLoginRequest(response, isDowngrade ? 9 : 4);//结果页上报
        // Non-zero codes other than 10130 and 10140 end here with no message from this presenter.
        if (response != null && response.getRet() == 0) {
            // On a ret of 0 the data goes to InterceptUtils.loginIntercept with code 8, and
            // nothing else is done here.
            InterceptUtils.loginIntercept(mContext, response.getData(), 8);
        } else if (response != null && (response.getRet() == 10130 || response.getRet() == 10140)) {
            // The retry reports back into onLoginSuccess, so each new reply is reported again and
            // a repeated 10130 or 10140 opens another dialog.
            PassPortHkDialog passPortHkDialog = new PassPortHkDialog(mContext, new InterfaceImpl.ComeBackHkSource() {
                @Override
                public void getComeBackHkSource(String source) {
                    if (Global.isRegisterAndLogin) {
                        MCApiServiceUtils.compositeWeixinRequest(mSmsLoginView.getPhoneCode(), mSmsLoginView.getPhone(), source, SmsLoginPresenterImpl.this::onLoginSuccess);
                    } else {
                        // Only the composite request carries the chosen source; loginByCode
                        // repeats the first call unchanged.
                        MCApiServiceUtils.loginByCode(mSmsLoginView.getPhone(), mSmsLoginView.getPhoneCode(), SmsLoginPresenterImpl.this::onLoginSuccess);
                    }
                }
            });
            passPortHkDialog.show();
        }
    }


}
