/*
 * Exposes the login library as one process-wide MCAuth object plus a ConfigManager whose setters
 * store settings in static Global fields. initInApplication must run first: it records the
 * Application and starts the machine-verify SDK. initPassPortAnalysis, like ConfigManager.build,
 * logs and does nothing more while Global.getContext() is null. login() uses a server priority
 * list or a local mapping to either request carrier phone status through OneLoginUtils or open a
 * LoginActivity page. The static listeners it stores are later fired by sendLoginSuccess,
 * sendUpdateSuccess and closeLoginByUserSelf. mDebugEnabled and mLogInterceptor let openDebug and
 * initPassPortAnalysis run in either order.
 */
package com.telbevik.loginlibrary.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.telbevik.rtc.machine.verify.EnvType;
import cn.telbevik.rtc.machine.verify.MachineVerifySdk;

import com.telbevik.android.sdk.analysis.MCAnalysis;
import com.telbevik.android.sdk.analysis.MCAnalysisConfig;
import com.telbevik.loginlibrary.bean.AgreementBean;
import com.telbevik.loginlibrary.bean.AuthResultBean;
import com.telbevik.loginlibrary.bean.LoginResultBean;
import com.telbevik.loginlibrary.bean.OneLoginReqBean;
import com.telbevik.loginlibrary.bean.PageParams;
import com.telbevik.loginlibrary.global.AnalysisUtils;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.model.ApiModel;
import com.telbevik.loginlibrary.ui.activity.LoadingActivity;
import com.telbevik.loginlibrary.ui.activity.LoginActivity;
import com.telbevik.loginlibrary.ui.fragment.AuthLoginFragment;
import com.telbevik.pop_mobile.SDKAccessListener;
import com.telbevik.pop_mobile.LoginListener;
import com.telbevik.pop_mobile.LogoutListener;
import com.telbevik.pop_mobile.QcSuffixChecker;
import com.telbevik.pop_mobile.UpdateListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Lazily created singleton whose instance fields live for the whole process once getInstance has
 * run.
 */
public class MCAuth {

    /**
     * Volatile so that a thread reading a non-null reference outside the lock in getInstance also
     * sees the finished constructor writes, which double-checked locking relies on.
     */
    private static volatile MCAuth sInstance = null;

    private static final String TAG = MCAuth.class.getSimpleName();

    public static Callback callback;

    private LogoutListener mcLogoutListener;
    private UpdateListener mUpdateListener;
    /**
     * Static, so it is shared by every caller: login() and setLoginListener overwrite it, while
     * sendLoginSuccess and closeLoginByUserSelf read it; only the latest listener is kept.
     */
    public static LoginListener mLoginListener;
    /**
     * Written by openDebug and read when initPassPortAnalysis builds the interceptor, so debug
     * mode set before analysis init still takes effect.
     */
    private volatile boolean mDebugEnabled;
    /**
     * Stays null until initPassPortAnalysis runs; openDebug only retunes the level when it is
     * non-null.
     */
    private volatile HttpLoggingInterceptor mLogInterceptor;

    private MCAuth() {
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each creating
     * an instance.
     */
    public static MCAuth getInstance() {

        if (sInstance == null) {
            synchronized (MCAuth.class) {
                if (sInstance == null)
                    sInstance = new MCAuth();
            }
        }
        return sInstance;
    }

    /**
     * 初始化SDK
     *
     * @param application 必须在 Application 里初始化
     */
    public void initInApplication(Application application) {
        // Must precede everything else, since later code reads Global.getContext() and
        // initPassPortAnalysis casts that context to Application.
        Global.setApplication(application);

        /*
         * 机器验证 rtc 初始化配置
         */
        MachineVerifySdk machineVerifySdk = MachineVerifySdk.INSTANCE;
        // The ids, keys, device id and Global values are read now and passed as values, so
        // reassigning those Global fields after this call does not change what this init received.
        machineVerifySdk.init(application, MCSignUtils.getAppId(), MCSignUtils.getAppKey(),
                MCSignUtils.getAppSecrect(), DeviceInfoUtil.getDeviceId(), Global.APP_KEY, Global.BASE_DOMAIN_BURIAL);
        machineVerifySdk.setPassportSdkVersion("2.7.8");
    }


    /**
     * Passport 数据分析的初始化
     */
    public void initPassPortAnalysis(int env) {
        // Returns without doing anything when ConfigUtils.isAnalysisClass() is false; openDebug
        // applies the same check before touching MCAnalysis.
        if (!ConfigUtils.isAnalysisClass()) {
            return;
        }
        Context context = Global.getContext();
        if (context == null) {
            Log.e("MCAuth", "build: 需要先调用 init 方法进行初始化");
            return;
        }
        // Maps the caller's env to an analysis env. Envs 1, 2, 4 and 5 keep 2, env 6 first runs
        // the QC suffix check and keeps 2, and any other value becomes 3. For example, env 3 gives
        // 3 and env 6 gives 2.
        int analysisEnv = 2;
        switch (env) {
            case 1:
            case 2:
            case 4:
            case 5:
                break;
            case 6:
                QcSuffixChecker.check(Global.QC_CUSTOM_SUFFIX);
                break;
            default:
                analysisEnv = 3;
                break;
        }
        // A PASSPORT_ANALYSIS_ENABLE value of "1" overrides whatever env produced above and forces
        // 0; this mirrors setPassportAnalysisEnable, where "1" also turns machine-verify analysis
        // off.
        if (!TextUtils.isEmpty(Global.PASSPORT_ANALYSIS_ENABLE) && "1".equals(Global.PASSPORT_ANALYSIS_ENABLE)) {
            analysisEnv = 0;//0 禁用数据上传
        }

        // The level comes from mDebugEnabled at this moment; the interceptor is then kept in
        // mLogInterceptor so a later openDebug call can change it on the live OkHttp client.
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies only while debug mode is on.
        logInterceptor.setLevel(mDebugEnabled ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        mLogInterceptor = logInterceptor;
        // The paramInterceptor adds business_source to each parameter map the analysis SDK passes
        // it. The cast to Application throws ClassCastException if Global holds any other Context
        // type.
        MCAnalysisConfig.Builder builder = new MCAnalysisConfig.Builder()
                .env(analysisEnv)
                .okBuilder(new OkHttpClient.Builder().addInterceptor(logInterceptor))
                .application((Application) context)
                .paramNecessary(AnalysisUtils.PassportCAnalysisParamNecessary.getInstance())
                .paramInterceptor(params -> params.put("business_source", MCSignUtils.getYunTuAppId()))
                .appKey(Global.APP_KEY)
                .baseUrl(Global.BASE_DOMAIN_BURIAL);
        // The analysis app id comes from the same PassportCAnalysisParamNecessary instance given
        // to the builder as paramNecessary.
        MCAnalysis.init(AnalysisUtils.PassportCAnalysisParamNecessary.getInstance().appId(), builder.build());
    }

    /**
     * 检查 SDK 接入权限
     */
    public void checkPassportSDKAccess(final SDKAccessListener checkListener) {
        // Delegates directly; the result reaches checkListener from MCApiServiceUtils, not from
        // this class.
        MCApiServiceUtils.checkSDKAccess(checkListener);
    }

    /**
     * 开发模式
     */
    public void openDebug(boolean enable) {
        // Logging is switched first; the flag is stored for an interceptor not yet built; the
        // existing interceptor, if any, is retuned; MCAnalysis debug and log are toggled only when
        // analysis is available.
        com.telbevik.loginlibrary.utils.MCLogUtils.setDebuggable(enable);
        mDebugEnabled = enable;
        HttpLoggingInterceptor logInterceptor = mLogInterceptor;
        if (logInterceptor != null) {
            logInterceptor.setLevel(enable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        }
        if (ConfigUtils.isAnalysisClass()) {
            MCAnalysis.setEnableDebug(enable);
            MCAnalysis.setEnableLog(enable);
        }
    }

    /**
     * 登录
     *
     * @param context       当前 Activity 对象
     * @param loginType     当前选中的登录方式
     * @param loginListener 登录之后得到的用户信息
     */
    public void login(Context context, int loginType, LoginListener loginListener) {
        // Shortcut that always records the SDK-page-enter analysis event.
        login(context, loginType, loginListener, true);
    }

    /**
     * Stores loginListener before dispatch so that sendLoginSuccess reaches it. A non-empty server
     * priority list goes to loginServerTypeMethod; a null or empty one falls back to the local
     * loginType mapping.
     */
    public void login(Context context, int loginType, LoginListener loginListener, boolean enableAnalysis) {
        if (enableAnalysis) {
            AnalysisUtils.getInstance().analysisEnterSDKPage();
        }
        mLoginListener = loginListener;
        List<Integer> priorityList = PriorityUtils.getPriorityList();
        if (priorityList != null && priorityList.size() > 0) {
            int currentLoginType = PriorityUtils.getLoginTypeFrom(loginType);
            loginServerTypeMethod(context, priorityList, currentLoginType);
        } else {
            loginTypeMethod(context, PriorityUtils.localGetLoginTypeFrom(loginType));
        }
    }

    /**
     * Walks the priority list in order and acts on at most one entry. If no entry qualifies,
     * nothing is started and the listener is never called.
     */
    private void loginServerTypeMethod(Context context, List<Integer> priorityList, int currentLoginType) {
        // Stays -1 unless the caller is already a LoginActivity, so by default no entry is
        // excluded as the page already on screen.
        int lastLoginMethod = -1;
        if (context instanceof LoginActivity) {
            lastLoginMethod = ((LoginActivity) context).getFragmentType();
        }

        for (int i = 0; i < priorityList.size(); i++) {
            int loginMethod = priorityList.get(i);
            // The marker -200 stands for the stored lastLoginType; when none is stored it becomes
            // -1 and is skipped by the next check.
            if (loginMethod == -200) {
                loginMethod = MCSharedPreferencesUtil.getInt(Global.getContext(), "lastLoginType", -1);
            }
            if (loginMethod == -1) {
                continue;
            }

            // An entry qualifies only if it differs from the fragment already shown and appears in
            // PriorityUtils.getPrioritySaveList(). For example, list [-200, 3] with stored
            // lastLoginType 2, a non-LoginActivity context and 2 in the save list picks 2 and
            // requests phone status.
            if (loginMethod != lastLoginMethod && PriorityUtils.getPrioritySaveList().contains(loginMethod)) {
                // When the requested type is 2, phone status is requested with authType 1 whatever
                // the qualifying entry was; that entry only decides whether anything happens at
                // all.
                if (currentLoginType == 2) {
                    OneLoginReqBean oneLoginReqBean = new OneLoginReqBean();
                    oneLoginReqBean.setAuthType(1);
                    OneLoginUtils.requestPhoneStatus(context, oneLoginReqBean);
                } else {
                    if (loginMethod == 2) {
                        OneLoginReqBean oneLoginReqBean = new OneLoginReqBean();
                        oneLoginReqBean.setAuthType(1);
                        OneLoginUtils.requestPhoneStatus(context, oneLoginReqBean);
                    } else {
                        LoginActivity.startLoginPageUsingLast(context, loginMethod, null);
                    }
                }
                // Stops after the first qualifying entry, so at most one page or phone-status
                // request is started.
                break;
            }
        }
    }

    /**
     * Local fallback used without a server priority list and by onCustomRequestFailed.
     */
    private void loginTypeMethod(Context context, int currentType) {
        if (currentType == 2) {
            OneLoginReqBean oneLoginReqBean = new OneLoginReqBean();
            oneLoginReqBean.setAuthType(1);
            OneLoginUtils.requestPhoneStatus(context, oneLoginReqBean);
        } else {
            // A stored lastLoginType of 2 overrides currentType and sends the user to the
            // phone-status flow again; any other stored value opens the page for currentType.
            if (MCSharedPreferencesUtil.getInt(context, "lastLoginType", -1) == 2) {
                OneLoginReqBean oneLoginReqBean = new OneLoginReqBean();
                oneLoginReqBean.setAuthType(1);
                OneLoginUtils.requestPhoneStatus(context, oneLoginReqBean);
            } else {
                LoginActivity.startLoginPageUsingLast(context, currentType, null);
            }
        }
    }

    /**
     * 一键登录或本机号码校验获取 oauthCode 失败后，进入短信登录页面
     */
    public void onCustomRequestFailed() {
        // Defaults to 1 when no lastLoginType is stored.
        int currentType = MCSharedPreferencesUtil.getInt(Global.getContext(), "lastLoginType", 1);
        // Stored type 2 opens page 2 directly with an authType 1 bean instead of requesting phone
        // status again. Other stored types go through loginTypeMethod, whose stored-type-2 check
        // is then false, so the page for that same type opens.
        if (currentType == 2) {
            OneLoginReqBean oneLoginReqBean = new OneLoginReqBean();
            oneLoginReqBean.setAuthType(1);
            LoginActivity.startLoginPageUsingLast(Global.getContext(), 2, new PageParams().add("bean", oneLoginReqBean));
        } else {
            getInstance().loginTypeMethod(Global.getContext(), currentType);
        }
    }

    /*****************************************绑定**********************************************/

    /**
     * 绑定登录页面
     *
     * @param callback    回调
     * @param sdkTransKey 交易号
     */
    public void authBind(AuthLoginFragment.AuthCallback callback, String sdkTransKey) {
        // Opens page 122. The trans key is passed under keyFlag, and the callback is passed as
        // whatever AuthLoginFragment.registerListener returns, under AUTH_LISTENER.
        LoginActivity.startLoginPage(Global.getContext(), 122, new PageParams().add("keyFlag", sdkTransKey).add("AUTH_LISTENER", AuthLoginFragment.registerListener(callback)), false);
    }

    /**
     * 获取绑定信息接口
     *
     * @param callback    回调
     * @param sdkTransKey 交易号
     * @param shouldBind  没有绑定是否进绑定页面
     */
    public void authLogin(final AuthLoginFragment.AuthCallback callback, final String sdkTransKey, final boolean shouldBind) {
        // Without an ApiModel instance the method returns and the callback is never called.
        ApiModel apiModel = ApiModel.Companion.getInstance();
        if (apiModel == null) {
            return;
        }
        String ticket = MCSharedPreferencesUtil.getString("ticket");
        apiModel.autoTokenAuth(ticket, response -> {
            // A null response, a non-zero ret or null data counts as failure. Only ret 20000
            // reaches the callback, with null, after a toast when the server sent an error text;
            // every other failure returns with no callback.
            if (response == null || response.getRet() != 0 || response.getData() == null) {
                if (response != null && response.getRet() == 20000) {
                    String error = response.getError();
                    if (!TextUtils.isEmpty(error)) {
                        MCToastUtils.showToast(error);
                    }
                    callback.bindCallback(null);
                }
                return;
            }
            String is_bind = ((AuthResultBean) response.getData()).getIs_bind();
            MCLogUtils.e(Global.TAG, "is_bind:" + is_bind);
            // Opens the bind page only when is_bind is exactly "0" and shouldBind is true.
            // Otherwise the bean goes to the callback, for example when is_bind is "1", or "0"
            // with shouldBind false.
            if ("0".equals(is_bind) && shouldBind) {
                authBind(callback, sdkTransKey);
            } else {
                callback.bindCallback((AuthResultBean) response.getData());
            }
        });
    }

    /**
     * 本机登录 绑定
     */
    public void bindOneLogin(Context context, int authLoginType, String wxCode) {
        OneLoginReqBean oneLoginReqBean = new OneLoginReqBean();
        // Uses authType 2 here, where the login paths use 1, and carries the caller's type and
        // code to OneLoginUtils.
        oneLoginReqBean.setAuthType(2);
        oneLoginReqBean.setType(authLoginType);
        oneLoginReqBean.setOauth_code(wxCode);
        OneLoginUtils.requestPhoneStatus(context, oneLoginReqBean);
    }

    /**
     * 验证码 绑定
     */
    public void bindTempLogin(Context context, int authLoginType, String smsCode) {
        // authLoginType 1 opens page 7 and any other value opens page 11; the SMS code and type
        // ride along in PageParams.
        LoginActivity.startLoginPage(context, authLoginType == 1 ? 7 : 11, new PageParams().add("authcode", smsCode).add("type", authLoginType), false);
    }

    /**
     * 设置监听器 适合单模块
     */
    public void setLoginListener(LoginListener loginListener) {
        // Replaces the shared static listener without starting any login flow.
        mLoginListener = loginListener;
    }

    /**
     * 结束登录页面
     */
    public void closeLoginPage() {
        LoginActivity.finishLoginActivity();
    }

    /**
     * 结束有关登录的所有页面
     */
    public void closeLoginByUserSelf() {
        // Only notifies the listener; no page is finished here.
        if (mLoginListener != null) {
            mLoginListener.onClose();
        }
    }


    /**
     * 发送登陆成功回调
     */
    public void sendLoginSuccess(LoginResultBean resultBean) {
        // The leave-page analysis event is sent even when no listener is registered.
        AnalysisUtils.getInstance().analysisLeaveSDKPage(2);
        com.telbevik.loginlibrary.utils.MCLogUtils.e("========> 重建：登录监听器：" + mLoginListener);
        if (mLoginListener != null) {
            // With force-close set, the login activity is finished. Otherwise the login page is
            // started again with type -1. Either way this happens before onSuccess is delivered.
            if (Global.isForceCloseLoginWhenLogin) {
                closeLoginPage();
            } else {
                LoginActivity.startLoginPageUsingLast(Global.getContext(), -1, null);
            }
            mLoginListener.onSuccess(resultBean);
        }
    }

    /**
     * 发送更新信息成功回调
     */
    public void sendUpdateSuccess(LoginResultBean resultBean) {
        // Unlike sendLoginSuccess, no analysis event is sent and nothing is reopened when
        // force-close is off.
        if (mUpdateListener != null) {
            if (Global.isForceCloseLoginWhenLogin) {
                closeLoginPage();
            }
            mUpdateListener.onSuccess(resultBean);
        }
    }

    /************************************退出登录**********************************************/

    /**
     * 根据token退出登录并删除缓存
     */
    public void logout(final LogoutListener logoutListener) {
        // Kept in a field before the network call; the async callback checks this field.
        mcLogoutListener = logoutListener;
        // With no stored "ticket" the user sees a toast and the listener hears onError.
        String token = MCSharedPreferencesUtil.getString("ticket");
        if (TextUtils.isEmpty(token)) {
            showToast("请登录");
            if (mcLogoutListener != null) {
                logoutListener.onError();
            }
            return;
        }
        // Success needs ret 0, non-null data and data equal to Boolean true; data of another type
        // makes the cast throw ClassCastException.
        MCApiServiceUtils.logout(token, response -> {
            if (response != null && response.getRet() == 0 && response.getData() != null && (Boolean) response.getData()) {
                // The stored ticket is removed only on the success path, after onSuccess. A failed
                // logout keeps the token.
                if (mcLogoutListener != null) {
                    logoutListener.onSuccess();
                }
                //清空token数据
                MCSharedPreferencesUtil.removeString("ticket");
            } else {
                if (mcLogoutListener != null) {
                    logoutListener.onError();
                }
            }
        });
    }

    /**
     * 本机号码校验. The one-key (carrier) service is not part of the app, so the check fails and
     * the caller goes on to the SMS verify page.
     */
    public void authCurrentPhone(AuthCurrentPhoneListener listener) {
        // Always reports status -1 synchronously; onSuccess is never called.
        listener.onError(-1, "本机号码校验不可用");
    }

    /************************************更新用户信息************************************/
    public void update(Context context, int loginType, UpdateListener updateListener) {
        // The listener is stored even when no ticket exists; on that path only a toast is shown
        // and the listener is not called.
        mUpdateListener = updateListener;
        String token = MCSharedPreferencesUtil.getString("ticket");
        if (TextUtils.isEmpty(token)) {
            showToast("请登录");
            return;
        }
        // Opens the page for the given loginType with no extra params; the result later arrives
        // through sendUpdateSuccess.
        LoginActivity.startLoginPage(context, loginType, null, false);
    }

    /*********************************自定义**********************************************/

    /**
     * 自定义提示
     */
    public void showToast(String toastMsg) {
        MCToastUtils.showToast(toastMsg);
    }

    /**
     * 显示自定义loading
     */
    public void showMCLoading() {
        // Uses the Global context, so initInApplication must have run first.
        Context context = Global.getContext();
        LoadingActivity.show(context);
    }

    /**
     * 隐藏自定义loading
     */
    public void hideMCLoading() {
        LoadingActivity.close();
    }

    /**
     * 显示 loading
     */
    public void showLoading() {
        // Routes to LoginActivity's dialog, unlike showMCLoading, which starts LoadingActivity.
        MCDialogUtils.showLoading();
    }

    /**
     * 隐藏 loading
     */
    public void hideLoading() {
        MCDialogUtils.hideLoading();
    }


    /**
     * 跳转忘记密码
     */
    public void forgetPsd(Context context) {
        // Page 12 is opened with no params.
        LoginActivity.startLoginPage(context, 12, null, false);
    }

    /*****************************************************************************************/

    public interface AuthCurrentPhoneListener {

        /**
         * 获取成功
         *
         * @param phone 获取到的手机号
         */
        void onSuccess(String phone);

        /**
         * 获取失败
         *
         * @param statusCode 状态码
         * @param msg        错误信息
         */
        void onError(int statusCode, String msg);

    }

    /**
     * Hands a RuntimeException to whoever implements it; nothing in this class calls it.
     */
    public interface Callback {
        void call(RuntimeException e);
    }


    /*****************************************建造者**********************************************/
    public static class ConfigManager {

        /**
         * ConfigManager holds no state: each setter writes a static Global field and returns this
         * for chaining.
         */
        public ConfigManager setBaseBurialURL(String url) {
            Global.setBaseBurialURL(url);
            return this;
        }

        /**
         * The same URL also becomes the machine-verify SDK's base URL.
         */
        public ConfigManager setPassPortBaseURL(String url) {
            Global.setBaseUrl(url);
            //设置机器验证RTC 的请求地址
            MachineVerifySdk.INSTANCE.setBaseUrl(url);
            return this;
        }

        /**
         * The value is read by setMode through Global.BASE_QA_URL, so it must be set before
         * setMode to take effect.
         */
        public ConfigManager setPassPortQABaseURL(String url) {
            Global.setPassPortQABaseURL(url);
            return this;
        }

        /**
         * Mode 6 of setMode and env 6 of initPassPortAnalysis both pass this suffix to
         * QcSuffixChecker, so it must be set first.
         */
        public ConfigManager setQcCustomSuffix(String qcCustomSuffix) {
            Global.setQcCustomSuffix(qcCustomSuffix);
            return this;
        }

        /**
         * Picks gateway and QA URLs for a mode; only modes 1 to 3 also set the machine-verify env
         * type. An unknown mode keeps the default gateway URL and an empty qaUrl.
         */
        public ConfigManager setMode(int mode) {
            String qaUrl = "";
            String baseUrl = "https://passportgateway.corp.example";
            switch (mode) {
                case 1:
                    baseUrl = "https://passportgateway.test.corp.example/";
                    qaUrl = "http://passport.test.corp.example";
                    //设置机器验证RTC环境
                    MachineVerifySdk.INSTANCE.setEnvType(EnvType.Dev);
                    break;
                case 2:
                    baseUrl = "https://passportgateway.stage.corp.example";
                    qaUrl = "https://passport.stage.corp.example";
                    //设置机器验证RTC环境
                    MachineVerifySdk.INSTANCE.setEnvType(EnvType.Stage);
                    break;
                case 3:
                    qaUrl = "https://passport.corp.example";
                    //设置机器验证RTC环境
                    MachineVerifySdk.INSTANCE.setEnvType(EnvType.Production);
                    break;
                case 4:
                    baseUrl = "https://passportgateway.qc.corp.example/";
                    qaUrl = "https://passport.qc.corp.example";
                    break;
                case 5:
                    baseUrl = "http://stable-passport-gateway.qc.corp.example";
                    qaUrl = "http://stable-passport.qc.corp.example";
                    break;
                case 6:

                    // The suffix is checked before it is put into either URL template.
                    QcSuffixChecker.check(Global.QC_CUSTOM_SUFFIX);
                    //转成定制后缀
                    baseUrl = "https://passportgateway-####.qc.corp.example/";
                    baseUrl = baseUrl.replace("####", Global.QC_CUSTOM_SUFFIX);

                    qaUrl = "https://passport-####.qc.corp.example";
                    qaUrl = qaUrl.replace("####", Global.QC_CUSTOM_SUFFIX);
                    break;
            }

            // The gateway URL from this mode is applied only when Global.BASE_URL is empty, so a
            // URL from setPassPortBaseURL called earlier wins over the mode default.
            if (TextUtils.isEmpty(Global.BASE_URL)) {
                Global.setBaseUrl(baseUrl);
            }

            // The account-management path is added to Global.BASE_QA_URL when that is non-empty,
            // otherwise to the mode's qaUrl. An unknown mode with no QA base therefore yields just
            // the path.
            if (!TextUtils.isEmpty("/#/account-management-center") && !"/#/account-management-center".startsWith("http")) {
                if (!TextUtils.isEmpty(Global.BASE_QA_URL)) {
                    Global.setQAUrl(Global.BASE_QA_URL + "/#/account-management-center");
                } else {
                    Global.setQAUrl(qaUrl + "/#/account-management-center");
                }
            } else {
                Global.setQAUrl("/#/account-management-center");
            }
            return this;
        }


        /**
         * Exactly "1" turns machine-verify analysis off. Any other value, including null or empty,
         * turns it on; initPassPortAnalysis reads the same Global value.
         */
        public ConfigManager setPassportAnalysisEnable(String enable) {
            Global.setPassportAnalysisEnable(enable);
            //Passport 禁用机器数据分析统计
            if (!TextUtils.isEmpty(enable) && "1".equals(enable)) {
                MachineVerifySdk.INSTANCE.setAnalysisEnable(false);
            } else {
                MachineVerifySdk.INSTANCE.setAnalysisEnable(true);
            }
            return this;
        }

        public ConfigManager setBtnCornerRadius(float btnCornerRadius) {
            Global.setBtnCornerRadius(btnCornerRadius);
            return this;
        }

        public ConfigManager setEnableBtnRadiusCorner(boolean enableBtnRadiusCorner) {
            Global.setEnableBtnRadiusCorner(enableBtnRadiusCorner);
            return this;
        }

        public ConfigManager setWechatAppId(String wechatAppId) {
            Global.setWechatAppId(wechatAppId);
            return this;
        }

        public ConfigManager setYunTuAppId(String yunTuAppId) {
            Global.setYuntuAppid(yunTuAppId);
            return this;
        }

        public ConfigManager setDxAppID(String trueAppId) {
            Global.setDxAppID(trueAppId);
            return this;
        }

        public ConfigManager setAppId(int appId) {
            Global.setAppId(appId);
            return this;
        }

        public ConfigManager setAppSecret(String appSecret) {
            Global.setAppSecret(appSecret);
            return this;
        }

        public ConfigManager setAppKey(String appKey) {
            Global.setAppKey(appKey);
            return this;
        }

        public ConfigManager setThemeColor(int themeColor) {
            Global.setThemeColor(themeColor);
            return this;
        }

        public ConfigManager setIsForceLogin(boolean isForceLogin) {
            Global.setIsForceLogin(isForceLogin);
            return this;
        }

        public ConfigManager setIsRegisterAndLogin(boolean bol) {
            Global.setIsRegisterAndLogin(bol);
            return this;
        }

        /**
         * Stored as the force-close flag read by sendLoginSuccess and sendUpdateSuccess to decide
         * whether the login page is finished after success.
         */
        public ConfigManager setIsFinishLoginWhenLogin(boolean isFinishLoginWhenLogin) {
            Global.setIsForceCloseLoginWhenLogin(isFinishLoginWhenLogin);
            return this;
        }

        public ConfigManager setDeviceToken(String deviceToken) {
            Global.setDeviceToken(deviceToken);
            return this;
        }

        public ConfigManager setSupportLoginType(int loginType) {
            Global.setSupportLoginType(loginType);
            return this;
        }

        /**
         * 查看入口是否显示
         */
        public ConfigManager setQAEntranceVisible(boolean visibility) {
            Global.setQAEntranceVisible(visibility);
            return this;
        }

        public ConfigManager setFilingNumber(String filingNumber) {
            Global.setFilingNumber(filingNumber);
            return this;
        }

        public ConfigManager setFilingNumberLink(String filingNumberLink) {
            Global.setFilingNumberLink(filingNumberLink);
            return this;
        }

        /**
         * @param deviceId 设备 id
         */
        public ConfigManager setDeviceId(String deviceId) {
            Global.setDeviceId(deviceId);
            return this;
        }

        /**
         * 设置最小电话号长度
         *
         * @return {@link ConfigManager}
         */
        public ConfigManager setMinPhoneLength(int minPhoneLength) {
            Global.setMinPhoneLength(minPhoneLength);
            return this;
        }

        /**
         * 设置不需要验证码登录的登录类型
         *
         * @return {@link ConfigManager}
         */
        public ConfigManager setSupportLoginTypeWithoutVerifyCodeLogin(int loginType) {
            Global.setSupportLoginTypeWithoutVerifyCodeLogin(loginType);
            return this;
        }

        public ConfigManager setLoginUserIcon(int iconResId) {
            Global.setLoginUserIcon(iconResId);
            return this;
        }

        /**
         * 协议配置
         */
        public ConfigManager setAgreements(Map<String, String> map) {
            // Builds one AgreementBean per entry in the map's own iteration order; a LinkedHashMap
            // keeps insertion order, a HashMap does not. A null map throws NullPointerException,
            // and an empty map stores an empty list.
            LinkedList<AgreementBean> list = new LinkedList<>();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                AgreementBean info = new AgreementBean();
                info.title = entry.getKey();
                info.url = entry.getValue();
                list.add(info);
            }
            Global.setAgreements(list);
            return this;
        }

        /**
         * 返回 MCAuth 实例
         *
         * @return MCAuth
         */
        public MCAuth build() {
            // A missing context only adds a log line.
            Context currentContext = Global.getContext();
            // A missing context only logs an error; the singleton is still returned, so misordered
            // setup is not stopped here.
            if (currentContext == null) {
                Log.e("MCAuth", "build: 需要先调用 init 方法进行初始化");
            }

            return getInstance();
        }

    }
}
