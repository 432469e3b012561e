package com.telbevik.pop_mobile;

import com.telbevik.loginlibrary.bean.RegisterResultBean;
import com.telbevik.loginlibrary.bean.WeChatInfoResultBean;
import com.telbevik.loginlibrary.network.BaseResponse;

/**
 * Third-party login contract: authorize, log in, then load the user's avatar and name.
 */
public interface WeChatLoginPresenter {

    /**
     * 请求授权并登录
     * */
    void authorize();

    /**
     * 第三方登录接口的回调
     * @param baseResponse
     * */
    void onLoginSuccess(BaseResponse<RegisterResultBean> baseResponse);

    /**
     * 获取用户信息的回调
     * @param baseResponse
     * */
    void onGetUserInfo(BaseResponse<WeChatInfoResultBean> baseResponse);

    /**
     * 加载用户头像
     * @param headUrl
     * */
    void loadImgByUrl(String headUrl);

    /**
     * 加载用户缓存信息
     * */
    void loadUserInfo();

    /**
     * 检测第三方应用是否安装
     * @return true 安装了
     * */
    boolean isWeChatInstalled();
}
