/*
 * Wraps third-party login for an Android login library: Alipay and WeChat authorization, checks
 * for installed apps, choosing a fallback login page, and saving a finished login before notifying
 * the host. For Alipay, openAuthScheme runs AuthTask on a worker thread and posts the raw result
 * map to a main-looper handler, which turns it into an AuthResult and a Bundle and hands both to
 * the stored CallBack. For WeChat, loginByWx must run first to create the shared IWXAPI that
 * handleIntent relies on, and performPassportWXlogin reads the reply and passes the auth code to
 * the stored listener. Callbacks, listener and API live in static fields, so each new call
 * replaces the previous one.
 */
package com.telbevik.loginlibrary.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.telbevik.loginlibrary.bean.AuthResultBean;
import com.telbevik.loginlibrary.bean.LoginResultBean;
import com.telbevik.loginlibrary.global.AnalysisUtils;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.model.ApiModel;
import com.telbevik.loginlibrary.network.BaseResponse;
import com.telbevik.loginlibrary.ui.activity.LoginActivity;
import com.telbevik.pop_mobile.MethodInvoker;
import com.telbevik.pop_mobile.RequestCallback;
import com.alipay.sdk.app.AuthTask;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

public class LoginUtils {

    private static final String TAG = "LoginUtils";

    /**
     * Created by loginByWx on each call; handleIntent logs and does nothing while this is still
     * null.
     */
    private static IWXAPI api;

    /**
     * Result codes passed to CallBack.onResult; OK is used only when both the Alipay status and
     * the result code mark success.
     */
    public static final int OK = 9000;
    public static final int ERROR = 8888;

    /**
     * The Message.what value that tags an Alipay result between the worker thread and mHandler.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Sent as SendAuth.Req.state, so the WeChat reply carries this marker back.
     */
    public static final String FLAG_SEND_AUTH_FROM_PASSPORT = "passport";

    /**
     * 支付宝授权结果回调
     */
    private static CallBack callBack;

    /**
     * Set by loginByWx and read when a successful WeChat auth reply arrives; only the most recent
     * listener gets the code.
     */
    private static OnGetWXAuthCodeListener sOnGetWXAuthCodeListener;

    /**
     * 处理支付宝授权结果
     */
    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so CallBack.onResult is delivered on the UI thread even though
        // AuthTask ran on a worker thread.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_AUTH_FLAG:
                    if (callBack != null) {
                        // msg.obj is the map that AuthTask.authV2 returned in openAuthScheme.
                        @SuppressWarnings("unchecked")
                        AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);

                        String resultStatus = authResult.getResultStatus();

                        // Every field is copied into the Bundle for both outcomes, so a failed
                        // result still reaches the caller with its memo and codes.
                        Bundle bundle = new Bundle();
                        bundle.putString("resultStatus", authResult.getResultStatus());
                        bundle.putString("result", authResult.getResult());
                        bundle.putString("memo", authResult.getMemo());
                        bundle.putString("resultCode", authResult.getResultCode());
                        bundle.putString("auth_code", authResult.getAuthCode());
                        bundle.putString("alipayOpenId", authResult.getAlipayOpenId());

                        // 判断resultStatus 为“9000”且result_code
                        // 为“200”则代表授权成功
                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            // The memo text goes out as the message for both OK and ERROR.
                            callBack.onResult(OK, authResult.getMemo(), bundle);
                        } else {
                            // 其他状态值则为授权失败
                            callBack.onResult(ERROR, authResult.getMemo(), bundle);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public static boolean isAlipayAvilible(Context context) {
        String packageName = "com.eg.android.AlipayGphone";
        return isAppAvilible(context, packageName);
    }

    /**
     * Returns true only if package info comes back non-null; a null result or any exception, such
     * as the package not being found, gives false.
     */
    public static boolean isAppAvilible(Context context, String packageName) {
        try {
            PackageInfo packageInfo = MethodInvoker.getPackageInfo(context.getPackageManager(), packageName, 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * 支付宝授权: runs the Alipay auth with authInfo (addressURL) off the main thread; the result
     * comes back through mHandler to mCallBack.
     */
    public static void openAuthScheme(final Activity activity, final String addressURL, final CallBack mCallBack) {
        // Stored before the thread starts, so the handler can find it when the result is posted.
        callBack = mCallBack;
        // authV2 blocks until the Alipay flow finishes, so it cannot run on the main thread.
        new Thread(() -> {
            Map<String, String> result = new AuthTask(activity).authV2(addressURL, true);
            Message msg = new Message();
            msg.what = SDK_AUTH_FLAG;
            msg.obj = result;
            // Passes the result back to the main looper, where mHandler calls callBack.
            mHandler.sendMessage(msg);
        }).start();
    }

    /**
     * 优先使用最后一次登录，降级登录的方式
     */
    public static void downgradeLogin(Context context){
        // Walks the saved priority order to find login type 2 and opens the entry after it. For
        // example, [5, 2, 3] opens type 3, while [5, 2] falls back to 8.
        List<Integer> prioritySaveList = PriorityUtils.getPrioritySaveList();
        // A null or empty list, or one without 2, goes straight to the else branch and opens type
        // 8.
        if (prioritySaveList != null && prioritySaveList.size() > 0 && prioritySaveList.contains(2)) {
            for (int i = 0; i < prioritySaveList.size(); i++) {
                if (prioritySaveList.get(i) == 2) {//当前登录所在位置
                    if (i + 1 < prioritySaveList.size()) {
                        int loginType1 = prioritySaveList.get(i + 1);//降级登录
                        LoginActivity.startLoginPageUsingLast(context, loginType1, null);
                        return;
                    }else {
                        // Reached only when 2 is the last element, because i + 1 >= size here.
                        if (i==prioritySaveList.size()-1){
                            LoginActivity.startLoginPageUsingLast(context, 8, null);
                            return;
                        }
                    }
                }
            }
        }else {
            LoginActivity.startLoginPageUsingLast(context, 8, null);
        }
    }

    public static boolean isWeixinAvilible(Context context) {
        String packageName = "com.tencent.mm";
        return isAppAvilible(context, packageName);
    }

    /**
     * 微信登录
     */
    public static void loginByWx(@NonNull OnGetWXAuthCodeListener loginCallback) {
        // Stored first so the listener is in place before any WeChat reply can arrive.
        sOnGetWXAuthCodeListener = loginCallback;

        Context context = Global.getContext();
        // A new IWXAPI replaces any earlier one; handleIntent will use this instance.
        api = WXAPIFactory.createWXAPI(context, MCSignUtils.getWechatAppId(), false);

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = FLAG_SEND_AUTH_FROM_PASSPORT;

        // The code does not come back from this call; it arrives later through handleIntent and
        // performPassportWXlogin.
        api.sendReq(req);
    }

    /**
     * Must be called after loginByWx; otherwise api is null and the intent is dropped with only a
     * log line.
     */
    public static void handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        if (api == null) {
            MCLogUtils.e(TAG, "loginByWx: 需要初始化");
            return;
        }
        api.handleIntent(intent, eventHandler);
    }

    public static void performPassportWXlogin(BaseResp baseResp, Activity activity) {
        String result;
        // Maps each error code to a message; only ERR_OK with a send-auth reply passes the code
        // on.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "拒绝授权";
                break;
            case BaseResp.ErrCode.ERR_BAN:
                result = "微信被禁用";
                break;
            case BaseResp.ErrCode.ERR_COMM:
                result = "通用错误";
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                result = "发送失败";
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = "不支持错误";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "用户取消";
                break;
            case BaseResp.ErrCode.ERR_OK:
                result = "发送成功";
                // Only send-auth replies carry a code, so the cast to SendAuth.Resp is guarded by
                // the type check.
                if (baseResp.getType() == 1) {// COMMAND_SENDAUTH == 1
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    final String loginCode = resp.code;

                    // Returning here also skips the analytics and toast steps below, though on
                    // ERR_OK those would not run anyway.
                    if (sOnGetWXAuthCodeListener == null) {
                        MCLogUtils.e("未定义 WX 授权结果回调！");
                        return;
                    }

                    sOnGetWXAuthCodeListener.onGetWXAuthCode(loginCode);
                }
                break;
            default:
                result = "发送返回";
                break;
        }

        // Adds type and errCode so the analytics event and toast show the raw values as well as
        // the message.
        result = result + ", type=" + baseResp.getType() + ", errCode=" + baseResp.errCode;
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            AnalysisUtils.getInstance().analysisResultPageThirdPartyAuth(result, 1, 3);
        }

        // Only failed auth replies show a toast; failures of other reply types are only recorded
        // by analytics.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 保存登录用户信息并通知 Host
     *
     * @param loginResultBean 登录结果
     * @param loginType       登录类型
     */
    public static void saveAndNotifyLoginInfo(final LoginResultBean loginResultBean, int loginType) {

        // The ticket and last login type are saved before any network call, so they are stored
        // even if the host is never notified.
        MCSharedPreferencesUtil.putString("ticket", loginResultBean.getTicket());
        MCSharedPreferencesUtil.putInt(Global.getContext(), "lastLoginType", loginType);

        // Only when auth_login is "1" does the ticket go through autoTokenAuth before the host is
        // notified; otherwise sendLoginSuccess is called at once.
        if ("1".equals(MCSharedPreferencesUtil.getString("auth_login"))) {
            ApiModel model = ApiModel.Companion.getInstance();
            // With no ApiModel instance this returns without calling sendLoginSuccess, so the host
            // gets no login notice.
            if (model == null) {
                return;
            }
            model.autoTokenAuth(loginResultBean.getTicket(), new RequestCallback<AuthResultBean>() {
                @Override
                public void onSuccess(BaseResponse<AuthResultBean> response) {
                    // In every branch of onSuccess, sendLoginSuccess is called, either directly or
                    // inside the authLogin callback.
                    if (response != null && response.getRet() == 0 && response.getData() != null) {
                        String isBind = response.getData().getIs_bind();
                        MCLogUtils.e(Global.TAG, "is_bind:" + isBind);

                        // When is_bind is "0" and auth_bind is "1", a "register" authLogin runs
                        // first and its user token (or null) is set on the result before
                        // notifying.
                        if ("0".equals(isBind)) {
                            if ("1".equals(MCSharedPreferencesUtil.getString("auth_bind"))) {
                                MCAuth.getInstance().authLogin(authResultBean -> {
                                    MCLogUtils.e("REGISTER bindCallback >>> " + authResultBean);
                                    loginResultBean.setUser_token(authResultBean == null ? null : authResultBean.getUser_token());
                                    MCAuth.getInstance().sendLoginSuccess(loginResultBean);
                                }, "register", true);
                            } else {
                                //不是强制绑定直接走登录的逻辑
                                MCAuth.getInstance().sendLoginSuccess(loginResultBean);
                            }
                        } else {
                            // The token from the auth response replaces the login result's
                            // user_token for an account that is already bound.
                            if (response.getData() != null) {
                                String token = response.getData().getUser_token();
                                loginResultBean.setUser_token(token);
                            }
                            //正常登录
                            MCAuth.getInstance().sendLoginSuccess(loginResultBean);
                        }
                    } else if (response != null && response.getRet() == 20000) {
                        // For ret 20000 the server error text is shown if present, and login then
                        // goes ahead without a token update.
                        String error = response.getError();
                        if (!TextUtils.isEmpty(error)) {
                            MCToastUtils.showToast(error);
                        }
                        //正常登录
                        MCAuth.getInstance().sendLoginSuccess(loginResultBean);
                    } else {
                        MCAuth.getInstance().sendLoginSuccess(loginResultBean);
                    }
                }
            });
        } else {
            MCAuth.getInstance().sendLoginSuccess(loginResultBean);
        }
    }

    /**
     * 支付宝返回监听
     */
    public interface CallBack {
        /**
         * resultNo is OK or ERROR, and data holds the Alipay fields that mHandler copied.
         */
        void onResult(int resultNo, String message, Bundle data);
    }

    public interface OnGetWXAuthCodeListener {
        void onGetWXAuthCode(String code);
    }

    public interface BindTokenCallback {
        void callback(String token);
    }
}
