/*
 * Part of the Wangfujing recharge stand-in (see RechargeSdk): the channel ("01" WeChat, "02"
 * Alipay) and the pay request JSON.
 */
package com.telbevik.pop_mobile;

public class RechargeRequest {
    public String payChannel;
    public String appPayRequest;
}
