/*
 * Holds the constants that the login analytics code shares: page URLs built on one base address,
 * numeric page IDs, spm strings for click and exposure events, parameter key names and the integer
 * values sent under those keys. AnalysisUtils pairs each URL with the page ID of the same page
 * when it starts an event, so a URL and its ID must change together. Nothing is computed at run
 * time beyond joining the base address to each path.
 */
package com.telbevik.loginlibrary.global;

/**
 * Holds only static constants and no state, so every value is read straight from the class without
 * an instance.
 */
public class AnalysisConfig {
    /**
     * Every URL_* constant below is this base plus a path, so changing it moves all page URLs at
     * once; AnalysisUtils sends each URL as the event url next to the matching PAGE_ID_* value.
     */
    private static final String BASE_URL = "https://passport.example";
    // ================================================================= path
    /**
     * SDK 入口（入口页面）
     */
    public static final String URL_ENTER_SDK_PAGE = BASE_URL + "/intoSDK";
    /**
     * 退出 SDK 页面
     */
    public static final String URL_LEAVE_SDK_PAGE = BASE_URL + "/leaveSDK";
    /**
     * token 重置，确认账户登录信息错误时页面
     */
    public static final String URL_CONFIRM_ACCOUNT_FAIL_PAGE = BASE_URL + "/passport_fail";
    /**
     * 登录页面
     */
    public static final String URL_LOGIN_PAGE = BASE_URL + "/passport_enter";
    /**
     * 设置密码相关页面
     */
    public static final String URL_SET_PSD_PAGE = BASE_URL + "/passport_code";
    /**
     * 授权页面
     */
    public static final String URL_TEL_AUTH_PAGE = BASE_URL + "/passport_tel";
    /**
     * 账号导入页面
     */
    public static final String URL_BIND_TEL_PAGE = BASE_URL + "/passport_tel_bind";
    /**
     * 闪验页面
     */
    public static final String URL_SHANYAN_PAGE = BASE_URL + "/flashcheck";
    /**
     * 结果页
     */
    public static final String URL_RESULT_PAGE = BASE_URL + "/result_page";
    /**
     * 安全验证短信验证码
     */
    public static final String URL_SMS_VERIFY_PAGE = BASE_URL + "/safe_message";
    // ================================================================= id
    /**
     * 登录页
     */
    public static final int PAGE_ID_LOGIN = 3672;
    /**
     * 授权页面
     */
    public static final int PAGE_ID_TEL_AUTH = 3673;
    /**
     * 帐号导入页
     */
    public static final int PAGE_ID_BIND_TEL = 3674;
    /**
     * 设置密码页面
     */
    public static final int PAGE_ID_SET_PSD = 3675;
    /**
     * 闪验页面
     */
    public static final int PAGE_ID_SHAN_YAN = 3676;
    /**
     * 进入 SDK id
     */
    public static final int PAGE_ID_ENTER_SDK = 3677;
    /**
     * 退出 SDK id
     */
    public static final int PAGE_ID_LEAVE_SDK = 3678;
    /**
     * token 重置时 确认账户信息错误页面 id
     */
    public static final int PAGE_ID_CONFIRM_ACCOUNT_FAIL = 3679;
    /**
     * 结果页页面
     */
    public static final int PAGE_ID_RESULT_PAGE = 3741;
    /**
     * 安全验证短信验证码页面
     */
    public static final int PAGE_ID_SMS_VERIFY = 3922;
    // ================================================================= 事件 spm
    public static final String SPM_LOGIN_PAGE_WX_LOGIN = "n.3672.6847";
    /**
     * Each spm has the form n.<page id>.<number>, and the middle part equals the ID of the page
     * the event belongs to; for example, every login-page spm carries 3672, which is
     * PAGE_ID_LOGIN.
     */
    public static final String SPM_LOGIN_PAGE_TEL_LOGIN = "n.3672.6845";
    /**
     * Sent by loginPageLogin, which adds enter_source and also adds is_choice unless the caller
     * passed -1.
     */
    public static final String SPM_LOGIN_PAGE_LOGIN = "n.3672.6848";
    public static final String SPM_LOGIN_PAGE_ZFB_LOGIN = "n.3672.6846";
    /**
     * Sent by loginPageGetVerifyCode and by loginPageGetSoundVerifyCode for the next spm; both put
     * the caller's popup button category under enter_source rather than under a key of its own.
     */
    public static final String SPM_LOGIN_PAGE_GET_VERTIFY_CODE = "n.3672.6852";
    public static final String SPM_LOGIN_PAGE_SOUND_VERTIFY_CODE = "n.3672.6853";
    public static final String SPM_LOGIN_PAGE_PSD_LOGIN = "n.3672.6851";
    public static final String SPM_LOGIN_SMS_LOGIN = "n.3672.6849";
    /**
     * SPM_TEL_AUTH_PAGE_QA below ends in the same 7227 but has the authorization page's 3673 in
     * the middle, so only the page segment tells the two events apart.
     */
    public static final String SPM_LOGIN_PAGE_QA = "n.3672.7227";
    public static final String SPM_LOGIN_FORGET_PSD = "n.3672.6850";
    public static final String SPM_TEL_AUTH_PAGE_QA = "n.3673.7227";
    /**
     * Bind-phone spm values, with 3674 in the middle, go out through analysisBindPhonePage; the
     * dialog one is sent as an exposure with type 8, and the other three use TYPE_LOGIN, value 2,
     * as the event type.
     */
    public static final String SPM_BIND_PHONE_PAGE_CLOSE = "n.3674.6857";
    public static final String SPM_BIND_PHONE_PAGE_WX_BIND_DIALOG = "n.3674.6855";
    public static final String SPM_BIND_PHONE_PAGE_BIND_WX = "n.3674.6858";
    public static final String SPM_BIND_PHONE_PAGE_BIND_ZFB = "n.3674.6856";
    public static final String SPM_TEL_AUTH_PAGE_CHANGE_TEL_NUM = "n.3673.6854";
    /**
     * Both set-password spm values are sent with TYPE_LOGIN, value 2, as the event type; the
     * confirm event also carries code_source and source.
     */
    public static final String SPM_SET_PSD_PAGE_IGNORE = "n.3675.6859";
    public static final String SPM_SET_PSD_PAGE_CONFIRM = "n.3675.6860";
    // ================================================================= 字段 key
    /**
     * 操作源 1 - 从微信点击登录
     * 2- 支付宝点击登录
     * 3-密码登录
     * 4- 短信登录
     * 5- 闪验登录
     * 6- 第三方授权成功绑定手机号页面
     * 7- 第三方授权失败确认账户信息绑定手机号页面
     * 8- 第三方授权失败绑定手机号接口失败页面
     * 9- 第三方授权失败确认账户信息绑定手机号失败页面
     * 10-在授权界面点击密码登录后产生的短信验证
     */
    public static final String KEY_SOURCE = "source";
    /**
     * 进入sdk时的时间戳
     */
    public static final String KEY_TIME_STAMP = "time_stamp";
    /**
     * 操作类型： 1-注册
     * 2-登录
     */
    public static final String KEY_TYPE = "type";

    /**
     * 登录页(进入点) 1-取消点击进入 2-登录点击进入 I中间页(密码相关页面:账号密码登录验证码页面,设置密码页面) 10-动画自动跳入 11-loading按钮点击进入
     * 12-跨省登录设置密码点击进入
     * 13-根据遗留bug，导致来自过程验证，该事件绑定失败
     * 14-该手机发送次数过多导致发送短信
     */
    public static final String KEY_ENTER_SOURCE = "enter_source";
    /**
     * 操作时长
     */
    public static final String KEY_LOGIN_TIME = "enter_time";

    public static final String KEY_BUSINESS_SOURCE = "business_source";
    /**
     * Carries CODE_SOURCE_SET_PSD or CODE_SOURCE_CHANGE_PSD on set-password page events.
     */
    public static final String KEY_CODE_SOURCE = "code_source";

    /**
     * 结果页类型 1-网络中断失败 2-响应返回失败 3-第三方授权失败 4-短信转账失败 5-登录注册成功
     */
    public static final String KEY_RESULT_TYPE = "result_type";
    /**
     * On result-page events this holds either a third-party message or, for server responses, the
     * ret code as text; a null or empty message is sent as an empty string.
     */
    public static final String KEY_MESSAGE = "message";

    // 操作时长 time
    public static final String KEY_TIME = "time";


    /**
     * 退出sdk点击的是 1-取消按钮 2-登录成功
     */
    public static final String KEY_LEAVE_SOURCE = "leave_source";

    /**
     * 重置原因
     * 1-跨省登陆 2-账号常用设备未登录 3-密码过于简单
     */
    public static final String KEY_REASON = "reason";
    // ================================================================= value
    /**
     * 操作类型： 1-注册
     */
    public static final int TYPE_REGISTER = 1;
    /**
     * 操作类型： 2-登录
     */
    public static final int TYPE_LOGIN = 2;
    /**
     * 登录：1 - 从微信点击登录
     */
    public static final int LOGIN_FROM_WX = 1;
    /**
     * 登录：2 - 支付宝点击登录
     */
    public static final int LOGIN_FROM_ZFB = 2;
    /**
     * 登录：3 - 密码登录
     */
    public static final int LOGIN_FROM_PSD = 3;
    /**
     * 登录：4 - 短信登录
     */
    public static final int LOGIN_FROM_SMS = 4;
    /**
     * 登录：5 - 闪验登录
     */
    public static final int LOGIN_FROM_SHANYAN = 5;
    /**
     * 登录：6 - 第三方授权成功绑定手机号页面
     */
    public static final int LOGIN_FROM_BIND_TEL = 6;
    /**
     * 登录：7 - 第三方授权失败确认账户信息绑定手机号页面
     */
    public static final int LOGIN_FROM_CONFIRM_ACCOUNT = 7;
    /**
     * 登录：8- 第三方授权失败绑定手机号接口失败页面
     */
    public static final int LOGIN_FROM_BIND_TEL_ERROR = 8;
    /**
     * 登录：9- 第三方授权失败确认账户信息绑定手机号失败页面
     */
    public static final int LOGIN_FROM_CONFIRM_ACCOUNT_ERROR = 9;
    /**
     * 登录：10-在授权界面点击密码登录后产生的短信验证
     */
    public static final int LOGIN_FROM_SMS_VERIFY = 10;




    /**
     * 结果页类型 1-网络中断失败
     */
    public static final int RESULT_TYPE_NETWORK_ERROR = 1;
    /**
     * 结果页类型 2-响应返回失败
     */
    public static final int RESULT_TYPE_RESPONSE_ERROR = 2;
    /**
     * 结果页类型 3-第三方授权失败
     */
    public static final int RESULT_TYPE_WX_FAILED = 3;
    /**
     * 结果页类型 4-短信验证失败
     */
    public static final int RESULT_TYPE_ZFB_FAILED = 4;
    /**
     * 结果页类型 5-登录注册成功
     */
    public static final int RESULT_TYPE_SUCCESS = 5;

    /**
     * 退出sdk类型 1-取消按钮
     */
    public static final int LEAVE_SOURCE_CLOSE = 1;
    /**
     * 退出sdk类型 2-登录成功
     */
    public static final int LEAVE_SOURCE_LOGIN_SUCCESS = 2;

    /**
     * 重置原因 1-跨省登陆
     */
    public static final int REASON_CROSS_PROVINCE_LOGIN = 1;
    /**
     * 重置原因 2-账号常用设备未登录
     */
    public static final int REASON_NOT_COMMON_USE = 2;
    /**
     * 重置原因 3-密码过于简单
     */
    public static final int REASON_WEAK_PWD = 3;

    /**
     * 点击界面来自的input，选填
     * 10表示来自过程验证短信验证码弹窗
     */
    public static final int INTERCEPT_FROM_PROCESS = 10;

    /**
     * 设置密码页面的验证码来自 1-首次设置密码 2-变更密码
     */
    public static final int CODE_SOURCE_SET_PSD = 1;
    /**
     * Neither set-password method checks the code source, so any other integer passed in is sent
     * as given.
     */
    public static final int CODE_SOURCE_CHANGE_PSD = 2;
}
