/*
 * Declares the HTTP calls of the login library as a Retrofit service interface, covering session
 * checks, password and code login, one-tap login, WeChat and Alipay login and binding, invite
 * codes and app init. Every method except getImageCode is a POST that serializes a RequestBean as
 * the request body and emits a BaseResponse wrapping the typed result. getImageCode is the only
 * GET; it sends the phone number as a query parameter and emits the raw body as a String. Because
 * the return types are RxJava Observables, the Retrofit instance that builds this interface needs
 * an RxJava call adapter registered. The request is made when the Observable is subscribed.
 */
package com.telbevik.loginlibrary.req.api;

import com.telbevik.loginlibrary.bean.AuthResultBean;
import com.telbevik.loginlibrary.bean.CheckNeedImgCodeBean;
import com.telbevik.loginlibrary.bean.CheckSDKAccessBean;
import com.telbevik.loginlibrary.bean.CheckSessionBean;
import com.telbevik.loginlibrary.bean.InviteCodeBean;
import com.telbevik.loginlibrary.bean.RegisterResultBean;
import com.telbevik.loginlibrary.bean.RequestBean;
import com.telbevik.loginlibrary.bean.ServerTimeResultBean;
import com.telbevik.loginlibrary.bean.ThirdPartyLoginResult;
import com.telbevik.loginlibrary.bean.TicketBindThirdPartyBean;
import com.telbevik.loginlibrary.bean.WeChatInfoResultBean;
import com.telbevik.loginlibrary.bean.ZfbInfoResultBean;
import com.telbevik.loginlibrary.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation, so this interface holds no state and no call depends on
 * another. Whether a path starts with a slash changes the final URL. A path without one is
 * resolved against the base URL's path, while a path with one replaces that path and keeps only
 * the host. For example, with a base URL whose path is "/app/", "api/passport/register" resolves
 * to "/app/api/passport/register", but "/oauth/auth/authBind" resolves to "/oauth/auth/authBind"
 * on the same host. A changed path, base URL or leading slash therefore changes which endpoint is
 * reached.
 */
public interface ApiService {

    /**
     * token登录
     */
    @POST("/oauth/auth/authAutoLogin")
    Observable<BaseResponse<AuthResultBean>> authAutoLogin(@Body RequestBean request);

    /**
     * 获取移动授权token
     */
    @POST("/oauth/auth/authBind")
    Observable<BaseResponse<AuthResultBean>> authBind(@Body RequestBean request);

    /**
     * 查询移动授权token
     */
    @POST("/oauth/auth/checkBind")
    Observable<BaseResponse<AuthResultBean>> checkBind(@Body RequestBean request);

    /**
     * 解绑移动授权token
     */
    @POST("/oauth/auth/removeBind")
    Observable<BaseResponse<AuthResultBean>> removeBind(@Body RequestBean request);

    /**
     * 一键登录
     */
    @POST("/oauth/agentAuth/shanyanOneLogin")
    Observable<BaseResponse<RegisterResultBean>> oneLogin(@Body RequestBean request);


    /**
     * 动态获取商户信息
     */
    @POST("api/passport/compositeApplication")
    Observable<BaseResponse<RegisterResultBean>> compositeApplication(@Body RequestBean request);

    /**
     * 获取阿里的用户信息
     */
    @POST("/oauth/alipay/app/userinfo")
    Observable<BaseResponse<ZfbInfoResultBean>> alipayUserInfo(@Body RequestBean request);

    /**
     * 支付宝登录
     */
    @POST("/oauth/alipay/app/alipayCodeLogin")
    Observable<BaseResponse<RegisterResultBean>> alipayCodeLogin(@Body RequestBean bodyString);

    /**
     * 支付宝登录绑定手机号
     */
    @POST("/oauth/alipay/app/alipayBindPhoneLogin")
    Observable<BaseResponse<ThirdPartyLoginResult>> alipayBindPhoneLogin(@Body RequestBean bodyString);


    /**
     * 登录合法性检查
     */
    @POST("/oauth/agentAuth/loginValidate")
    Observable<BaseResponse<RegisterResultBean>> loginValidate(@Body RequestBean bodyString);

    /**
     * 一键登录合法性检查
     */
    @POST("/api/passport/rateControl")
    Observable<BaseResponse<CheckSDKAccessBean>> rateControl(@Body RequestBean bodyString);
    /**
     * 检查是否为弱密码
     */
    @POST("api/passport/checkWeakPassword")
    Observable<BaseResponse<Boolean>> checkWeakPassword(@Body RequestBean bodyString);


    /**
     * ticket/checkSession
     * 登录态验证
     */
    @POST("api/ticket/checkSession")
    Observable<BaseResponse<CheckSessionBean>> checkSession(@Body RequestBean bodyString);
    /**
     * api/ticket/logout
     * 退出当前登录
     */
    @POST("api/ticket/logout")
    Observable<BaseResponse<Boolean>> logout(@Body RequestBean bodyString);

    /**
     * 手机号注册
     */
    @POST("api/passport/register")
    Observable<BaseResponse<RegisterResultBean>> registerByPassport(@Body RequestBean bodyString);

    /**
     * 验证码登录
     */
    @POST("api/passport/loginByCode")
    Observable<BaseResponse<RegisterResultBean>> loginByCode(@Body RequestBean bodyString);

    /**
     * 设置登录密码
     */
    @POST("api/passport/setPassword")
    Observable<BaseResponse<RegisterResultBean>> setPassword(@Body RequestBean bodyString);

    /**
     * 密码登录
     */
    @POST("oauth/slider/loginByPwd")
    Observable<BaseResponse<RegisterResultBean>> loginByPwd(@Body RequestBean bodyString);

    /**
     * 小程序登录
     */
    @POST("api/passport/miniLogin")
    Observable<BaseResponse<RegisterResultBean>> miniLogin(@Body RequestBean bodyString);
    /**
     * 发送验证码
     */
    @POST("oauth/slider/sendAuthCode")
    Observable<BaseResponse<Boolean>> sendAuthCode(@Body RequestBean bodyString);

    /**
     * 获取图形验证码
     */
    @GET("get/auth/getImgCode")
    Observable<String> getImageCode(@Query("phone") String phone);
    /**
     * 检查是否需要展示图形验证码
     */
    @POST("api/auth/checkNeedImgCode")
    Observable<BaseResponse<CheckNeedImgCodeBean>> checkNeedImgCode(@Body RequestBean bodyString);

    /**
     * 外呼登录合法性检查
     */
    @POST("oauth/slider/compositePhone")
    Observable<BaseResponse<RegisterResultBean>> compositePhone(@Body RequestBean bodyString);

    /**
     * 微信登录用户信息
     */
    @POST("/oauth/weixin/app/userinfo")
    Observable<BaseResponse<WeChatInfoResultBean>> weixinUserInfo(@Body RequestBean bodyString);

    /**
     * 微信登录
     */
    @POST("/oauth/weixin/app/weixinCodeLogin")
    Observable<BaseResponse<RegisterResultBean>> weixinCodeLogin(@Body RequestBean bodyString);

    /**
     * 微信登录绑定已存在账户
     */
    @POST("/oauth/weixin/app/weixinBind")
    Observable<BaseResponse<ThirdPartyLoginResult>> weixinBind(@Body RequestBean bodyString);

    /**
     * 获取server time
     */
    @POST("/api/passport/appInit")
    Observable<BaseResponse<ServerTimeResultBean>> appInit(@Body RequestBean request);

    /**
     * 提交邀请码
     */
    @POST("api/passport/acceptInvite")
    Observable<BaseResponse<Boolean>> acceptInvite(@Body RequestBean request);

    /**
     * 检查邀请码
     */
    @POST("api/passport/checkInvite")
    Observable<BaseResponse<Boolean>> checkInvite(@Body RequestBean request);

    /**
     * 获取邀请码
     */
    @POST("api/passport/getInviteCode")
    Observable<BaseResponse<InviteCodeBean>> getInviteCode(@Body RequestBean request);

    /**
     * 获取邀请人邀请码
     */
    @POST("api/passport/getInviter")
    Observable<BaseResponse<InviteCodeBean>> getInviter(@Body RequestBean request);

    //v2版本的
    /**
     * 一键登录
     */
    @POST(" /oauth/agentAuth/shanyanOneLoginV2")
    Observable<BaseResponse<RegisterResultBean>> oneLoginV2(@Body RequestBean request);

    /**
     * 微信一键登录绑定
     */

    @POST("/oauth/weixin/app/shanyanBindWeixinV2")
    Observable<BaseResponse<ThirdPartyLoginResult>> shanyanBindWeixinV2(@Body RequestBean request);

    /**
     * 支付宝一键登录绑定
     */

    @POST("/oauth/alipay/app/shanyanBindAlipayV2")
    Observable<BaseResponse<ThirdPartyLoginResult>> shanyanBindAlipayV2(@Body RequestBean request);

    /**
     * This is the Alipay one-tap binding call at the path without the V2 suffix, matching
     * shanyanBindWeixin below it, while shanyanBindAlipayV2 above posts to the V2 path. Both
     * Alipay binding calls take the same RequestBean and emit a ThirdPartyLoginResult, so the
     * caller alone picks which endpoint is hit. Nothing in this interface limits use to one of
     * them.
     */
    @POST("/oauth/alipay/app/shanyanBindAlipay")
    Observable<BaseResponse<ThirdPartyLoginResult>> shanyanBindAlipay(@Body RequestBean request);

    /**
     * 微信一键登录绑定
     */
    @POST("/oauth/weixin/app/shanyanBindWeixin")
    Observable<BaseResponse<ThirdPartyLoginResult>> shanyanBindWeixin(@Body RequestBean request);

    /**
     * 支付宝绑定ticket
     */
    @POST("/oauth/alipay/app/bindByTicket")
    Observable<BaseResponse<TicketBindThirdPartyBean>> alipayBindByTicket(@Body RequestBean bodyString);

    /**
     * 微信扫码绑定ticket
     */
    @POST("/oauth/weixin/app/bindByTicket")
    Observable<BaseResponse<TicketBindThirdPartyBean>> weixinBindByTicket(@Body RequestBean bodyString);

}
