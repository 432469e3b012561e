package com.telbevik.loginlibrary.ifc.view;

/**
 * Adds the second password entry needed to check that both entries match.
 */
public interface ISetNewPsdView extends ISetPsdView {

    /**
     * 规则：第二次密码输入
     */
    String getSecondPsd();

    /**
     * 更新规则：密码两次输入是否相等
     * @param flag true 相等
     */
    void setRuleTwoPsdEquallyEnable(boolean flag);
}
