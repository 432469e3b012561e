package com.telbevik.mcpay.bean;

/**
 * The bank of a card number.
 */
public class GetBankByCardNoResult extends PayBaseResultBean<BindBankCardBean> {
}
