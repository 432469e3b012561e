package com.telbevik.pop_mobile;

/**
 * Adds the second password entry needed to check that both entries match.
 */
public interface ChangePsdView {

    /**
     * 规则：第一次密码输入
     */
    String getFirstPsd();

    /**
     * 规则：第二次密码输入
     */
    String getSecondPsd();

    /**
     * 确认按钮是否可用
     * @param flag true 可用
     */
    void setLoginEnable(boolean flag);
}
