/*
 * Builds analytics events for the login flow's screens and hands them to MCAnalysis through one
 * singleton. Each public method makes a parameter builder, usually stamped with the current time
 * by obtainParamBuilder, and adds its page's keys. A per-page helper then supplies that page's id
 * and URL, and analysisPage assembles and starts the event. Three pieces of state are shared. The
 * enableAnalysis flag gates every report. An entry time is kept in shared preferences by the scan
 * and tel-auth entry methods and read back by the result page. The SDK enter time is kept in a
 * field, so analysisLeaveSDKPage depends on analysisEnterSDKPage having run first.
 */
package com.telbevik.loginlibrary.analysis;

import android.text.TextUtils;

import com.telbevik.analysislibrary.MCAnalysis;
import com.telbevik.analysislibrary.MCAnalysisEvent;
import com.telbevik.analysislibrary.MCAnalysisParamBuilder;
import com.telbevik.loginlibrary.bean.LoginResultBean;
import com.telbevik.loginlibrary.global.AnalysisConfig;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.network.BaseResponse;
import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.loginlibrary.utils.MCSharedPreferencesUtil;

import java.util.Map;

/**
 * 登录SDK与达摩院数据
 */
public class AnalysisUtils {
    private static final String TAG = "AnalysisUtils";
    /**
     * Lazily created single instance; volatile so a thread reading it in getInstance sees a fully
     * constructed object.
     */
    private static volatile AnalysisUtils sInstance;
    /**
     * Checked at the top of analysisPage; when false every event is dropped, but side effects
     * before that call still run, such as the enter-time write in loginPageScan.
     */
    private boolean enableAnalysis = true;

    public static AnalysisUtils getInstance() {
        if (sInstance == null) {
            synchronized (AnalysisUtils.class) {
                // Second check under the class lock stops two threads that both saw null at the
                // first check from each creating an instance.
                if (sInstance == null) {
                    sInstance = new AnalysisUtils();
                }
            }
        }

        return sInstance;
    }

    public void setEnableAnalysis(boolean enableAnalysis) {
        this.enableAnalysis = enableAnalysis;
    }

    /*-------------------------------------------登录或注册页--------------------------------------------*/
    private static final int TYPE_TRACE = 1;//页面打点
    private static final int TYPE_CLICK = 2;//点击
    private static final int TYPE_EXPOSURE = 8;//曝光

    /**
     * Fixes the login page id and URL so callers only choose event type, spm and extra params; the
     * other page helpers below follow the same pattern.
     */
    private void analysisLoginPage(int type, String spm, MCAnalysisParamBuilder params) {
        analysisPage(AnalysisConfig.PAGE_ID_LOGIN, AnalysisConfig.URL_LOGIN_PAGE, type, spm, params);
    }

    public void loginPageTelLogin(int activityId) {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        // The caller's activityId is reported under the enter-source key; the other login,
        // tel-auth and scan methods that take an id report it the same way.
        params.param(AnalysisConfig.KEY_ENTER_SOURCE, activityId);
        analysisLoginPage(TYPE_CLICK, AnalysisConfig.SPM_LOGIN_PAGE_TEL_LOGIN, params);
    }

    public void loginPageZfbLogin(int activityId) {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        params.param(AnalysisConfig.KEY_ENTER_SOURCE, activityId);
        analysisLoginPage(TYPE_CLICK, AnalysisConfig.SPM_LOGIN_PAGE_ZFB_LOGIN, params);
    }

    public void loginPageWxLogin(int activityId) {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        params.param(AnalysisConfig.KEY_ENTER_SOURCE, activityId);
        analysisLoginPage(TYPE_CLICK, AnalysisConfig.SPM_LOGIN_PAGE_WX_LOGIN, params);
    }

    public void loginPageLogin(int activityId) {
        // Passing -1 as choiceStatus makes the two-argument overload put null for is_choice.
        loginPageLogin(activityId, -1);
    }

    /**
     * choiceStatus为-1时不上报is_choice
     */
    public void loginPageLogin(int activityId, int choiceStatus) {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        params.param(AnalysisConfig.KEY_ENTER_SOURCE, activityId);
        // For example, choiceStatus 1 reports is_choice=1, while -1 puts a null value instead.
        params.param("is_choice", (choiceStatus == -1) ? null : choiceStatus);
        analysisLoginPage(TYPE_CLICK, AnalysisConfig.SPM_LOGIN_PAGE_LOGIN, params);
    }

    public void loginPageSmsLogin() {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        analysisLoginPage(TYPE_CLICK, AnalysisConfig.SPM_LOGIN_SMS_LOGIN, params);
    }

    public void loginPageForgetPsd() {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        analysisLoginPage(TYPE_CLICK, AnalysisConfig.SPM_LOGIN_FORGET_PSD, params);
    }

    public void loginPagePsdLogin() {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        analysisLoginPage(TYPE_CLICK, AnalysisConfig.SPM_LOGIN_PAGE_PSD_LOGIN, params);
    }

    public void loginPageGetVerifyCode(int activityId) {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        params.param(AnalysisConfig.KEY_ENTER_SOURCE, activityId);
        analysisLoginPage(TYPE_CLICK, AnalysisConfig.SPM_LOGIN_PAGE_GET_VERTIFY_CODE, params);
    }

    public void loginPageGetSoundVerifyCode(int activityId) {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        params.param(AnalysisConfig.KEY_ENTER_SOURCE, activityId);
        analysisLoginPage(TYPE_CLICK, AnalysisConfig.SPM_LOGIN_PAGE_SOUND_VERTIFY_CODE, params);
    }

    public void loginPageQA() {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        analysisLoginPage(TYPE_CLICK, AnalysisConfig.SPM_LOGIN_PAGE_QA, params);
    }

    /*-------------------------------------------授权页--------------------------------------------*/

    private void analysisTelAuthPage(int type, String spm, MCAnalysisParamBuilder params) {
        analysisPage(AnalysisConfig.PAGE_ID_TEL_AUTH, AnalysisConfig.URL_TEL_AUTH_PAGE, type, spm, params);
    }

    public void telAuthPageChangeTelNum(int activityId) {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        params.param(AnalysisConfig.KEY_ENTER_SOURCE, activityId);
        analysisTelAuthPage(TYPE_CLICK, AnalysisConfig.SPM_TEL_AUTH_PAGE_CHANGE_TEL_NUM, params);
    }

    public void telAuthPageQA() {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        analysisTelAuthPage(TYPE_CLICK, AnalysisConfig.SPM_TEL_AUTH_PAGE_QA, params);
    }

    /*-------------------------------------------绑定手机号码页--------------------------------------------*/

    private void analysisBindPhonePage(int type, String spm, MCAnalysisParamBuilder params) {
        analysisPage(AnalysisConfig.PAGE_ID_BIND_TEL, AnalysisConfig.URL_BIND_TEL_PAGE, type, spm, params);
    }

    /**
     * 绑定手机弹窗
     */
    public void bindPhonePageWxBindDialog() {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        analysisBindPhonePage(TYPE_EXPOSURE, AnalysisConfig.SPM_BIND_PHONE_PAGE_WX_BIND_DIALOG, params);
    }

    public void bindPhonePageBindZFB() {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        analysisBindPhonePage(TYPE_CLICK, AnalysisConfig.SPM_BIND_PHONE_PAGE_BIND_ZFB, params);
    }

    public void bindPhonePageBindWX() {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        analysisBindPhonePage(TYPE_CLICK, AnalysisConfig.SPM_BIND_PHONE_PAGE_BIND_WX, params);
    }

    public void bindPhonePageClose() {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        analysisBindPhonePage(TYPE_CLICK, AnalysisConfig.SPM_BIND_PHONE_PAGE_CLOSE, params);
    }

    /*-------------------------------------------设置密码页--------------------------------------------*/
    private void analysisSetPsdPage(int type, String spm, MCAnalysisParamBuilder params) {
        analysisPage(AnalysisConfig.PAGE_ID_SET_PSD, AnalysisConfig.URL_SET_PSD_PAGE, type, spm, params);
    }

    public void setPsdPageIgnore() {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        analysisSetPsdPage(TYPE_CLICK, AnalysisConfig.SPM_SET_PSD_PAGE_IGNORE, params);
    }

    public void setPsdPageConfirm(int codeSource, int loginResultType) {
        // Non-positive result types collapse to -1; for example 0 or -3 are reported as -1, while
        // 2 stays 2.
        if (loginResultType <= 0) {
            loginResultType = -1;
        }
        MCAnalysisParamBuilder params = obtainParamBuilder();
        params.param(AnalysisConfig.KEY_CODE_SOURCE, codeSource);
        params.param(AnalysisConfig.KEY_SOURCE, loginResultType);
        analysisSetPsdPage(TYPE_CLICK, AnalysisConfig.SPM_SET_PSD_PAGE_CONFIRM, params);
    }

    /**
     * Shared-preferences key for the login entry time; loginPageScan and analysisTelAuthPage(int)
     * write it and analysisResultPage reads it, so the result duration measures from whichever of
     * them ran last.
     */
    private static final String AK_ENTER_TIME = "enter_time";

    /**
     * 扫码进入登录页
     *
     * @param activityId 进入来源
     */
    public void loginPageScan(int activityId) {
        long enterTime = System.currentTimeMillis();
        // The time is stored before the trace is reported, so it is written even when
        // enableAnalysis is false.
        MCSharedPreferencesUtil.putLong(Global.getContext(), AK_ENTER_TIME, enterTime);

        MCAnalysisParamBuilder params = obtainParamBuilder();
        params.param(AnalysisConfig.KEY_ENTER_SOURCE, activityId);
        // Page-view traces pass a null spm, so analysisPage leaves spm unset on the event.
        analysisLoginPage(TYPE_TRACE, null, params);
    }

    /**
     * @param enterSourceId 进入来源
     */
    public void analysisTelAuthPage(int enterSourceId) {
        long enterTime = System.currentTimeMillis();
        // Resets the same entry time as loginPageScan, so a later result page measures from this
        // tel-auth page instead.
        MCSharedPreferencesUtil.putLong(Global.getContext(), AK_ENTER_TIME, enterTime);

        MCAnalysisParamBuilder params = obtainParamBuilder();
        params.param(AnalysisConfig.KEY_ENTER_SOURCE, enterSourceId);
        analysisTelAuthPage(TYPE_TRACE, null, params);
    }

    public void analysisBindPhonePage() {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        analysisBindPhonePage(TYPE_TRACE, null, params);
    }

    /**
     * @param codeSource        验证码来源
     * @param loginResultSource 用户来源，小于等于0时上报-1
     */
    public void analysisSetPsdPage(int codeSource, int loginResultSource) {
        // Same normalisation as setPsdPageConfirm: 0 or negative becomes -1.
        if (loginResultSource <= 0) {
            loginResultSource = -1;
        }
        MCAnalysisParamBuilder params = obtainParamBuilder();
        params.param(AnalysisConfig.KEY_CODE_SOURCE, codeSource);
        params.param(AnalysisConfig.KEY_SOURCE, loginResultSource);
        analysisSetPsdPage(TYPE_TRACE, null, params);
    }

    /*-------------------------------------------闪验页--------------------------------------------*/
    public void analysisShanYanPage() {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        analysisPage(AnalysisConfig.PAGE_ID_SHAN_YAN, AnalysisConfig.URL_SHANYAN_PAGE, TYPE_TRACE, null, params);
    }

    /*-------------------------------------------SDK--------------------------------------------*/
    private long enterTimestamp;
    private long leaveTimestamp;

    public void analysisEnterSDKPage() {
        enterTimestamp = System.currentTimeMillis();
        // Uses a bare builder and adds the timestamp itself, so the reported value equals the
        // enterTimestamp kept for the leave event.
        MCAnalysisParamBuilder params = new MCAnalysisParamBuilder();
        params.param(AnalysisConfig.KEY_TIME_STAMP, enterTimestamp);
        analysisPage(AnalysisConfig.PAGE_ID_ENTER_SDK, AnalysisConfig.URL_ENTER_SDK_PAGE, TYPE_TRACE, null, params);
    }

    /**
     * @param type 脱离类型
     */
    public void analysisLeaveSDKPage(int type) {
        leaveTimestamp = System.currentTimeMillis();
        // For example, entering at 1000 ms and leaving at 4500 ms gives stayTime 3500; if no enter
        // event ran, enterTimestamp is 0 and stayTime equals the current epoch millis.
        long stayTime = leaveTimestamp - enterTimestamp;

        MCAnalysisParamBuilder params = new MCAnalysisParamBuilder();
        params.param(AnalysisConfig.KEY_TIME_STAMP, leaveTimestamp); //脱离时间
        params.param(AnalysisConfig.KEY_TIME, stayTime); //停留时间
        params.param(AnalysisConfig.KEY_LEAVE_SOURCE, type); //结果：脱离类型
        analysisPage(AnalysisConfig.PAGE_ID_LEAVE_SDK, AnalysisConfig.URL_LEAVE_SDK_PAGE, TYPE_TRACE, null, params);
    }

    /*-------------------------------------------账户确认失败页--------------------------------------------*/
    public void analysisConfirmAccountFailPage() {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        analysisPage(AnalysisConfig.PAGE_ID_CONFIRM_ACCOUNT_FAIL, AnalysisConfig.URL_CONFIRM_ACCOUNT_FAIL_PAGE, TYPE_TRACE, null, params);
    }

    /*-------------------------------------------结果页--------------------------------------------*/

    /**
     * @param type           用户类别 -1 未知/其他 1新用户 2老用户
     * @param code           结果信息
     * @param resultPageFrom 结果页来源
     * @param resultType     结果类型 1结果不正确 2结果错误 5结果正确
     */
    private void analysisResultPage(int type, String code, int resultPageFrom, int resultType, Map<String, ?> paramMap) {
        MCAnalysisParamBuilder params = obtainParamBuilder();
        // Defaults to 0 when no entry time was ever stored, in which case duration equals the
        // current epoch millis.
        long enterTime = MCSharedPreferencesUtil.getLong(Global.getContext(), AK_ENTER_TIME, 0);
        long duration = System.currentTimeMillis() - enterTime;

        params.param(AnalysisConfig.KEY_SOURCE, resultPageFrom);
        // Duration is sent as a string, unlike the numeric values of the other keys.
        params.param(AnalysisConfig.KEY_LOGIN_TIME, duration + "");//登录停留时间
        params.param(AnalysisConfig.KEY_RESULT_TYPE, resultType);//结果类型
        // A null or empty code is reported as an empty string.
        params.param(AnalysisConfig.KEY_MESSAGE, TextUtils.isEmpty(code) ? "" : code);
        // Unknown user type 0, as passed by the third-party auth path, becomes -1; 1 and 2 pass
        // through.
        if (type <= 0) {
            type = -1;
        }
        params.param(AnalysisConfig.KEY_TYPE, type);
        // Caller extras are added only after the fixed keys, and only when a map is given.
        if (paramMap != null) {
            params.params(paramMap);
        }

        analysisPage(AnalysisConfig.PAGE_ID_RESULT_PAGE, AnalysisConfig.URL_RESULT_PAGE, TYPE_TRACE, null, params);

    }

    /**
     * 一键登录结果页
     *
     * @param response    请求返回结果
     * @param errCodeFrom 结果页来源，上报为source
     */
    public void analysisResultPageLoginRequest(BaseResponse response, int errCodeFrom) {
        // Both short overloads report success too (ignoreSuccess false); this one adds no extra
        // params.
        analysisResultPageLoginRequest(response, errCodeFrom, false, null);
    }

    public void analysisResultPageLoginRequest(BaseResponse response, int errCodeFrom, Map<String, ?> paramMap) {
        analysisResultPageLoginRequest(response, errCodeFrom, false, paramMap);
    }
    
    public void analysisResultPageLoginRequest(BaseResponse response, int errCodeFrom, boolean ignoreSuccess, Map<String, ?> paramMap) {
        // A null response is logged and nothing is reported.
        if (response == null) {
            MCLogUtils.e("返回值为空！");
            return;
        }

        int type = 0;//-1未知/其他 1新用户 2老用户
        if (response.getData() != null) {
            // Data must be a LoginResultBean or this cast throws; is_new 0 maps to type 2, any
            // other value to 1, and null data leaves 0, which analysisResultPage turns into -1.
            type = (((LoginResultBean) response.getData()).getIs_new() == 0) ? 2 : 1;
        }

        int ret = response.getRet();
        int resultType = 0;
        // ret 0 gives resultType 5, ret 888 gives 1, any other ret gives 2.
        switch (ret) {
            case 0://请求成功
                resultType = 5;
                break;
            case 888:
                resultType = 1;
                break;
            default:
                resultType = 2;
                break;
        }

        // Reports unless ignoreSuccess is true and the result is 5; for example ret 0 with
        // ignoreSuccess is skipped, while ret 500 is reported as resultType 2 with message "500".
        if (!ignoreSuccess || (resultType != 5)) {
            String code = response.getRet() + "";
            analysisResultPage(type, code, errCodeFrom, resultType, paramMap);
        }
    }

    /**
     * 三方授权结果页
     *
     * @param code           request的返回码
     * @param resultPageFrom 结果页来源
     * @param resultType     结果类型 1结果不正确 2结果错误 5结果正确
     */
    public void analysisResultPageThirdPartyAuth(String code, int resultPageFrom, int resultType) {
        // Passes type 0 and no extra params, so the user type is reported as -1.
        analysisResultPage(0, code, resultPageFrom, resultType, null);
    }

    /*-------------------------------------------验证页--------------------------------------------*/

    /**
     * @param reason 结果码，经getReason转换为验证页发起原因后上报
     */
    public void analysisSmsVerifyPage(int reason) {
        // Bare builder: unlike obtainParamBuilder callers, this event carries no timestamp param.
        MCAnalysisParamBuilder params = new MCAnalysisParamBuilder();
        params.param(AnalysisConfig.KEY_REASON, getReason(reason));
        analysisPage(AnalysisConfig.PAGE_ID_SMS_VERIFY, AnalysisConfig.URL_SMS_VERIFY_PAGE, TYPE_TRACE, null, params);
    }

    /*-------------------------------------------通用--------------------------------------------*/

    /**
     * 达摩院曝光/点击打点埋点上报
     *
     * @param pageId 页面ID
     * @param spm    spm码
     * @param extra  扩展字段
     */
    private void analysisPage(int pageId, String pageUrl, int type, String spm, MCAnalysisParamBuilder extra) {
        // Single gate for all reporting; returning here skips the whole event.
        if (!enableAnalysis) return;
        MCAnalysisEvent.Builder builder = MCAnalysis.newEventBuilder()
                .pageId(pageId)
                .url(pageUrl)
                .type(type);
        // Only click and exposure events pass an spm; traces leave it unset.
        if (spm != null) {
            builder.spm(spm);
        }
        if (extra != null) {
            builder.params(extra);
        }
        // Nothing leaves this class until start is called on the assembled builder.
        builder.start();
    }

    /**
     * 带时间戳的公共参数
     *
     * @return param
     */
    private MCAnalysisParamBuilder obtainParamBuilder() {
        // Each call reads the clock, so every event gets the time its builder was made.
        return new MCAnalysisParamBuilder().param(AnalysisConfig.KEY_TIME_STAMP, System.currentTimeMillis());
    }

    /**
     * Maps 10004 to 1, 2048 to 3 and 2052 to 2; any other code, including 0, returns -1.
     */
    public int getReason(int resultCode) {
        int res = -1;
        switch (resultCode) {
            case 10004:
                res = 1;
                break;
            case 2048:
                res = 3;
                break;
            case 2052:
                res = 2;
                break;
        }
        return res;
    }

}
