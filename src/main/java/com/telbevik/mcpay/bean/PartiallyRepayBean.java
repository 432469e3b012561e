/*
 * Mutable serializable holder filled through setters before the partial-repayment page reads it.
 */
package com.telbevik.mcpay.bean;

import java.io.Serializable;

/**
 * The partial-repayment page's data: the pay-advance answer and the order's remaining pay time.
 */
public class PartiallyRepayBean implements Serializable {
    /**
     * Null until set; serializing the bean writes it too, so its type must be serializable.
     */
    private AdvPayBean.AdvPayDataBean advPayBean;
    /**
     * Stays 0 until setPayTimeStamp is called.
     */
    private long payTimeStamp;

    public AdvPayBean.AdvPayDataBean getAdvPayBean() {
        return advPayBean;
    }

    public void setAdvPayBean(AdvPayBean.AdvPayDataBean advPayBean) {
        this.advPayBean = advPayBean;
    }

    public long getPayTimeStamp() {
        return payTimeStamp;
    }

    public void setPayTimeStamp(long payTimeStamp) {
        this.payTimeStamp = payTimeStamp;
    }
}
