package com.telbevik.pop_mobile;

import android.content.Context;

import com.telbevik.loginlibrary.analysis.AnalysisUtils;
import com.telbevik.loginlibrary.bean.RegisterResultBean;
import com.telbevik.loginlibrary.ifc.view.IMCBaseView;
import com.telbevik.loginlibrary.network.BaseResponse;
import com.telbevik.loginlibrary.utils.InterceptUtils;
import com.telbevik.loginlibrary.utils.MCApiServiceUtils;
import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.loginlibrary.utils.MCSharedPreferencesUtil;

/**
 * 忘记密码界面：
 * 根据手机号和验证码登录
 */
public class ForgetPsdPresenter extends SmsLoginPresenterImpl {
    private static final String TAG = "ForgetPsdPresenter";
    private Context mContext;
    private ForgetPsdView mForgetPsdView;
    private IMCBaseView mBaseView;

    public ForgetPsdPresenter(Context mContext, ForgetPsdView forgetPsdView, IMCBaseView baseView) {
        // The extra true is passed to SmsLoginPresenterImpl; this class keeps its own copies of the
        // view and context.
        super(mContext, forgetPsdView, baseView, true);
        this.mContext = mContext;
        mBaseView = baseView;
        mForgetPsdView = forgetPsdView;
    }

    @Override
    public void sendVerifyCode(String verifyCode, String voiceCode) {
        // Type "1" is the send type used on the forgot password screen. The voice flag and the
        // empty oauth code are kept for a human verification retry.
        mVoice = voiceCode;
        mOauth_code = "";
        MCApiServiceUtils.sendAuthCode(verifyCode, mForgetPsdView.getPhone(), voiceCode,
                "1", "", "", this::onSendVerifyCodeSuccess);
    }

    @Override
    public void sendVerifyCode(String verifyCode, String voiceCode, String validate, String oauth_code) {
        // Writes fields inherited from SmsLoginPresenterImpl, so its human verification retry uses
        // these values.
        mVoice = voiceCode;
        mOauth_code = oauth_code;
        MCApiServiceUtils.sendAuthCode(verifyCode, mForgetPsdView.getPhone(), voiceCode,
                "1", validate, oauth_code, this::onSendVerifyCodeSuccess);
    }

    @Override
    public void login() {
        mForgetPsdView.setLoginClickable(false);
        mBaseView.showLoading();
        //调用登录接口
        MCApiServiceUtils.loginByCode(mForgetPsdView.getPhone(),
                mForgetPsdView.getPhoneCode(), this::onLoginSuccess);
    }

    @Override
    public void onLoginSuccess(BaseResponse<RegisterResultBean> baseResponse) {
        mForgetPsdView.setLoginClickable(true);
        mBaseView.hideLoading();
        // 9 is the result page tag passed for the forgot password login.
        AnalysisUtils.getInstance().analysisResultPageLoginRequest(baseResponse, 9);
        //登录接口调用成功
        if (baseResponse != null && baseResponse.getRet() == 0) {
                MCLogUtils.e(TAG, "onClick: =========>成功了");
            //缓存本次登录的手机号
            MCSharedPreferencesUtil.putString("phone", baseResponse.getData().getPhone());
            // true is passed to forgetPsdIntercept for this flow.
            InterceptUtils.forgetPsdIntercept(mContext, baseResponse.getData(), true);
        }
    }
}
