/*
 * Drives the screen that binds a phone number for a user who signed in with WeChat or Alipay.
 * start pre-fills a saved phone, and checkNeedImgCode asks the server whether an image code is
 * needed. The send step then requests an SMS or voice code, and bindPhone submits the phone, the
 * code and the auth code. Each server call answers through a method reference back into this
 * presenter. The last voice code and oauth code are kept in fields, so the human-verification
 * dialog can resend with them.
 */
package com.telbevik.pop_mobile;

import android.content.Context;
import android.text.TextUtils;

import com.telbevik.loginlibrary.analysis.AnalysisUtils;
import com.telbevik.loginlibrary.bean.CheckNeedImgCodeBean;
import com.telbevik.loginlibrary.bean.RegisterResultBean;
import com.telbevik.loginlibrary.bean.ThirdPartyLoginResult;
import com.telbevik.loginlibrary.ifc.view.IMCBaseView;
import com.telbevik.loginlibrary.network.BaseResponse;
import com.telbevik.loginlibrary.utils.InterceptUtils;
import com.telbevik.loginlibrary.utils.MCApiServiceUtils;
import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.loginlibrary.utils.MCSharedPreferencesUtil;

import cn.telbevik.rtc.machine.verify.ui.PassPortHkDialog;

/**
 * 绑定手机号
 * 短信验证码，弹出人机验证弹窗
 */

public class BindPhonePresenterImpl implements BindPhonePresenter {

    private static final String TAG = "BindPhonePresenter";
    private Context mContext;
    private BindPhoneView mBindPhoneView;
    /**
     * mBaseView handles the loading view, and mBindPhoneView the screen fields and dialogs.
     */
    private IMCBaseView mBaseView;
    /**
     * Kept so that the human verification retry can resend with the same code.
     */
    private String mOauth_code;
    /**
     * Voice code from the last four-argument send, reused by the human verification retry.
     */
    private String mVoice;

    public BindPhonePresenterImpl(Context mContext, BindPhoneView bindPhoneView, IMCBaseView baseView) {
        this.mContext = mContext;
        this.mBindPhoneView = bindPhoneView;
        mBaseView = baseView;
    }

    /**
     * Empty: binding goes through bindPhone and onBindPhoneSuccess instead.
     */
    @Override
    public void login() {
    }

    @Override
    public void onLoginSuccess(BaseResponse<RegisterResultBean> baseResponse) {
    }

    /**
     * 绑定手机号
     * @param channel 1 微信，2 支付宝
     */
    @Override
    public void bindPhone(int channel) {
        // Clicks stay disabled until onBindPhoneSuccess runs.
        mBindPhoneView.setBindButtonEnabled(false);
        // Loading is shown before the channel is checked, so a channel other than 1 or 2 also
        // leaves the loading view up and the button disabled.
        mBaseView.showLoading();
        //微信绑定手机号
        if (channel == 1) {
            // If the auth code is null, no request is made, so the button stays unclickable and
            // loading stays shown.
            if (mBindPhoneView.getAuthCodeType1() != null) {
                // The phone number and code are read from the view as they stand at click time;
                // nothing here checks their format.
                MCApiServiceUtils.bindWeChat(mBindPhoneView.getAuthCodeType1(), mBindPhoneView.getPhoneNumber(),
                        mBindPhoneView.getPhoneCode(), this::onBindPhoneSuccess);
            }
        //支付宝绑定手机号
        } else if (channel == 2) {
            if (mBindPhoneView.getAuthCodeType2() != null) {
                MCApiServiceUtils.alipayBindPhoneLogin(mBindPhoneView.getAuthCodeType2(), mBindPhoneView.getPhoneNumber(),
                        mBindPhoneView.getPhoneCode(), this::onBindPhoneSuccess);
            }
        }
    }

    /**
     * 回调
     */
    @Override
    public void onBindPhoneSuccess(BaseResponse<ThirdPartyLoginResult> baseResponse) {
        // Re-enable the button before the result check, so a failed bind can be retried.
        mBindPhoneView.setBindButtonEnabled(true);
        // This runs for failures and a null response too, so the view returns to idle whatever the
        // server answered.
        mBaseView.hideLoading();
        // 8 is the result page tag passed for a phone bind.
        AnalysisUtils.getInstance().analysisResultPageLoginRequest(baseResponse, 8);
        //绑定第三方
        if (baseResponse != null && baseResponse.getRet() == 0) {
                MCLogUtils.e(TAG, "onClick: =========>成功了");
            // Saves the phone for checkCachedPhone on later screens.
            MCSharedPreferencesUtil.putString("phone", mBindPhoneView.getPhoneNumber());
            // The channel is worked out again from which auth code exists; 1 is passed for WeChat
            // and 16 for Alipay.
            if (mBindPhoneView.getAuthCodeType1() != null) {
                // Alipay is used only when there is no WeChat code, so with both present the
                // result is treated as WeChat.
                InterceptUtils.thirdPartyBindPhoneIntercept(mContext, baseResponse.getData(), 1);
            } else if (mBindPhoneView.getAuthCodeType2() != null) {
                InterceptUtils.thirdPartyBindPhoneIntercept(mContext, baseResponse.getData(), 16);
            }
        }
    }

    @Override
    public void start() {
        // The read has an empty default, so on a first run the field is left untouched.
        String phone = MCSharedPreferencesUtil.getString(mContext, "phone", "");
        if (!TextUtils.isEmpty(phone)) {
            StringBuilder sb = new StringBuilder(phone);
            // Inserts at 7 first, so the index 3 insert does not move it: 13812345678 becomes "138
            // 1234 5678". A stored value shorter than 7 characters would throw.
            mBindPhoneView.setPhoneNumber(sb.insert(7, " ").insert(3, " ").toString());
        }
    }

    /**
     * The phone must be exactly 11 characters and is not trimmed, while the code is trimmed before
     * its length check: " 123 " trims to "123", three characters, and fails.
     */
    @Override
    public boolean isBindEnabled() {
        // A code of at least 4 characters, ignoring surrounding spaces, is needed.
        return mBindPhoneView.getPhoneNumber().length() == 11 &&
                mBindPhoneView.getPhoneCode().trim().length() >= 4;
    }

    @Override
    public boolean isPhoneComplete() {
        // The same rule as the phone half of isBindEnabled.
        return mBindPhoneView.getPhoneNumber().length() == 11;
    }

    @Override
    public boolean checkPhoneNumber() {
        //手机号长度不足11位
        if (mBindPhoneView.getPhoneNumber().length() < 11) {
            // Only the length is tested; the characters themselves are not examined.
            mBindPhoneView.showPhoneFormatError();
            return false;
        }
        return true;
    }

    @Override
    public void checkNeedImgCode(String voiceCode) {
        //调用接口，检测是否需要图形验证码，如果需要弹出图形验证码弹窗
        mBaseView.showLoading();
        // Loading is hidden only in the callback, and the voice code is carried through to the
        // send step.
        MCApiServiceUtils.checkNeedImgCode(mBindPhoneView.getPhoneNumber(), response -> onCheckNeedImgCodeSuccess(response, voiceCode));
    }

    @Override
    public void onCheckNeedImgCodeSuccess(BaseResponse<CheckNeedImgCodeBean> baseResponse, String voiceCode) {
        // Loading is hidden before the result is checked, so a failed or null response still
        // clears it; nothing else is shown on failure.
        mBaseView.hideLoading();
        //校验是否需要图形验证码成功
        if (baseResponse != null && baseResponse.getRet() == 0) {
                MCLogUtils.e(TAG, "onClick: =========>成功了");
            //如果需要弹出图形验证的弹窗
            if (baseResponse.getData().getNeed_show()) {
                // The dialog's callback passes the typed image code into sendVerifyCode, together
                // with the voice code captured from checkNeedImgCode.
                mBindPhoneView.showImgVerifyCode(
                        imgCode -> sendVerifyCode(imgCode, voiceCode)
                );
                //如果不需要，直接发送验证码
            } else {
                // A null image code means no image verification is needed.
                sendVerifyCode(null, voiceCode);
            }
        }
    }

    @Override
    public void requestVerifyCode(String verifyCode, String voiceCode, String validate, String oauth_code) {
        // The voice and oauth codes are stored before the request, so a repeated
        // human-verification prompt resends with the same values.
        mVoice = voiceCode;
        mOauth_code = oauth_code;
        // Type "3" is the send type for binding a phone; ForgetPsdPresenter uses "1".
        MCApiServiceUtils.sendAuthCode(verifyCode, mBindPhoneView.getPhoneNumber(), voiceCode,
                "3", validate, oauth_code, this::onSendVerifyCodeSuccess);
    }

    @Override
    public void sendVerifyCode(String verifyCode, String voiceCode) {
        // This path also updates mVoice and mOauth_code, so a later retry resends with the same
        // values.
        mVoice = voiceCode;
        // The oauth code is cleared, so a human-verification retry after this path sends an empty
        // one, matching the empty value sent here.
        mOauth_code = "";
        // The image code goes first, and the two empty strings fill the validate and oauth code
        // slots that requestVerifyCode fills.
        MCApiServiceUtils.sendAuthCode(verifyCode, mBindPhoneView.getPhoneNumber(), voiceCode,
                "3", "", "", this::onSendVerifyCodeSuccess);
    }

    /**
     * 发送验证码的回调：
     * ret == 0 成功；需要人机验证时弹出人机验证弹窗
     */
    @Override
    public void onSendVerifyCodeSuccess(BaseResponse<Boolean> baseResponse) {
        //发送验证码成功
        if (baseResponse != null && baseResponse.getRet() == 0) {
                MCLogUtils.e(TAG, "onClick: =========>成功了");
            //展示倒计时
            mBindPhoneView.startCountDown();
            //关闭图形验证码
            mBindPhoneView.dismissImgVerifyCode();

        } else if (baseResponse != null &&
                (baseResponse.getRet() == 10130 || baseResponse.getRet() == 10140)) {
                // For ret 10130 or 10140 the human-verification dialog opens, and the validate
                // token it returns is sent again through requestVerifyCode with an empty image
                // code and the stored voice and oauth codes. Any other failure ends here with
                // nothing shown.
                new PassPortHkDialog(mContext, (validate) -> requestVerifyCode("", mVoice, validate, mOauth_code)).show();
        }
    }
}
