package com.telbevik.pop_mobile;

/**
 * Password entry view; each rule setter updates the hint for one password rule.
 */
public interface SetPsdView {
    /***
     * 获取密码
     */
    String getPsd();

    /**
     * 确认按钮是否可用
     * @param flag true 可用
     */
    void setConfirmEnable(boolean flag);

    /**
     * 设置规则：不含空格
     * @param flag true 可用
     */
    void setNoBlankCheck(boolean flag);

    /**
     * 设置规则：长度为6-20位
     * @param flag true 可用
     */
    void setLengthCheck(boolean flag);

    /**
     * 设置规则：密码须包含字母、数字、符号中至少2种
     * @param flag true 可用
     */
    void setNumAndLetterCheck(boolean flag);
}
