/*
 * Drives the SMS-code login screen: it checks whether the server needs an image code, sends the
 * SMS code, then logs in with the typed code. Every network call goes through MCApiServiceUtils
 * with a callback that comes back to a method here. The send chain is sendVerifyCode(voice), then
 * onCheckNeedImgCodeSuccess, then sendVerifyCode(img, voice), then onSendVerifyCodeSuccess. The
 * login chain is login(), then onLoginSuccess. The phone, typed code, error code and key flag are
 * read from the view on each call. On 10130 or 10140 a PassPortHkDialog is shown, and the same
 * request is repeated with the source the dialog returns.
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
import com.telbevik.loginlibrary.utils.InterceptUtils;
import com.telbevik.loginlibrary.utils.MCApiServiceUtils;
import com.telbevik.loginlibrary.utils.MCLogUtils;

import cn.telbevik.rtc.machine.verify.ui.InterfaceImpl;
import cn.telbevik.rtc.machine.verify.ui.PassPortHkDialog;

import java.util.HashMap;
import java.util.Map;

public class SmsVerifyPresenterImpl implements SmsVerifyPresenter {
    private static final String TAG = "SmsVerifyPresenter";


    private Context mContext;
    private SmsVerifyView mSmsVerifyView;
    private IMCBaseView mBaseView;
    // 保留临时变量
    private String mImgVerifyCode;
    private String mVoice;

    public SmsVerifyPresenterImpl(Context context, SmsVerifyView smsVerifyView, IMCBaseView baseView) {
        this.mContext = context;
        this.mSmsVerifyView = smsVerifyView;
        this.mBaseView = baseView;

    }


    @Override
    public void sendVerifyCode(String imgVerifyCode, String voice) {
        // These are stored before the request so the dialog retry in onSendVerifyCodeSuccess can
        // repeat this exact send; each new send overwrites them.
        mImgVerifyCode = imgVerifyCode;
        mVoice = voice;
        // The fourth argument is "3" when Global.isRegisterAndLogin is true and "1" otherwise. The
        // fifth, empty here, is where the dialog's source goes on a retry, and the sixth stays
        // empty on both paths.
        MCApiServiceUtils.sendAuthCode(imgVerifyCode, mSmsVerifyView.getPhone(), voice, Global.isRegisterAndLogin ? "3" : "1", "", "", this::onSendVerifyCodeSuccess);

    }


    @Override
    public void onSendVerifyCodeSuccess(BaseResponse<Boolean> response) {
        // Pairs with the showLoading in checkNeedImgCode; the retry path calls this again without
        // a matching show.
        mBaseView.hideLoading();
        // A ret of 0 means the code went out, so the countdown starts and any open image-code
        // input is closed.
        if (response != null && response.getRet() == 0) {
            MCLogUtils.e(TAG, "onClick: =========>成功了");
            //验证码发送成功
            mSmsVerifyView.startCountDown();
            mSmsVerifyView.dismissImgVerifyCode();
        } else if (response != null && (response.getRet() == 10130 || response.getRet() == 10140)) {
            // Only 10130 and 10140 lead to the dialog; a null response or any other ret just
            // leaves the screen after hiding the loading.
            AnalysisUtils.getInstance().analysisResultPageLoginRequest(response, 6);//结果页上报
            // The resend reuses the stored image code and voice, and its answer returns to this
            // method, so another 10130 or 10140 opens the dialog again.
            PassPortHkDialog passPortHkDialog = new PassPortHkDialog(mContext, new InterfaceImpl.ComeBackHkSource() {
                @Override
                public void getComeBackHkSource(String source) {
                    MCApiServiceUtils.sendAuthCode(mImgVerifyCode, mSmsVerifyView.getPhone(), mVoice, Global.isRegisterAndLogin ? "3" : "1", source, "", SmsVerifyPresenterImpl.this::onSendVerifyCodeSuccess);
                }
            });
            passPortHkDialog.show();
        }
    }

    @Override
    public void sendVerifyCode(String voice) {
        // The loading shown here is hidden by onCheckNeedImgCodeSuccess once the check answers.
        mBaseView.showLoading();
        // The lambda captures voice because the check's callback carries only the response.
        MCApiServiceUtils.checkNeedImgCode(mSmsVerifyView.getPhone(), response -> onCheckNeedImgCodeSuccess(response, voice));
    }

    @Override
    public void onCheckNeedImgCodeSuccess(BaseResponse<CheckNeedImgCodeBean> response, String voice) {
        mBaseView.hideLoading();
        if (response != null && response.getRet() == 0) {
            MCLogUtils.e(TAG, "onClick: =========>成功了");
            // When need_show is true, the view collects an image code and sends only after the
            // user submits it; when false, the code is sent at once with a null image code.
            if (response.getData().getNeed_show()) {
                mSmsVerifyView.showImgVerifyCode(imgVerifyCode -> sendVerifyCode(imgVerifyCode, voice));
            } else {
                sendVerifyCode(null, voice);
            }
        }
    }

    @Override
    public boolean isLoginButtonEnable() {
        // Always enabled, so no input check is made before login.
        return true;
    }

    @Override
    public void login() {
        // This is hidden in onLoginSuccess whichever request runs, including the dialog retries.
        mBaseView.showLoading();
        // The composite request takes the code before the phone plus an empty source, while
        // loginByCode takes the phone first and then the code.
        if (Global.isRegisterAndLogin) {
            MCApiServiceUtils.compositeWeixinRequest(mSmsVerifyView.getPhoneCode(), mSmsVerifyView.getPhone(), "", SmsVerifyPresenterImpl.this::onLoginSuccess);
        } else {
            MCApiServiceUtils.loginByCode(mSmsVerifyView.getPhone(), mSmsVerifyView.getPhoneCode(), this::onLoginSuccess);
        }
    }

    @Override
    public void onLoginSuccess(BaseResponse<RegisterResultBean> response) {
        mBaseView.hideLoading();
        // This is a raw Map whose only entry is the reason, and it goes into the first result
        // report below.
        Map eventInfo = new HashMap<>();
        //获取原因
        eventInfo.put("reason", AnalysisUtils.getInstance().getReason(mSmsVerifyView.getErrorCode()));
        // The type "Identify" reports with page code 4; any other value, including empty, uses 10.
        // The reason comes from the view's error code.
        if (!TextUtils.isEmpty(mSmsVerifyView.getKeyFlag()) && mSmsVerifyView.getKeyFlag().equals("Identify")) {
            AnalysisUtils.getInstance().analysisResultPageLoginRequest(response, 4, eventInfo);//结果页上报
        } else {
            AnalysisUtils.getInstance().analysisResultPageLoginRequest(response, 10, eventInfo);//结果页上报

        }
        if (response != null && response.getRet() == 0) {
            // On success the result data and the value 8 are handed to
            // InterceptUtils.loginIntercept; nothing else here acts on the data.
            InterceptUtils.loginIntercept(mContext, response.getData(), 8);
        } else if (response != null && (response.getRet() == 10130 || response.getRet() == 10140)) {
            // This is a second report, made in addition to the one above, for the 10130/10140
            // codes.
            AnalysisUtils.getInstance().analysisResultPageLoginRequest(response, 6);//结果页上报
            // The dialog's callback repeats whichever request the login chose, and its answer
            // returns to this method, so it is reported again.
            PassPortHkDialog passPortHkDialog = new PassPortHkDialog(mContext, hkSource -> {
                if (Global.isRegisterAndLogin) {
                    MCApiServiceUtils.compositeWeixinRequest(mSmsVerifyView.getPhoneCode(), mSmsVerifyView.getPhone(), hkSource, SmsVerifyPresenterImpl.this::onLoginSuccess);
                } else {
                    // Only the composite request passes hkSource; loginByCode retries without it.
                    MCApiServiceUtils.loginByCode(mSmsVerifyView.getPhone(), mSmsVerifyView.getPhoneCode(), SmsVerifyPresenterImpl.this::onLoginSuccess);
                }
            });
            passPortHkDialog.show();
        }
    }


}
