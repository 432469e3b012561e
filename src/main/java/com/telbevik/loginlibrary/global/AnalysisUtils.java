/*
 * Turns login-flow UI actions into analytics events through the MCAnalysis event builder. Each
 * public method checks ConfigUtils.isAnalysisClass() and builds an MCAnalysisParamBuilder, usually
 * seeded with the current time under time_stamp. It then reaches analysisPage either directly or
 * through a per-page helper, and analysisPage adds the page ID, URL, event type and optional spm
 * before starting the event. The singleton keeps the enter and leave timestamps so a leave event
 * can report time since the enter event, while result-page duration comes from a
 * shared-preferences value written by loginPageScan.
 */
package com.telbevik.loginlibrary.global;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbevik.android.sdk.analysis.MCAnalysis;
import com.telbevik.android.sdk.analysis.MCAnalysisEventBuilder;
import com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder;
import com.telbevik.android.sdk.analysis.MCAnalysisParamNecessary;
import com.telbevik.loginlibrary.bean.LoginResultBean;
import com.telbevik.loginlibrary.network.BaseResponse;
import com.telbevik.loginlibrary.utils.ConfigUtils;
import com.telbevik.loginlibrary.utils.DeviceInfoUtil;
import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.loginlibrary.utils.MCSharedPreferencesUtil;

import java.util.Map;

/**
 * Only one instance is handed out by getInstance, so the enterTimestamp set by one call is still
 * there for the later leave call.
 */
public class AnalysisUtils {

    private static final String TAG = "AnalysisUtils";

    /**
     * volatile so the double-checked locking in getInstance never lets another thread see a partly
     * built instance.
     */
    private static volatile AnalysisUtils sInstance;

    /**
     * Set by analysisEnterSDKPage and read by analysisLeaveSDKPage to compute the elapsed time; it
     * stays 0 until an enter event has been recorded.
     */
    private long enterTimestamp;
    private long leaveTimestamp;

    /**
     * 页面停留
     */
    private static final int TYPE_TRACE = 1;
    /**
     * 点击
     */
    private static final int TYPE_CLICK = 2;
    /**
     * 曝光
     */
    private static final int TYPE_EXPOSURE = 8;

    /**
     * The outer null check avoids taking the class lock on every call, and the inner check stops
     * two threads that both saw null from each creating an instance.
     */
    public static AnalysisUtils getInstance() {
        if (sInstance == null) {
            synchronized (AnalysisUtils.class) {
                if (sInstance == null) {
                    sInstance = new AnalysisUtils();
                }
            }
        }
        return sInstance;
    }

    // 使用 flag 控制是否允许打点
    private boolean enableAnalysis = true;

    /**
     * Switches off sending for every method here without touching ConfigUtils; analysisPage checks
     * this flag, so parameter builders are still created but no event starts.
     */
    public void setEnableAnalysis(boolean enableAnalysis) {
        this.enableAnalysis = enableAnalysis;
    }


    /**
     * token 重置时 确认账户信息错误页面 id
     */
    public void analysisConfirmAccountFailPage() {
        // Each public method repeats this guard so it returns before any builder or timestamp work
        // when isAnalysisClass is false.
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        analysisPage(AnalysisConfig.PAGE_ID_CONFIRM_ACCOUNT_FAIL, AnalysisConfig.URL_CONFIRM_ACCOUNT_FAIL_PAGE, TYPE_TRACE, null, obtainParamBuilder());
    }

    /**
     * 当进入sdk时，无论什么页面都会调用该方法，默认为对该用户具体的打点
     */
    public void analysisEnterSDKPage() {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        // Stored on the instance so analysisLeaveSDKPage can subtract it later; the same value is
        // also sent as time_stamp.
        enterTimestamp = System.currentTimeMillis();
        analysisPage(
                AnalysisConfig.PAGE_ID_ENTER_SDK,
                AnalysisConfig.URL_ENTER_SDK_PAGE,
                TYPE_TRACE,
                null,
                new MCAnalysisParamBuilder().param(AnalysisConfig.KEY_TIME_STAMP, enterTimestamp));
    }

    /**
     * @param leaveSource 退出sdk的来源 1-取消点击关闭 2-登录成功
     */
    public void analysisLeaveSDKPage(int leaveSource) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        leaveTimestamp = System.currentTimeMillis();
        // Elapsed milliseconds since the last enter event, e.g. an enter at 1000 and a leave at
        // 4500 give 3500; with no prior enter call enterTimestamp is 0, so time equals
        // leaveTimestamp.
        long time = leaveTimestamp - enterTimestamp;
        analysisPage(
                AnalysisConfig.PAGE_ID_LEAVE_SDK,
                AnalysisConfig.URL_LEAVE_SDK_PAGE,
                TYPE_TRACE,
                null,
                new MCAnalysisParamBuilder().param(AnalysisConfig.KEY_TIME_STAMP, leaveTimestamp)
                        .param(AnalysisConfig.KEY_TIME, time)
                        .param(AnalysisConfig.KEY_LEAVE_SOURCE, leaveSource));
    }

    /**
     * 验证按钮点击后到达安全验证短信验证码页面(页面停留)
     *
     * @param errCode 错误码 用来判断是否为跨省登录
     */
    public void analysisSmsVerifyPage(int errCode) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        // An error code that getReason does not know gives -1, which is sent as the reason
        // unchanged.
        int reason = getReason(errCode);
        analysisPage(
                AnalysisConfig.PAGE_ID_SMS_VERIFY,
                AnalysisConfig.URL_SMS_VERIFY_PAGE,
                TYPE_TRACE,
                null,
                new MCAnalysisParamBuilder().param(AnalysisConfig.KEY_REASON, reason));
    }

    /**
     * 返回原因类型：
     * 1-跨省登陆 2-账号常用设备未登录 3-密码过于简单
     */
    public int getReason(int errCode) {
        int type;
        // Server error 10004 gives reason 1, 2052 gives 2 and 2048 gives 3; every other code falls
        // to -1.
        switch (errCode) {
            case 10004:
                type = AnalysisConfig.REASON_CROSS_PROVINCE_LOGIN;
                break;
            case 2052:
                type = AnalysisConfig.REASON_NOT_COMMON_USE;
                break;
            // 密码太过于简单会服务端判断弹该验证
            case 2048:
                type = AnalysisConfig.REASON_WEAK_PWD;
                break;
            default:
                type = -1;
                break;
        }
        return type;
    }

    /**
     * 适用于不需要请求接口就可以得到结果，或不需要请求后台接口的地方 source 操作类型为注册或登录
     *
     * @param msg  message 第三方接口返回结果的 error_code
     * @param source 来自于哪个阶段
     * @param resultType 结果
     */
    public void analysisResultPageThirdPartyAuth(String msg, int source, int resultType) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        // type 0 is passed because no response exists here to tell registration from login, so
        // analysisResultPage sends -1 for type, and no extra params are added.
        analysisResultPage(0, msg, source, resultType, null);
    }

    /**
     * 这个方法用来登录请求和动态码请求
     *
     * @param out_params 将静默请求上送的参数作为参数进而上送，目前只有操作类型存在冲突，为了向前兼容保留此情况
     * @param source 来自于哪个阶段
     */
    public void analysisResultPageLoginRequest(BaseResponse response, int source, Map<String, ?> out_params) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        // Passing isGetCodeRequest as false means a successful response is still reported.
        analysisResultPageLoginRequest(response, source, false, out_params);
    }

    public void analysisResultPageLoginRequest(BaseResponse response, int source) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        analysisResultPageLoginRequest(response, source, false, null);
    }

    public void analysisResultPageLoginRequest(BaseResponse response, int source, boolean isGetCodeRequest, Map<String, ?> out_params) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        // A null response is only logged, and no result event is sent for it.
        if (response == null) {
            MCLogUtils.e("返回值为空！");
            return;
        }

        int type = 0;
        // The data must be a LoginResultBean or the cast throws ClassCastException; is_new 0 gives
        // TYPE_LOGIN (2), any other value TYPE_REGISTER (1), and with no data type stays 0, which
        // is later sent as -1.
        if (response.getData() != null) {
            int is_new = ((LoginResultBean) response.getData()).getIs_new();
            type = is_new == 0 ? AnalysisConfig.TYPE_LOGIN : AnalysisConfig.TYPE_REGISTER;
        }

        int ret = response.getRet();
        int resultType;
        // ret 888 is reported as a network error (1), 0 as success (5) and any other value as a
        // response error (2).
        switch (ret) {
            case 888:
                resultType = AnalysisConfig.RESULT_TYPE_NETWORK_ERROR;
                break;
            case 0:
                resultType = AnalysisConfig.RESULT_TYPE_SUCCESS;
                break;
            default:
                resultType = AnalysisConfig.RESULT_TYPE_RESPONSE_ERROR;
                break;
        }
        // 关于getCode的这个分支，根据业务来说没有弹成功页面的逻辑，并且php端也去掉了成功的枚举，而在android端，手机号发送超过次数成功就来到了短信验证页面，该操作不需要打点
        if (isGetCodeRequest) {
            // For verification-code requests a success is not reported, so only failures of those
            // requests reach the result page event.
            if (resultType == AnalysisConfig.RESULT_TYPE_SUCCESS) {
                return;
            }
        }
        // The message is the raw ret code as text, e.g. ret 0 becomes "0".
        analysisResultPage(type, String.valueOf(response.getRet()), source, resultType, out_params);
    }

    /**
     * 结果页展示上送
     *
     * @param type - 操作类型为注册:1 或登录:2， 不明确为-1 或 0
     */
    private void analysisResultPage(int type, String msg, int source, int resultType, Map<String, ?> out_params) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        MCAnalysisParamBuilder builder = obtainParamBuilder();
        // The start time is read from shared preferences under enter_time, as written by
        // loginPageScan; if it was never written, the default 0 makes duration equal to the
        // current epoch milliseconds.
        long enterTime = MCSharedPreferencesUtil.getLong(Global.getContext(), AnalysisConfig.KEY_LOGIN_TIME, 0L);
        long time = System.currentTimeMillis();
        long duration = time - enterTime;
        // Duration is sent as a string while the other values stay numeric, and a type of 0 or
        // below is replaced by -1.
        builder.param(AnalysisConfig.KEY_SOURCE, source)
                .param(AnalysisConfig.KEY_LOGIN_TIME, "" + duration)
                .param(AnalysisConfig.KEY_RESULT_TYPE, resultType)
                .param(AnalysisConfig.KEY_MESSAGE, TextUtils.isEmpty(msg) ? "" : msg)
                .param(AnalysisConfig.KEY_TYPE, type <= 0 ? -1 : type);
        // out_params are added after the fixed keys; for a repeated key such as type, which value
        // is sent depends on MCAnalysisParamBuilder.
        if (out_params != null) {
            builder.params(out_params);
        }
        analysisPage(AnalysisConfig.PAGE_ID_RESULT_PAGE, AnalysisConfig.URL_RESULT_PAGE, TYPE_TRACE, null, builder);
    }


    /**
     * @param codeSource 短信验证码入口 1-首次设置密码 2-变更密码
     * @param inputType  输入框类型
     */
    public void setPsdPageConfirm(int codeSource, int inputType) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        // TYPE_LOGIN is 2, the same value as TYPE_CLICK, and here it serves as the event type
        // rather than an operation type; an inputType of 0 or below is sent as -1.
        analysisSetPsdPage(
                AnalysisConfig.TYPE_LOGIN,
                AnalysisConfig.SPM_SET_PSD_PAGE_CONFIRM,
                obtainParamBuilder()
                        .param(AnalysisConfig.KEY_CODE_SOURCE, codeSource)
                        .param(AnalysisConfig.KEY_SOURCE, inputType <= 0 ? -1 : inputType));
    }

    /**
     * @param codeSource 1-首次设置密码 2-变更密码
     * @param inputType input 类型，目前只有10一种情况
     */
    public void analysisSetPsdPage(int codeSource, int inputType) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        // This page-stay event uses TYPE_TRACE with no spm and sends codeSource and inputType the
        // same way setPsdPageConfirm does.
        analysisSetPsdPage(
                TYPE_TRACE,
                null,
                obtainParamBuilder()
                        .param(AnalysisConfig.KEY_CODE_SOURCE, codeSource)
                        .param(AnalysisConfig.KEY_SOURCE, inputType <= 0 ? -1 : inputType));
    }

    public void setPsdPageIgnore() {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        analysisSetPsdPage(
                AnalysisConfig.TYPE_LOGIN,
                AnalysisConfig.SPM_SET_PSD_PAGE_IGNORE,
                obtainParamBuilder());
    }

    private void analysisSetPsdPage(int type, @Nullable String spm, @Nullable MCAnalysisParamBuilder builder) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        analysisPage(
                AnalysisConfig.PAGE_ID_SET_PSD,
                AnalysisConfig.URL_SET_PSD_PAGE,
                type,
                spm,
                builder);
    }

    public void bindPhonePageWxBindDialog() {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        // Sent as an exposure (type 8) for the dialog, unlike the other bind-phone events, which
        // send type 2.
        analysisBindPhonePage(
                TYPE_EXPOSURE,
                AnalysisConfig.SPM_BIND_PHONE_PAGE_WX_BIND_DIALOG,
                obtainParamBuilder());
    }

    public void bindPhonePageBindZFB() {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        analysisBindPhonePage(
                AnalysisConfig.TYPE_LOGIN,
                AnalysisConfig.SPM_BIND_PHONE_PAGE_BIND_ZFB,
                obtainParamBuilder());
    }

    public void bindPhonePageBindWX() {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        analysisBindPhonePage(
                AnalysisConfig.TYPE_LOGIN,
                AnalysisConfig.SPM_BIND_PHONE_PAGE_BIND_WX,
                obtainParamBuilder());
    }

    public void bindPhonePageClose() {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        analysisBindPhonePage(
                AnalysisConfig.TYPE_LOGIN,
                AnalysisConfig.SPM_BIND_PHONE_PAGE_CLOSE,
                obtainParamBuilder());
    }

    public void analysisBindPhonePage() {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        // TYPE_REGISTER is 1, the same value as TYPE_TRACE, so this goes out as a page-stay event
        // for the bind-phone page with no spm.
        analysisBindPhonePage(
                AnalysisConfig.TYPE_REGISTER,
                null,
                obtainParamBuilder());
    }

    public void analysisShanYanPage() {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        analysisPage(
                AnalysisConfig.PAGE_ID_SHAN_YAN,
                AnalysisConfig.URL_SHANYAN_PAGE,
                TYPE_TRACE,
                null,
                obtainParamBuilder());
    }

    private void analysisBindPhonePage(int type, @Nullable String spm, @Nullable MCAnalysisParamBuilder builder) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        analysisPage(
                AnalysisConfig.PAGE_ID_BIND_TEL,
                AnalysisConfig.URL_BIND_TEL_PAGE,
                type,
                spm,
                builder);
    }

    public void loginPageZfbLogin(int loginSource) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        MCAnalysisParamBuilder builder = obtainParamBuilder();
        // 1-从授权界面过来 2-取消点击进入
        builder.param(AnalysisConfig.KEY_ENTER_SOURCE, loginSource);
        analysisLoginPage(
                AnalysisConfig.TYPE_LOGIN,
                AnalysisConfig.SPM_LOGIN_PAGE_ZFB_LOGIN,
                builder);
    }

    public void loginPageWxLogin(int loginSource) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        MCAnalysisParamBuilder builder = obtainParamBuilder();
        builder.param(AnalysisConfig.KEY_ENTER_SOURCE, loginSource);
        analysisLoginPage(
                AnalysisConfig.TYPE_LOGIN,
                AnalysisConfig.SPM_LOGIN_PAGE_WX_LOGIN,
                builder);
    }

    public void loginPageForgetPsd() {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        analysisLoginPage(
                AnalysisConfig.TYPE_LOGIN,
                AnalysisConfig.SPM_LOGIN_FORGET_PSD,
                obtainParamBuilder());
    }

    /**
     * @param logSource 1-从授权界面过来 2-取消点击进入
     */
    public void loginPageTelLogin(int logSource) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        MCAnalysisParamBuilder builder = obtainParamBuilder();
        // 1-从授权界面过来 2-取消点击进入
        builder.param(AnalysisConfig.KEY_ENTER_SOURCE, logSource);
        analysisLoginPage(
                AnalysisConfig.TYPE_LOGIN,
                AnalysisConfig.SPM_LOGIN_PAGE_TEL_LOGIN,
                builder);
    }

    public void loginPageQA() {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        analysisLoginPage(
                AnalysisConfig.TYPE_LOGIN,
                AnalysisConfig.SPM_LOGIN_PAGE_QA,
                obtainParamBuilder());
    }

    public void loginPagePsdLogin() {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        analysisLoginPage(
                AnalysisConfig.TYPE_LOGIN,
                AnalysisConfig.SPM_LOGIN_PAGE_PSD_LOGIN,
                obtainParamBuilder());
    }

    public void loginPageSmsLogin() {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        analysisLoginPage(
                AnalysisConfig.TYPE_LOGIN,
                AnalysisConfig.SPM_LOGIN_SMS_LOGIN,
                obtainParamBuilder());
    }

    /**
     * @param errCode 在得到动态码请求结果弹窗中点击的分类
     *                2-获取语音验证码 3-获取验证码
     */
    public void loginPageGetSoundVerifyCode(int errCode) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        MCAnalysisParamBuilder builder = obtainParamBuilder();
        // The popup button category is sent under enter_source, not under a key of its own.
        builder.param(AnalysisConfig.KEY_ENTER_SOURCE, errCode);
        analysisLoginPage(
                AnalysisConfig.TYPE_LOGIN,
                AnalysisConfig.SPM_LOGIN_PAGE_SOUND_VERTIFY_CODE,
                builder);
    }

    /**
     * @param errCode 在得到动态码请求结果弹窗中点击的分类
     *                2-获取语音验证码 3-获取验证码
     */
    public void loginPageGetVerifyCode(int errCode) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        MCAnalysisParamBuilder builder = obtainParamBuilder();
        builder.param(AnalysisConfig.KEY_ENTER_SOURCE, errCode);
        analysisLoginPage(
                AnalysisConfig.TYPE_LOGIN,
                AnalysisConfig.SPM_LOGIN_PAGE_GET_VERTIFY_CODE,
                builder);
    }

    /**
     * @param logSource 1-从授权界面 2-取消点击进入 3- 扫码成功过来的
     */
    public void loginPageScan(int logSource) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Besides sending the page-stay event, this stores its start time under enter_time, and
        // later result events measure their duration from the latest value written here.
        MCSharedPreferencesUtil.putLong(Global.getContext(), AnalysisConfig.KEY_LOGIN_TIME, currentTimeMillis);
        analysisLoginPage(TYPE_TRACE,
                null,
                obtainParamBuilder().param(AnalysisConfig.KEY_ENTER_SOURCE, logSource));
    }

    public void loginPageLogin(int logSource) {
        // -1 tells the two-argument overload to leave is_choice unset.
        loginPageLogin(logSource, -1);
    }

    /**
     * @param logSource 1-取消点击进入 2-登录点击进入
     * @param is_choice 是否同意协议: 1 - 同意, 其它值 - 不同意; -1 时不上送
     */
    public void loginPageLogin(int logSource, int is_choice) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        MCAnalysisParamBuilder builder = obtainParamBuilder();
        // 1-取消点击进入 2-登录点击进入
        builder.param(AnalysisConfig.KEY_ENTER_SOURCE, logSource);
        // -1 becomes a null value for is_choice; any other number, including 0, is sent as given.
        builder.param("is_choice", is_choice == -1 ? null : is_choice);
        analysisLoginPage(
                AnalysisConfig.TYPE_LOGIN,
                AnalysisConfig.SPM_LOGIN_PAGE_LOGIN,
                builder);
    }

    /**
     * 登录页
     */
    private void analysisLoginPage(int type, @Nullable String spm, @Nullable MCAnalysisParamBuilder builder) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        analysisPage(
                AnalysisConfig.PAGE_ID_LOGIN,
                AnalysisConfig.URL_LOGIN_PAGE,
                type,
                spm,
                builder);
    }

    /**
     * 授权页
     */
    private void analysisTelAuthPage(int type, @Nullable String spm, @Nullable MCAnalysisParamBuilder builder) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        analysisPage(
                AnalysisConfig.PAGE_ID_TEL_AUTH,
                AnalysisConfig.URL_TEL_AUTH_PAGE,
                type,
                spm,
                builder);
    }

    /**
     * A fresh builder for each event, seeded with the current time under time_stamp, so each event
     * carries the time it was built and callers chain their own keys onto it.
     */
    private MCAnalysisParamBuilder obtainParamBuilder() {
        return new MCAnalysisParamBuilder().param(AnalysisConfig.KEY_TIME_STAMP, System.currentTimeMillis());
    }

    private void analysisPage(int pageId, String url, int type, @Nullable String spm, @Nullable MCAnalysisParamBuilder builder) {
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        // A second gate: even when isAnalysisClass is true, setEnableAnalysis(false) stops every
        // event at this point.
        if (!enableAnalysis) {
            return;
        }
        MCAnalysisEventBuilder eventBuilder = MCAnalysis.newEventBuilder()
                .pageId(pageId)
                .url(url)
                .type(type);
        // spm and params are optional; page-stay events pass a null spm, so only page ID, URL and
        // type are set for them.
        if (spm != null) {
            eventBuilder.spm(spm);
        }
        if (builder != null) {
            eventBuilder.params(builder);
        }
        // start is given 36, the same number PassportCAnalysisParamNecessary returns from appId.
        eventBuilder.start(36);
    }

    /**
     * An eagerly created singleton that answers MCAnalysisParamNecessary mostly with constants;
     * only deviceId is looked up on each call, through DeviceInfoUtil.
     */
    public static class PassportCAnalysisParamNecessary implements MCAnalysisParamNecessary {
        private static final PassportCAnalysisParamNecessary necessary = new PassportCAnalysisParamNecessary();

        /**
         * Private, so the instance held in necessary is the only one getInstance returns.
         */
        private PassportCAnalysisParamNecessary() {
        }

        public static MCAnalysisParamNecessary getInstance() {
            return necessary;
        }

        @Override
        public int appId() {
            return 36;
        }

        @Override
        public int areaId() {
            // areaId, uid, passportId and cityId all report 0, so this class adds no user or area
            // identity to events.
            return 0;
        }

        @Override
        public long uid() {
            return 0;
        }

        @Override
        public long passportId() {
            return 0;
        }

        @Override
        public String deviceId() {
            // Looked up on every call rather than cached in this class.
            return DeviceInfoUtil.getDeviceId();
        }

        @Nullable
        @Override
        public String openId() {
            return "";
        }

        @NonNull
        @Override
        public String appVersion() {
            // The version string is a literal in the code, so it must be edited by hand when the
            // library version changes.
            return "2.7.8";
        }

        @Override
        public int cityId() {
            return 0;
        }

        @Override
        public String latitude() {
            return null;
        }

        @Override
        public String longitude() {
            return "";
        }
    }
}
