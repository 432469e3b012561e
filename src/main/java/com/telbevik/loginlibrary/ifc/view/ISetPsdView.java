package com.telbevik.loginlibrary.ifc.view;

/**
 * Password entry view; each rule setter updates the hint for one password rule.
 */
public interface ISetPsdView extends ISubmitBaseView{
    /***
     * 获取密码
     */
    String getPsd();

    /**
     * 设置规则：不含空格
     * @param flag true 可用
     */
    void setRuleNoBlankEnable(boolean flag);

    /**
     * 设置规则：长度为6-20位
     * @param flag true 可用
     */
    void setRuleLengthEnable(boolean flag);

    /**
     * 设置规则：密码须包含字母、数字、符号中至少2种
     * @param flag true 可用
     */
    void setRuleLetterAndNumEnable(boolean flag);
}
