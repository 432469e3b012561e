/*
 * Holds the pay-advance answer as nested Serializable types, so the whole tree can go into an
 * Intent extra or a Bundle. The envelope holds ret, the error and the data. AdvPayDataBean carries
 * the flow choice and the polling settings. ResultDataBean is one flat type for every next step;
 * each step fills only its own group of fields and leaves the rest unset. The fields have getters
 * but no setters, so callers can only read them.
 */
package com.telbevik.mcpay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the pay-advance request: how the payment goes on (jumpType), the pay app to call
 * (appPaySdk), the polling settings, and the data of the next step (resultData).
 */
public class AdvPayBean implements Serializable {

    /**
     * Unset fields keep Java defaults, 0 for ints and null for objects, so a missing ret reads as
     * 0. Error text can come from errorMsg or from error, and callers pick which to read.
     */
    private int ret;
    private String errorMsg;
    private ErrorBean error;
    private AdvPayDataBean data;

    public int getRet() {
        return ret;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ErrorBean getError() {
        return error;
    }

    public AdvPayDataBean getData() {
        return data;
    }

    /**
     * Code and message of a failed answer; a missing code reads as 0.
     */
    public static class ErrorBean implements Serializable {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class AdvPayDataBean implements Serializable {
        private String applyNo;
        /**
         * jumpType, appPaySdk, queryCount and queryInterval are ints, so an absent value cannot be
         * told apart from 0.
         */
        private int jumpType;
        private int appPaySdk;
        private int queryCount;
        private int queryInterval;
        /**
         * This appId is a field of its own, apart from any appId the pay screens get through their
         * Intents.
         */
        private String appId;
        private ResultDataBean resultData;

        public String getApplyNo() {
            return applyNo;
        }

        public int getJumpType() {
            return jumpType;
        }

        public int getAppPaySdk() {
            return appPaySdk;
        }

        public int getQueryCount() {
            return queryCount;
        }

        public int getQueryInterval() {
            return queryInterval;
        }

        public String getAppId() {
            return appId;
        }

        public ResultDataBean getResultData() {
            return resultData;
        }

        /**
         * A reader should rely only on its own group's fields; the others stay null, or 0 for
         * pageType.
         */
        public static class ResultDataBean implements Serializable {
            // page, dialog and QR-code data
            private String data;
            private String title;
            private String msg;
            private String code;
            private int pageType;
            /**
             * The same type AddBankCardActivity takes as its bank, so it can be passed straight on
             * to launchBindCard.
             */
            private BindBankCardBean pageParams;
            private List<ButtonGroupBean> buttonGroup;
            // WeChat pay request
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * timestamp is kept as a String, so no number conversion happens here.
             */
            private String timestamp;
            private String sign;
            // Alipay and UnionPay
            private String params;
            private String sign_type;
            private String third_trade_url;
            private String mode;
            private ThirdTradeDataBean third_trade_data;
            // partial repayment
            private String payMoney;
            private String orderMoney;
            private String debtMoney;
            private String balanceMoney;
            private String agentPayDesc;

            public String getData() {
                return data;
            }

            public String getTitle() {
                return title;
            }

            public String getMsg() {
                return msg;
            }

            public String getCode() {
                return code;
            }

            public int getPageType() {
                return pageType;
            }

            public BindBankCardBean getPageParams() {
                return pageParams;
            }

            public List<ButtonGroupBean> getButtonGroup() {
                return buttonGroup;
            }

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }

            public String getParams() {
                return params;
            }

            public String getSign_type() {
                return sign_type;
            }

            public String getThird_trade_url() {
                return third_trade_url;
            }

            public String getMode() {
                return mode;
            }

            public ThirdTradeDataBean getThird_trade_data() {
                return third_trade_data;
            }

            public String getPayMoney() {
                return payMoney;
            }

            public String getOrderMoney() {
                return orderMoney;
            }

            public String getDebtMoney() {
                return debtMoney;
            }

            public String getBalanceMoney() {
                return balanceMoney;
            }

            public String getAgentPayDesc() {
                return agentPayDesc;
            }

            /**
             * One entry of buttonGroup, with its own jumpType and jumpData, separate from the
             * jumpType of AdvPayDataBean.
             */
            public static class ButtonGroupBean implements Serializable {
                private String name;
                private int jumpType;
                private String jumpData;

                public String getName() {
                    return name;
                }

                public int getJumpType() {
                    return jumpType;
                }

                public String getJumpData() {
                    return jumpData;
                }
            }

            public static class ThirdTradeDataBean implements Serializable {
                private String targetSys;
                private String sdkPayChannel;
                /**
                 * Typed Object, so its runtime class depends on how the bean was filled, and
                 * callers must check it before any cast.
                 */
                private Object appPayRequest;

                public String getTargetSys() {
                    return targetSys;
                }

                public String getSdkPayChannel() {
                    return sdkPayChannel;
                }

                public Object getAppPayRequest() {
                    return appPayRequest;
                }
            }
        }
    }
}
