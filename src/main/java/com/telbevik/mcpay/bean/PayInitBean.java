/*
 * Describes an initialisation result: an int ret, an errorMsg text, an ErrorBean and a
 * PayInitBaseBean payload, repeating the shape of PayBaseResultBean without extending it. The
 * payload holds order and user details, several long amounts each beside a String money text,
 * flags stored as ints, and three lists of PayCardBean entries split into bank, other and balance
 * groups. Every type here is a mutable Serializable holder with no logic, so whoever fills the
 * fields is responsible for keeping related ones consistent.
 */
package com.telbevik.mcpay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Because it does not extend PayBaseResultBean, code written against that generic envelope cannot
 * accept an instance of this class.
 */
public class PayInitBean implements Serializable{

    private int ret;
    private String errorMsg;
    /**
     * PayInitBean.ErrorBean, declared at the bottom of this file; it is not the same type as
     * PayResultBean.ErrorBean, even though both carry a code and a msg.
     */
    private ErrorBean error;
    /**
     * Null until setData is called, so anyone reading getData() must handle that case.
     */
    private PayInitBaseBean data;

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public void setData(PayInitBaseBean data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ErrorBean getError() {
        return error;
    }

    public PayInitBaseBean getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without a PayInitBean instance; its fields read null, 0
     * or false until their setters run.
     */
    public static class PayInitBaseBean  implements Serializable{

        /**
         * userId and userType are both plain Strings, and userType is not an enum, so any text is
         * stored as given.
         */
        private String userId;
        private String userType;
        private String requestId;
        private String orderId;
        /**
         * timestamp, expireTime and orderTime are all long values, and this class enforces no
         * relation between them, for example that expireTime comes after orderTime.
         */
        private long timestamp;
        private String title;
        private String remark;
        private String successUrl;
        private String payUrl;
        /**
         * transType, cityId and agentId are plain ints that default to 0, and no range is checked
         * on them.
         */
        private int transType;
        /**
         * payMoney, debtMoney, originalPayMoney and orderMoney are text, while payAmount,
         * debtAmount and orderAmount are long; the String and long forms are set separately and
         * never reconciled here.
         */
        private String payMoney;
        private String debtMoney;
        private long debtAmount;
        private String originalPayMoney;
        private long payAmount;
        private long orderAmount;
        /**
         * The accessors are isMorePay() and setMorePay(), so JavaBeans introspection reports the
         * property as morePay while the field is named isMorePay; a mapper that works by field
         * name and one that works by accessor will use different keys.
         */
        private boolean isMorePay;
        private String orderMoney;
        private String bankPromote;
        private int cityId;
        private long expireTime;
        private String goodsName;
        private int agentId;
        private String paySecret;
        private long orderTime;
        private String payButtonText;
        /**
         * Another int flag that defaults to 0; any int is accepted.
         */
        private int isNeedPassword;
        /**
         * This balance is a String, while PayCardBean.balance below is a long; the two are
         * separate fields with no link between them.
         */
        private String balance;
        /**
         * All three channel lists share the PayCardBean element type, and each may be null or
         * empty independently of the others.
         */
        private List<PayCardBean> bankChannels;
        private List<PayCardBean> otherChannels;
        private List<PayCardBean> balanceChannels;

        public String getUserId() {
            return userId;
        }

        public String getUserType() {
            return userType;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getOrderId() {
            return orderId;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getSuccessUrl() {
            return successUrl;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public int getTransType() {
            return transType;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public String getDebtMoney() {
            return debtMoney;
        }

        public long getDebtAmount() {
            return debtAmount;
        }

        public String getOriginalPayMoney() {
            return originalPayMoney;
        }

        public long getPayAmount() {
            return payAmount;
        }

        public long getOrderAmount() {
            return orderAmount;
        }

        public boolean isMorePay() {
            return isMorePay;
        }

        public String getOrderMoney() {
            return orderMoney;
        }

        public String getBankPromote() {
            return bankPromote;
        }

        public int getCityId() {
            return cityId;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getAgentId() {
            return agentId;
        }

        public String getPaySecret() {
            return paySecret;
        }

        public long getOrderTime() {
            return orderTime;
        }

        public String getPayButtonText() {
            return payButtonText;
        }

        public int getIsNeedPassword() {
            return isNeedPassword;
        }

        public String getBalance() {
            return balance;
        }

        public List<PayCardBean> getBankChannels() {
            return bankChannels;
        }

        public List<PayCardBean> getOtherChannels() {
            return otherChannels;
        }

        public List<PayCardBean> getBalanceChannels() {
            return balanceChannels;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSuccessUrl(String successUrl) {
            this.successUrl = successUrl;
        }

        public void setPayUrl(String payUrl) {
            this.payUrl = payUrl;
        }

        public void setTransType(int transType) {
            this.transType = transType;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public void setDebtMoney(String debtMoney) {
            this.debtMoney = debtMoney;
        }

        public void setDebtAmount(long debtAmount) {
            this.debtAmount = debtAmount;
        }

        public void setOriginalPayMoney(String originalPayMoney) {
            this.originalPayMoney = originalPayMoney;
        }

        public void setPayAmount(long payAmount) {
            this.payAmount = payAmount;
        }

        public void setOrderAmount(long orderAmount) {
            this.orderAmount = orderAmount;
        }

        /**
         * The parameter is named morePay rather than isMorePay, so the bare field name refers to
         * the field without a this. qualifier.
         */
        public void setMorePay(boolean morePay) {
            isMorePay = morePay;
        }

        public void setOrderMoney(String orderMoney) {
            this.orderMoney = orderMoney;
        }

        public void setBankPromote(String bankPromote) {
            this.bankPromote = bankPromote;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setAgentId(int agentId) {
            this.agentId = agentId;
        }

        public void setPaySecret(String paySecret) {
            this.paySecret = paySecret;
        }

        public void setOrderTime(long orderTime) {
            this.orderTime = orderTime;
        }

        public void setPayButtonText(String payButtonText) {
            this.payButtonText = payButtonText;
        }

        public void setIsNeedPassword(int isNeedPassword) {
            this.isNeedPassword = isNeedPassword;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        /**
         * Stores the caller's list without copying it, so later changes to that list show through
         * getBankChannels(), and changes made through the getter reach the caller's list.
         */
        public void setBankChannels(List<PayCardBean> bankChannels) {
            this.bankChannels = bankChannels;
        }

        public void setOtherChannels(List<PayCardBean> otherChannels) {
            this.otherChannels = otherChannels;
        }

        public void setBalanceChannels(List<PayCardBean> balanceChannels) {
            this.balanceChannels = balanceChannels;
        }


        /**
         * Nested inside PayInitBaseBean, so outside code names it
         * PayInitBean.PayInitBaseBean.PayCardBean; one instance describes one entry in any of the
         * three channel lists.
         */
        public static class PayCardBean  implements Serializable{

            private int channelId;
            private int channelType;
            private String channelTypeName;
            /**
             * amount and balance are long, while balanceMoney and payMoney are text; no setter
             * keeps these pairs in step.
             */
            private long amount;
            private long balance;
            /**
             * isOnly, isChecked, isAddBank and isRecommend are int flags, not booleans, and
             * default to 0; available is the only boolean field in this class.
             */
            private int isOnly;
            private int isChecked;
            private String contractNo;
            private int isAddBank;
            private int isRecommend;
            private String balanceMoney;
            private boolean available;
            private String promote;
            private String checkTips;
            private String rechargeUrl;
            private String floatTips;
            private String subCl;
            private String tips;
            /**
             * A plain int, and nothing in this class sorts or compares entries by it.
             */
            private int weight;
            private String img;
            private String payMoney;

            public int getChannelId() {
                return channelId;
            }

            public int getChannelType() {
                return channelType;
            }

            public String getChannelTypeName() {
                return channelTypeName;
            }

            public long getAmount() {
                return amount;
            }

            public long getBalance() {
                return balance;
            }

            public int getIsOnly() {
                return isOnly;
            }

            public int getIsChecked() {
                return isChecked;
            }

            public String getContractNo() {
                return contractNo;
            }

            public int getIsAddBank() {
                return isAddBank;
            }

            public int getIsRecommend() {
                return isRecommend;
            }

            public String getBalanceMoney() {
                return balanceMoney;
            }

            /**
             * Uses the is-prefix form, so introspection names this property available, which
             * matches the field name.
             */
            public boolean isAvailable() {
                return available;
            }

            public String getPromote() {
                return promote;
            }

            public String getCheckTips() {
                return checkTips;
            }

            public String getRechargeUrl() {
                return rechargeUrl;
            }

            public String getFloatTips() {
                return floatTips;
            }

            public String getSubCl() {
                return subCl;
            }

            public String getTips() {
                return tips;
            }

            public int getWeight() {
                return weight;
            }

            public void setChannelId(int channelId) {
                this.channelId = channelId;
            }

            public void setChannelType(int channelType) {
                this.channelType = channelType;
            }

            public void setChannelTypeName(String channelTypeName) {
                this.channelTypeName = channelTypeName;
            }

            /**
             * Accepts any long, including negative values, and no check ties it to balance.
             */
            public void setAmount(long amount) {
                this.amount = amount;
            }

            public void setBalance(long balance) {
                this.balance = balance;
            }

            public void setIsOnly(int isOnly) {
                this.isOnly = isOnly;
            }

            /**
             * Nothing here stops several entries in one list from having isChecked set at the same
             * time.
             */
            public void setIsChecked(int isChecked) {
                this.isChecked = isChecked;
            }

            public void setContractNo(String contractNo) {
                this.contractNo = contractNo;
            }

            public void setIsAddBank(int isAddBank) {
                this.isAddBank = isAddBank;
            }

            public void setIsRecommend(int isRecommend) {
                this.isRecommend = isRecommend;
            }

            public void setBalanceMoney(String balanceMoney) {
                this.balanceMoney = balanceMoney;
            }

            public void setAvailable(boolean available) {
                this.available = available;
            }

            public void setPromote(String promote) {
                this.promote = promote;
            }

            public void setCheckTips(String checkTips) {
                this.checkTips = checkTips;
            }

            public void setRechargeUrl(String rechargeUrl) {
                this.rechargeUrl = rechargeUrl;
            }

            public void setFloatTips(String floatTips) {
                this.floatTips = floatTips;
            }

            public void setSubCl(String subCl) {
                this.subCl = subCl;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(String payMoney) {
                this.payMoney = payMoney;
            }
        }
    }

    /**
     * Separate from PayResultBean.ErrorBean and from the AdvPayBean ErrorBean used by
     * PayBaseResultBean, so values must be copied field by field to move between them.
     */
    public static class ErrorBean implements Serializable {

        /**
         * code defaults to 0 and msg to null if they are never set, so a code of 0 alone cannot
         * tell an unset error from one set to 0.
         */
        private int code;
        private String msg;

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
