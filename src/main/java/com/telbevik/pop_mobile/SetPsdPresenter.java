package com.telbevik.pop_mobile;

import com.telbevik.loginlibrary.bean.RegisterResultBean;
import com.telbevik.loginlibrary.network.BaseResponse;

/**
 * Password setting contract; the rule checks feed both the rule hints and the submit button state.
 */
public interface SetPsdPresenter {

    /**
     * 设置密码
     * @param ticket 授权码
     */
    void submitPassword(String ticket);

    /**
     * 设置密码成功回调
     */
    void onSetPsdSuccess(BaseResponse<RegisterResultBean> baseResponse);

    /**
     * 设置密码按钮是否可用
     * @return true 可用
     */
    boolean checkAllRules();

    /***
     * 判断密码规则是否满足
     * 规则一： 不含空格
     * @return true 符合
     */
    boolean checkNoBlank();

    /***
     * 判断密码规则是否满足
     * 规则二： 长度为6-20位
     * @return true 符合
     */
    boolean checkLength();

    /***
     * * 判断密码规则是否满足
     * * 规则三：密码须包含字母、数字、符号中至少2种
     * @return true 符合
     */
    boolean checkLetterAndNum();
}
