/*
 * Wraps each login-related server endpoint in a static method that builds a RequestBean from a
 * path and a JSON body, sends it through the ApiManager service and moves the result to the
 * Android main thread. Most methods hand the raw response to the caller's RequestCallback with no
 * check of its ret code. A few act on the result themselves: the first appInit overload stores a
 * time offset and auth flags in shared preferences, and the Alipay login chains a user-info
 * request and then either binds a phone or runs the login intercept. Two pieces of static state
 * gate repeat calls: a flag that blocks overlapping rate-control checks, and a map that drops a
 * repeated WeChat code within one second. The subscribe results are never stored, so no request
 * here can be cancelled by the caller.
 */
package com.telbevik.loginlibrary.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.telbevik.loginlibrary.bean.AuthResultBean;
import com.telbevik.loginlibrary.bean.CheckNeedImgCodeBean;
import com.telbevik.loginlibrary.bean.CheckSDKAccessBean;
import com.telbevik.loginlibrary.bean.RegisterResultBean;
import com.telbevik.loginlibrary.bean.RequestBean;
import com.telbevik.loginlibrary.bean.ServerTimeResultBean;
import com.telbevik.loginlibrary.bean.ThirdPartyLoginResult;
import com.telbevik.loginlibrary.bean.TicketBindThirdPartyBean;
import com.telbevik.loginlibrary.bean.WeChatInfoResultBean;
import com.telbevik.loginlibrary.global.AnalysisUtils;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.network.BaseResponse;
import com.telbevik.loginlibrary.network.NetworkObserver;
import com.telbevik.loginlibrary.ui.activity.LoginActivity;
import com.telbevik.loginlibrary.ui.fragment.ZfbLoginFragment;
import com.telbevik.loginlibrary.network.ApiManager;
import com.telbevik.loginlibrary.ifc.InterfaceImpl.CallBackPriorityListener;
import com.telbevik.pop_mobile.RequestCallback;
import com.telbevik.pop_mobile.SDKAccessListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MCApiServiceUtils {
    private static final String TAG = "MCApiServiceUtils";

    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set to true when checkSDKAccess sends its request and cleared only in checkSDKAccessResult,
     * so any further checkSDKAccess call made while one is pending returns at once without calling
     * its listener.
     */
    private static boolean isCheckingSDKAccess;

    /**
     * 检查是否需要展示验证码
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void checkNeedImgCode(String phone, final RequestCallback<CheckNeedImgCodeBean> listener) {
        // When isFastClick returns true the method ends here, so no request is sent and the
        // listener is never called for that attempt.
        if (MCUIUtils.isFastClick()) {
            return;
        }

        RequestBean requestBean = RequestUtils.getRequest("/api/auth/checkNeedImgCode", MCNetRequestUtils.checkNeedImgCodeRequest(phone));
        MCLogUtils.e(TAG, "onClick: ============>请求参数" + GsonUtil.toJson(requestBean));
        // The response goes to listener.onSuccess as received, with no ret check, and the callback
        // runs on the main thread because of observeOn.
        NetworkObserver.applyErrorHandling(ApiManager.getInstance()
                .getService().checkNeedImgCode(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onSuccess(response));

    }

    /**
     * 获取服务器时间
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void getAppInitApi(final CallBackPriorityListener listener) {
        // The body is the empty JSON object and the request is built by getAppInitRequest instead
        // of getRequest, which the other endpoints use.
        RequestBean requestBean = RequestUtils.getAppInitRequest("/api/passport/appInit", "{}");
        MCLogUtils.e(TAG, "onClick: ============>请求参数" + GsonUtil.toJson(requestBean));
        // This overload handles the reply itself rather than passing it on; nothing is done unless
        // the response is non-null and ret is 0.
        NetworkObserver.withErrorReturn(ApiManager.getInstance()
                .getService().appInit(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null) {
                        if (response.getRet() == 0) {
                            String time = response.getData().getTime();
                            String authBind = response.getData().getAuth_bind();
                            String authLogin = response.getData().getAuth_login();
                            List<Integer> loginOrder = response.getData().getLogin_order();
                            // The login order is converted with PriorityUtils.setPriorityList and
                            // passed on only when the list has at least one entry and a listener
                            // was given; otherwise the listener is never called.
                            if (loginOrder != null && loginOrder.size() > 0 && null != listener) {
                                listener.getCallBackPriorityListener(PriorityUtils.setPriorityList(loginOrder));
                            }
                            if (!TextUtils.isEmpty(time)) {
                                // Both values are in seconds: the local clock in milliseconds is
                                // divided by 1000. For example, a local value of 1000 and a server
                                // time of "990" store an offset of 10 under serverTime. A time
                                // string that is not a whole number makes Long.parseLong throw
                                // inside this subscriber.
                                long localTime = System.currentTimeMillis() / 1000;
                                long l = localTime - Long.parseLong(time);
                                MCSharedPreferencesUtil.putLong(Global.getContext(), "serverTime", l);
                            }
                            MCLogUtils.e(Global.TAG, "authBind:" + authBind);
                            MCLogUtils.e(Global.TAG, "authLogin:" + authLogin);
                            // Both auth flags are written whenever ret is 0, whether or not the
                            // time or the login order was present.
                            MCSharedPreferencesUtil.putString("auth_bind", authBind);
                            MCSharedPreferencesUtil.putString("auth_login", authLogin);
                        }
                    }
                });
    }

    /**
     * 获取服务器时间
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void getAppInitApi(String ignored, RequestCallback<ServerTimeResultBean> listener) {
        // The ignored string only tells this overload apart from the one above; unlike that one,
        // it stores nothing and hands the whole response to the callback.
        RequestBean requestBean = RequestUtils.getAppInitRequest("/api/passport/appInit", "{}");
        MCLogUtils.e(TAG, "onClick: ============>请求参数" + GsonUtil.toJson(requestBean));
        NetworkObserver.applyErrorHandling(ApiManager.getInstance()
                .getService().appInit(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onSuccess(response));
    }

    /**
     * 检查SDK访问权限
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void checkSDKAccess(final SDKAccessListener listener) {
        // Returns without calling the listener while an earlier check has not yet reached
        // checkSDKAccessResult.
        if (isCheckingSDKAccess) {
            return;
        }
        isCheckingSDKAccess = true;
        RequestBean requestBean = RequestUtils.getRequest("/api/passport/rateControl", "{}");
        MCLogUtils.e(TAG, "onClick: ============>请求参数" + GsonUtil.toJson(requestBean));
        // Uses the service from getServiceWithTimeout(1000) instead of the default getService, and
        // sends the result to checkSDKAccessResult, which also clears the in-progress flag.
        NetworkObserver.withErrorReturn(ApiManager.getInstance()
                .getServiceWithTimeout(1000)
                .rateControl(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> checkSDKAccessResult(listener, response));

    }

    /**
     * SMS登录
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void loginByCode(String phone, String captcha, final RequestCallback<RegisterResultBean> listener) {

        RequestBean requestBean = RequestUtils.getRequest("/api/passport/loginByCode",
                MCNetRequestUtils.getSmsLoginRequest(phone, captcha));
        MCLogUtils.e(TAG, "onClick: ============>请求参数" + GsonUtil.toJson(requestBean));
        NetworkObserver.applyErrorHandling(ApiManager.getInstance()
                .getService().loginByCode(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onSuccess(response));
    }

    /**
     * 账号密码登录
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void loginByPwd(String phone, String pwd, String token, final RequestCallback<RegisterResultBean> listener) {
        // A null listener ends the call before any request is built, so nothing is sent.
        if (listener == null) {
            return;
        }
        // The dx app id is looked up only when a captcha token is given; with an empty or null
        // token an empty string is sent in its place.
        String dxAppId = TextUtils.isEmpty(token) ? "" : MCSignUtils.getDxAppId();
        RequestBean requestBean = RequestUtils.getRequest("/oauth/slider/loginByPwd",
                MCNetRequestUtils.getPsdLoginRequest(phone, pwd, token, dxAppId));
        NetworkObserver.applyErrorHandling(ApiManager.getInstance()
                .getService().loginByPwd(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onSuccess(response));
    }

    /**
     * 设置密码
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setPassword(String pwd, String phone, final RequestCallback<RegisterResultBean> listener) {

        RequestBean requestBean = RequestUtils.getRequest("/api/passport/setPassword",
                MCNetRequestUtils.getSetPsdRequest(phone, pwd));
        NetworkObserver.applyErrorHandling(ApiManager.getInstance()
                .getService().setPassword(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onSuccess(response));
    }

    /**
     * 用微信code登录
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void loginByWeChat(String code, final RequestCallback<RegisterResultBean> listener) {
        // The last send time for this code is kept in wxCode; an unseen code reads as 0, so its
        // first use always passes the one-second test.
        Long lastTime = wxCode.get(code);
        lastTime = lastTime == null ? 0L : lastTime;

        // 同一code在一秒内不重复请求
        if (System.currentTimeMillis() - lastTime < 1000) {
            return;
        }
        // The time is recorded before the request goes out, so a second call inside the window is
        // dropped even if the first request later fails.
        wxCode.put(code, System.currentTimeMillis());

        String appId = MCSignUtils.getAppId();
        RequestBean requestBean = RequestUtils.getRequest("/oauth/weixin/app/weixinCodeLogin",
                MCNetRequestUtils.getWeChatLoginRequest(code, appId));
        MCLogUtils.e(TAG, "onClick: ============>请求参数" + GsonUtil.toJson(requestBean));
        NetworkObserver.applyErrorHandling(ApiManager.getInstance()
                .getService().weixinCodeLogin(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onSuccess(response));

    }

    /**
     * Maps each WeChat code to the last time in milliseconds that loginByWeChat sent it. Entries
     * are only ever added or overwritten, and the map is read and written without synchronization.
     */
    private static Map<String, Long> wxCode = new HashMap<String, Long>();

    /**
     * 获取微信用户信息
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void getWeChatInfo(String accessToken, final RequestCallback<WeChatInfoResultBean> listener) {
        RequestBean requestBean = RequestUtils.getRequest("/oauth/weixin/app/userinfo",
                MCNetRequestUtils.getWeChatInfo(accessToken));
        MCLogUtils.e(TAG, "onClick: ============>请求参数" + GsonUtil.toJson(requestBean));
        NetworkObserver.applyErrorHandling(ApiManager.getInstance()
                .getService().weixinUserInfo(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onSuccess(response));
    }

    /**
     * 微信用code 和 手机号码合并
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)

    public static void compositeWeixinRequest(String phone, String code, String token, final RequestCallback<RegisterResultBean> listener) {
        // The dx app id is sent only when the captcha token is non-empty; the two null arguments
        // leave those request fields unset for this WeChat and phone merge.
        String dxAppId = !TextUtils.isEmpty(token) ? MCSignUtils.getDxAppId() : "";
        RequestBean requestBean = RequestUtils.getRequest("/oauth/slider/compositePhone", MCNetRequestUtils.getCompositeWeixinRequest(phone, code, null, null, token, dxAppId));
        MCLogUtils.e(TAG, "onClick: ============>请求参数" + GsonUtil.toJson(requestBean));
        NetworkObserver.applyErrorHandling(ApiManager.getInstance()
                .getService().compositePhone(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onSuccess(response));
    }


    /**
     * 发送验证码
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void sendAuthCode(String phone, String token, String cellphone, String accessToken, String authToken, String authTokenType, final RequestCallback<Boolean> listener) {
        // Here the dx app id depends on authToken, not on token, so a captcha token with an empty
        // authToken still sends an empty dx app id.
        String dxAppId = TextUtils.isEmpty(authToken) ? "" : MCSignUtils.getDxAppId();
        RequestBean requestBean = RequestUtils.getRequest("/oauth/slider/sendAuthCode",
                MCNetRequestUtils.sendAuthCode(phone, token, cellphone, accessToken, authToken, authTokenType, dxAppId));
        MCLogUtils.e(TAG, "onClick: ============>请求参数" + GsonUtil.toJson(requestBean));
        NetworkObserver.applyErrorHandling(ApiManager.getInstance()
                .getService().sendAuthCode(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> listener.onSuccess(result));
    }

    /**
     * 登录校验
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void getLoginValidateApi(String loginType, String ticket, String userToken, final RequestCallback<RegisterResultBean> listener) {

        // The keys differ from the parameter names: loginType is sent as app_id, ticket as token
        // and userToken as phone.
        Map<String, Object> map = new HashMap<>();
        map.put("app_id", loginType);
        map.put("token", ticket);
        map.put("phone", userToken);
        RequestBean requestBean = RequestUtils.getRequest("/oauth/agentAuth/loginValidate", MCNetRequestUtils.getReqData(map));
        MCLogUtils.e(TAG, "onClick: ============>请求参数" + GsonUtil.toJson(requestBean));
        NetworkObserver.applyErrorHandling(ApiManager.getInstance()
                .getService().loginValidate(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onSuccess(response));
    }

    /**
     * 支付宝code登陆
     *
     * @param authCode 支付宝授权code
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void aliPayCodeLogin(final Context context, String authCode) {
        // An empty or null auth code shows a toast and sends nothing.
        if (TextUtils.isEmpty(authCode)) {
            MCToastUtils.showToast("支付宝授权失败，请使用其他登录方式");
            return;
        }
        RequestBean requestBean = RequestUtils.getRequest("/oauth/alipay/app/alipayCodeLogin",
                MCNetRequestUtils.aliPayCodeLogin(authCode));
        NetworkObserver.applyErrorHandling(ApiManager.getInstance()
                .getService().alipayCodeLogin(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The analytics report runs before any check, so it also sees null responses
                    // and failed ret codes.
                    AnalysisUtils.getInstance().analysisResultPageLoginRequest(response, 2, true,null);
                    if (null != response && response.getRet() == 0) {
                        // The user-info request is started here and runs alongside the
                        // bind-or-intercept step below; its reply arrives later, separately.
                        if (!TextUtils.isEmpty(response.getData().getOauth_code())) {
                            alipayUserInfo(context, response.getData().getOauth_code());
                        }
                        // A reply with an oauth_code but no ticket goes to bindOneLogin with type
                        // 2. Every other successful reply, including one that has a ticket, goes
                        // to loginIntercept with code 16.
                        if (TextUtils.isEmpty(response.getData().getTicket())
                                && !TextUtils.isEmpty(response.getData().getOauth_code())) {
                            MCLogUtils.e("绑定手机号");
                            MCAuth.getInstance().bindOneLogin(context, 2, response.getData().getOauth_code());
                        } else {
                            InterceptUtils.loginIntercept(context, response.getData(), 16);
                        }
                    }
                });
    }


    /**
     * 支付宝获取用户信息
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void alipayUserInfo(final Context context, String oauth_code) {
        RequestBean requestBean = RequestUtils.getRequest("/oauth/alipay/app/userinfo",
                MCNetRequestUtils.alipayuserinfo(oauth_code));
        NetworkObserver.applyErrorHandling(ApiManager.getInstance()
                .getService().alipayUserInfo(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Profile data is used only on a successful reply; failures are dropped
                    // without notice.
                    if (null != response && response.getRet() == 0) {
                        //存数据到本地
                        if (null != context && context instanceof LoginActivity) {
                            LoginActivity loginActivity = (LoginActivity) context;
                            if (loginActivity.getCurrentFragment() instanceof ZfbLoginFragment) {
                                MCSharedPreferencesUtil.putString("ZFBHeadImgUrl", response.getData().getHeadimgurl());
                                MCSharedPreferencesUtil.putString("ZFBNickname", response.getData().getNickname());
                                ((ZfbLoginFragment) loginActivity.getCurrentFragment()).loadHeadImage(response.getData().getHeadimgurl());
                                ((ZfbLoginFragment) loginActivity.getCurrentFragment()).setNickname(response.getData().getNickname());
                            }
                        }
                    }
                });
    }

    /**
     * 退出登录
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void logout(final String ticket, final RequestCallback<Boolean> listener) {
        // The ticket is passed to MCNetRequestUtils.logout to form the body; the callback receives
        // the Boolean result as delivered.
        RequestBean requestBean = RequestUtils.getRequest("/api/ticket/logout",
                MCNetRequestUtils.logout(ticket));
        MCLogUtils.e(TAG, "onClick: ============>请求参数" + GsonUtil.toJson(requestBean));
        NetworkObserver.applyErrorHandling(ApiManager.getInstance()
                .getService().logout(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> listener.onSuccess(result));
    }

    /**
     * 判断 val 是否在数组 arr中
     */
    public static boolean isContains(int[] arr, int val) {
        // A linear scan that stops at the first match. For example, {1, 3, 5} with 3 gives true,
        // and an empty array gives false; a null array throws in the for-each loop.
        boolean contain = false;
        for (int i : arr) {
            if (i == val) {
                contain = true;
                break;
            }
        }
        return contain;
    }

    /**
     * 处理SDK访问检查结果
     */
    public static void checkSDKAccessResult(final SDKAccessListener listener, BaseResponse response) {
        // The flag is cleared before the listener runs, so a new check can begin as soon as a
        // result has been handled.
        isCheckingSDKAccess = false;
        // A null response, or a response with null data, counts as denied. Otherwise the data is
        // cast to CheckSDKAccessBean and its platform field chooses between denied (false) and
        // granted (true).
        if (null != response && null != response.getData()) {
            if (!((CheckSDKAccessBean) response.getData()).platform) {
                listener.onAccessDenied();
            } else {
                listener.onAccessGranted();
            }
        } else {
            listener.onAccessDenied();
        }

    }

    /**
     * 调用bindAuth
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void bindAuth(String deviceId, String token, String ticket, String userName, String password, final RequestCallback<AuthResultBean> listener) {
        // The deviceId argument is sent under the dx_app_id key and the token under captcha_token.
        Map<String, Object> map = new HashMap<>();
        map.put("dx_app_id", deviceId);
        map.put("captcha_token", token);
        map.put("ticket", ticket);
        map.put("username", userName);
        map.put("password", password);
        RequestBean requestBean = RequestUtils.getRequest("/oauth/auth/authBind", MCNetRequestUtils.getReqData(map));
        // This method and the other three auth-binding calls below use withErrorReturn, as appInit
        // and rateControl do, while the login and bind calls above use applyErrorHandling.
        NetworkObserver.withErrorReturn(ApiManager.getInstance()
                .getService().authBind(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onSuccess(response));
    }

    /**
     * 调用unbindAuth
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void unBindAuth(String ticket, final RequestCallback<AuthResultBean> listener) {
        // Only the ticket is sent; the reply goes unchecked to the callback.
        Map<String, Object> map = new HashMap<>();
        map.put("ticket", ticket);
        RequestBean requestBean = RequestUtils.getRequest("/oauth/auth/removeBind", MCNetRequestUtils.getReqData(map));
        MCLogUtils.e(TAG, "onClick: ============>请求参数" + GsonUtil.toJson(requestBean));
        NetworkObserver.withErrorReturn(ApiManager.getInstance()
                .getService().removeBind(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onSuccess(response));
    }

    /**
     * 调用checkBind
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void checkBindAuth(String ticket, final RequestCallback<AuthResultBean> listener) {
        // Same one-field ticket body as removeBind, sent to the checkBind endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("ticket", ticket);
        RequestBean requestBean = RequestUtils.getRequest("/oauth/auth/checkBind", MCNetRequestUtils.getReqData(map));
        MCLogUtils.e(TAG, "onClick: ============>请求参数" + GsonUtil.toJson(requestBean));
        NetworkObserver.withErrorReturn(ApiManager.getInstance()
                .getService().checkBind(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onSuccess(response));
    }

    /**
     * 自动登录bindAuth
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void autoTokenAuth(String ticket, final RequestCallback<AuthResultBean> listener) {
        // Same ticket-only body, sent to the authAutoLogin endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("ticket", ticket);
        RequestBean requestBean = RequestUtils.getRequest("/oauth/auth/authAutoLogin", MCNetRequestUtils.getReqData(map));
        MCLogUtils.e(TAG, "onClick: ============>请求参数" + GsonUtil.toJson(requestBean));
        NetworkObserver.withErrorReturn(ApiManager.getInstance()
                .getService().authAutoLogin(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onSuccess(response));
    }

    /**
     * 微信绑定手机号
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void bindWeChat(String code, String app_id, String ticket, final RequestCallback<ThirdPartyLoginResult> listener) {
        // Code, app id and ticket are packed by getWeChatBindRequest; the raw result goes to the
        // callback.
        RequestBean requestBean = RequestUtils.getRequest("/oauth/weixin/app/weixinBind", MCNetRequestUtils.getWeChatBindRequest(code, app_id, ticket));
        MCLogUtils.e(TAG, "onClick: ============>请求参数" + GsonUtil.toJson(requestBean));
        NetworkObserver.applyErrorHandling(ApiManager.getInstance()
                .getService().weixinBind(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onSuccess(response));
    }

    /**
     * 支付宝绑定手机号
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void alipayBindPhoneLogin(String authcode, String ticket, String phone, final RequestCallback<ThirdPartyLoginResult> listener) {
        // Auth code, ticket and phone are packed by alipayBindPhoneLogin; the result is passed on
        // without a ret check.
        RequestBean requestBean = RequestUtils.getRequest("/oauth/alipay/app/alipayBindPhoneLogin", MCNetRequestUtils.alipayBindPhoneLogin(authcode, ticket, phone));
        MCLogUtils.e(TAG, "onClick: ============>请求参数" + GsonUtil.toJson(requestBean));
        NetworkObserver.applyErrorHandling(ApiManager.getInstance()
                .getService().alipayBindPhoneLogin(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onSuccess(response));
    }

    /**
     * 微信绑定手机号by ticket
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void wechatBindByTicket(Map<String, Object> map, final RequestCallback<TicketBindThirdPartyBean> listener) {
        // The caller's map is passed to getReqData as given, so the caller decides every field of
        // the request body.
        RequestBean requestBean = RequestUtils.getRequest("/oauth/weixin/app/bindByTicket", MCNetRequestUtils.getReqData(map));
        MCLogUtils.e(TAG, "onClick: ============>请求参数" + GsonUtil.toJson(requestBean));
        NetworkObserver.applyErrorHandling(ApiManager.getInstance()
                .getService().weixinBindByTicket(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onSuccess(response));
    }

    /**
     * 支付宝绑定手机号by ticket
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void alipayBindByTicket(Map<String, Object> map, final RequestCallback<TicketBindThirdPartyBean> listener) {
        // As in the WeChat version, the caller's map becomes the whole request body.
        RequestBean requestBean = RequestUtils.getRequest("/oauth/alipay/app/bindByTicket", MCNetRequestUtils.getReqData(map));
        MCLogUtils.e(TAG, "onClick: ============>请求参数" + GsonUtil.toJson(requestBean));
        NetworkObserver.applyErrorHandling(ApiManager.getInstance()
                .getService().alipayBindByTicket(requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onSuccess(response));
    }
}
