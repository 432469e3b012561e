/*
 * Holds the login library's process-wide settings in static fields: server base addresses for each
 * environment, app credentials, UI options such as theme color and button corner radius, the
 * supported login types as a bit mask, and the agreement entries. Setters write the fields
 * directly, and other code reads them either directly or through getters, so each value is shared
 * by the whole process and the last write wins. getContext returns null until setApplication or
 * setContext has run, and setBaseUrl must run before getVerifyCodeUrl builds a usable address.
 */
package com.telbevik.loginlibrary.global;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import com.telbevik.loginlibrary.bean.AgreementBean;
import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.loginlibrary.utils.UIUtils;

import java.util.LinkedList;

public class Global {
    public static final String TAG = Global.class.getSimpleName();

    /**
     * 全局上下文
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static final String TICKET = "ticket";

    /**
     * 设置全局上下文
     */
    public static void setApplication(Application application) {
        // An Application is itself a Context, so this stores a context that lives as long as the
        // process rather than one tied to a screen.
        setContext(application);
    }

    /**
     * 设置全局上下文, 用是用Activity当做参数，生命周期跟随Activity，在使用时可能会发生空指针
     *
     * @param context application的 context
     */
    public static void setContext(Context context) {
        Global.context = context;
    }

    /**
     * Returns null until setApplication or setContext has been called.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 30 * 1000 = 30000.
     */
    public static final int DEFAULT_TIME_OUT = 30 * 1000;
    public static final int TIME_TO_REFETCH_VERIFY_CODE = 60;
    public static final int minVerifyCodeLength = 4;
    public static final String URL_QC_CUSTOM = "https://passportgateway-####.qc.vendor.example/";
    public static  String QC_CUSTOM_SUFFIX;
    public static final String URL_STAGE = "https://passportgateway.stage.vendor.example";
    public static final String URL_PRODUCT = "https://passportgateway.vendor.example";
    public static final String URL_TEST = "https://passportgateway.test.vendor.example/";
    public static final String URL_QC = "https://passportgateway.qc.vendor.example/";
    public static final String URL_STABLE = "http://stable-passport-gateway.qc.vendor.example";
    // 接口根地址
    public static String BASE_URL;
    public static final String AUTH_LOGIN = "auth_login";
    public static final String AUTH_BIND = "auth_bind";
    // 服务类型标示
    public static final String IDENTIFY_FLAG = "Identify";
    // 手机号码标示
    public static final String PHONE = "phone";
    // 标记登录类型的KEY
    public static final String LAST_LOGIN_TYPE = "lastLoginType";
    // 发送短信、注册接口的调用key
    public static final String KEY_FLAG = "keyFlag";

    // 获取图形验证码
    private static final String URL_IMAGE_CODE = "/get/auth/getImgCode?phone=";
    public static final String TYPE_CHANGE_PSD = "0";
    public static final String TYPE_LOGIN = "1";
    public static final String TYPE_REGISTER = "2";
    public static final String TYPE_SIGN_IN_AND_UP = "3";
    /**
     * Gate checked by setBtnCornerRadius; once setEnableBtnRadiusCorner(false) clears it, every
     * radius update is ignored until it is set back to true.
     */
    private static boolean enableBtnRadiusCorner = true;
    /**
     * Neither phone-length setter checks the other bound, so a minimum larger than the maximum is
     * accepted as given.
     */
    public static int minPhoneLength = 11;
    public static int maxPhoneLength = 20;
    public static int THEME_COLOR = Color.parseColor("#FF5555");
    /**
     * 0b0011111 is 31, with bits 1, 2, 4, 8 and 16 set; setSupportLoginType always keeps bit 8 on,
     * while setSupportLoginTypeWithoutVerifyCodeLogin can clear it.
     */
    public static int supportLoginType = 0b0011111;
    public static float btnCornerRadius = 80.0F;
    public static int resId;
    public static String SDK_VERSION = "2.7.8";
    /**
     * Replaced as a whole by setAgreements and reset to a new empty list by resetView.
     */
    public static LinkedList<AgreementBean> agreements = new LinkedList<>();
    // 是否强制登录
    public static boolean isForceLogin = false;
    // 登录完成是否需要关闭
    public static boolean isForceCloseLoginWhenLogin = true;
    // 是否将登录和注册合并
    public static boolean isRegisterAndLogin = false;
    /**
     * 密码最小长度
     */
    public static final int minPsdLength = 1;

    /**
     * The values overlap across these groups (1 is used by CODE_SHANYAN_LOGIN,
     * CODE_PROCESS_SET_PSD and CODE_WX_LOGIN), so a code only tells cases apart within the group
     * it was taken from.
     */
    public static final int CODE_SHANYAN_LOGIN = 1;
    public static final int CODE_SHANYAN_BIND = 2;
    public static final int CODE_SHANYAN_FORGET_PSD = 3;
    public static final int CODE_PROCESS_SET_PSD = 1;
    public static final int CODE_ONE_LOGIN = 2;
    public static final int CODE_PROCESS_BIND_THIRD = 3;
    public static final int CODE_PSD_LOGIN = 4;
    public static final int CODE_SET_PSD = 5;
    public static final int CODE_CHANGE_PSD = 6;
    public static final int CODE_WX_BIND = 7;
    public static final int CODE_VERIFY_CODE_LOGIN = 8;
    public static final int CODE_BIND_ZFB = 9;
    public static final int CODE_BIND_WX = 10;
    public static final int CODE_ZFB_BIND = 11;
    public static final int CODE_FORGET_PSD = 12;
    public static final int CODE_SMS_VERIFY = 13;
    public static final int CODE_SET_NEW_PSD = 14;
    public static final int CODE_ZFB_LOGIN = 16;
    /**
     * Not final, so any caller can reassign it.
     */
    public static String DOUBLE_BACK_TO_FINISH_PAGE = "MCPCLOSEAPP";

    public static final int CODE_WX_LOGIN = 1;

    public static final int CODE_UN_AUTH_FLAG = 123;
    public static final int CODE_AUTH_FLAG = 122;
    public static final int CODE_SAVE_FLAG = -200;

    public static final String QA_DOMAIN_URL_STABLE = "http://stable-passport.qc.vendor.example";
    public static final String QA_DOMAIN_URL_QC = "https://passport.qc.vendor.example";

    public static final String QA_DOMAIN_URL_TEST = "http://passport.test.vendor.example";
    public static final String QA_DOMAIN_URL_STAGE = "https://passport.stage.vendor.example";
    public static final String QA_DOMAIN_URL_PRODUCT = "https://passport.vendor.example";
    public static final String QA_DOMAIN_URL_CUSTOM = "https://passport-####.qc.vendor.example";
    /**
     * Starts at the product address until setPassPortQABaseURL changes it.
     */
    public static String BASE_QA_URL = QA_DOMAIN_URL_PRODUCT;
    public static int APP_ID = 0;
    public static String APP_KEY = "";
    public static String APP_SECRET = "";
    public static String DX_APP_ID = "";
    public static String DEVICE_TOKEN = "";
    public static String WECHAT_APP_ID = "";
    public static String DEVICE_ID = "";
    /**
     * Every QA_*_URL suffix below holds the same path.
     */
    public static final String QA_TEST_URL = "/#/account-management-center";
    public static final String QA_STAGE_URL = "/#/account-management-center";
    public static final String QA_STABLE_URL = "/#/account-management-center";
    public static final String QA_QC_URL = "/#/account-management-center";
    public static final String QA_QC_CUSTOM_URL = "/#/account-management-center";
    public static final String QA_PRODUCT_URL = "/#/account-management-center";
    /**
     * Built once, when the class initializes, from the default BASE_QA_URL; a later
     * setPassPortQABaseURL does not rebuild it, so setQAUrl has to be called to change the full
     * address.
     */
    public static String QA_URL = BASE_QA_URL + QA_TEST_URL;
    public static boolean QA_ENTRANCE_VISIBLE = true;
    public static boolean IS_AGREED = false;
    private static String YUNTU_APPID = "";
    public static String PASSPORT_ANALYSIS_ENABLE = "";
    public static String FILING_NUMBER = "";
    public static String FILING_NUMBER_LINK = "";
    public static String BASE_DOMAIN_BURIAL = "";
    public static int getLoginUserIcon() {
        return resId;
    }

    public static String getVerifyCodeUrl() {
        // The path ends in "phone=", so the caller appends the number. If BASE_URL was never set,
        // Java string concatenation puts the text "null" in front of the path.
        return BASE_URL + URL_IMAGE_CODE;
    }

    public static void setMinPhoneLength(int minLength) {
        minPhoneLength = minLength;
    }

    public static void setMaxPhoneLength(int maxLength) {
        maxPhoneLength = maxLength;
    }

    public static int getMaxPhoneLength() {
        return maxPhoneLength;
    }

    public static int getMinPhoneLength() {
        return minPhoneLength;
    }

    public static void setLoginUserIcon(int resId) {
        Global.resId = resId;
    }

    public static boolean isSupportLoginType(int loginType) {
        // Bitwise AND with the configured mask. With the default 31, loginType 4 gives 4 and so
        // true, while 64 gives 0 and so false. A mask of several bits returns true if any one of
        // them is supported. The result is logged on every call.
        int loginTypeResult = (loginType & Global.supportLoginType);
        MCLogUtils.e("loginTypeResult:" + loginTypeResult);
        return loginTypeResult > 0;
    }

    public static void setThemeColor(int color) {
        THEME_COLOR = color;
    }

    /**
     * 设置登录时默认支持的登录方式, 短信验证码登录默认开启，如果不需要开启，请使用
     * {@link #setSupportLoginTypeWithoutVerifyCodeLogin}进行设置。
     *
     * @param loginType 支持的登录方式
     */
    public static void setSupportLoginType(int loginType) {
        // 8 为短信验证码登录
        if ((loginType & 8) <= 0) {
            // For example, 3 has no bit 8 (3 & 8 = 0), so it becomes 3 | 8 = 11; a value of 12
            // already has the bit and is stored unchanged.
            loginType = loginType | 8;
        }
        Global.supportLoginType = loginType;
    }

    /**
     * 设置支持的登录方式，不会自动开启短信验证码登录
     *
     * @param loginType 支持的登录方式
     */
    public static void setSupportLoginTypeWithoutVerifyCodeLogin(int loginType) {
        // Stored as given: 3 stays 3, so isSupportLoginType(8) then returns false.
        Global.supportLoginType = loginType;
    }

    public static String getYuntuAppid() {
        return YUNTU_APPID;
    }

    public static void setPassportAnalysisEnable(String enable) {
        Global.PASSPORT_ANALYSIS_ENABLE = enable;
    }

    public static String getFilingNumber() {
        return FILING_NUMBER;
    }

    public static String getFilingNumberLink() {
        return FILING_NUMBER_LINK;
    }

    /**
     * App id of the one-key (carrier) login service; none is configured.
     */
    public static String getShanyanAppId() {
        return "";
    }

    public static void setFilingNumber(String number) {
        Global.FILING_NUMBER = number;
    }

    public static void setFilingNumberLink(String link) {
        Global.FILING_NUMBER_LINK = link;
    }

    /**
     * @param radiusCorner 按钮圆角半径
     */
    public static void setBtnCornerRadius(float radiusCorner) {
        // Silently ignored while corner radius is disabled.
        if (enableBtnRadiusCorner) {
            Global.btnCornerRadius = radiusCorner;
        }
    }

    /**
     * 设置按钮是否使用圆角，设置为false后圆角置为0，之后的圆角设置都不生效
     *
     * @param isEnable true/false
     */
    public static void setEnableBtnRadiusCorner(boolean isEnable) {
        if (!isEnable) {
            // This runs while the flag is still true, so the zero radius is actually applied; if
            // the flag were cleared first, this call would be ignored and the old radius kept.
            // Turning the flag back on does not restore the earlier radius.
            setBtnCornerRadius(UIUtils.dip2px(0.0));
        }
        enableBtnRadiusCorner = isEnable;
    }

    public static void setAgreements(LinkedList<AgreementBean> agreements) {
        // Stores the caller's list object itself, so later changes the caller makes to that list
        // are seen here.
        Global.agreements = agreements;
    }

    public static void setDeviceToken(String token) {
        Global.DEVICE_TOKEN = token;
    }

    public static void setDxAppID(String appID) {
        Global.DX_APP_ID = appID;
    }

    public static void setQcCustomSuffix(String suffix) {
        Global.QC_CUSTOM_SUFFIX = suffix;
    }

    public static void setBaseUrl(String baseUrl) {
        Global.BASE_URL = baseUrl;
    }

    public static void setPassPortQABaseURL(String baseURL) {
        Global.BASE_QA_URL = baseURL;
    }

    public static void setWechatAppId(String appId) {
        Global.WECHAT_APP_ID = appId;
    }

    public static void setYuntuAppid(String yuntuAppid) {
        Global.YUNTU_APPID = yuntuAppid;
    }

    public static void setQAUrl(String QAUrl) {
        Global.QA_URL = QAUrl;
    }

    public static void setQAEntranceVisible(boolean visible) {
        Global.QA_ENTRANCE_VISIBLE = visible;
    }

    public static void setIsForceLogin(boolean isForceLogin) {
        Global.isForceLogin = isForceLogin;
    }

    public static void setIsForceCloseLoginWhenLogin(boolean isForceCloseLoginWhenLogin) {
        Global.isForceCloseLoginWhenLogin = isForceCloseLoginWhenLogin;
    }

    public static void setAppId(int appId) {
        Global.APP_ID = appId;
    }

    public static void setAppKey(String appKey) {
        Global.APP_KEY = appKey;
    }

    public static void setAppSecret(String appSecret) {
        Global.APP_SECRET = appSecret;
    }

    public static void setDeviceId(String deviceId) {
        Global.DEVICE_ID = deviceId;
    }

    public static void setIsRegisterAndLogin(boolean isRegisterAndLogin) {
        Global.isRegisterAndLogin = isRegisterAndLogin;
    }

    public static void setBaseBurialURL(String baseURL) {
        Global.BASE_DOMAIN_BURIAL = baseURL;
    }

    public static void resetView(){
        // Passing 0 still forces bit 8, so the mask becomes 8 and only the type on that bit
        // remains supported.
        setSupportLoginType(0);
        setIsForceLogin(false);
        setIsRegisterAndLogin(false);
        setAgreements(new LinkedList<>());
        setIsForceLogin(false);
    }
}
