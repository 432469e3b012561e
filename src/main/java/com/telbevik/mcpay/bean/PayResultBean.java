/*
 * Describes a pay outcome: ret, errorMsg and its own ErrorBean beside a PayResultDataBean payload,
 * mirroring PayBaseResultBean's fields without extending it. The payload carries a jump type, a
 * status int, an order number and a JumpDataBean that bundles a title, a message, a list of
 * PasswordFreeSetBean.WithoutLevelBean levels and a list of ButtonGroupBean buttons. Each button
 * again has a jumpType and a jumpData, so the jump pairing repeats one level down.
 */
package com.telbevik.mcpay.bean;

import java.io.Serializable;
import java.util.List;

public class PayResultBean implements Serializable {

    private PayResultDataBean data;
    private int ret;
    private String errorMsg;
    /**
     * PayResultBean.ErrorBean, which cannot be used in place of PayInitBean.ErrorBean even though
     * the fields match.
     */
    private ErrorBean error;

    public PayResultDataBean getData() {
        return data;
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

    public void setData(PayResultDataBean data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public static class PayResultDataBean implements Serializable{

        private int jumpType;
        /**
         * Here jumpData is a JumpDataBean object, while ButtonGroupBean.jumpData further down is a
         * String; the shared name does not mean a shared type.
         */
        private JumpDataBean jumpData;
        private String payOrderNo;
        /**
         * An int that defaults to 0, so an unset payStatus reads the same as one set to 0.
         */
        private int payStatus;

        public int getJumpType() {
            return jumpType;
        }

        public JumpDataBean getJumpData() {
            return jumpData;
        }

        public String getPayOrderNo() {
            return payOrderNo;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public void setJumpData(JumpDataBean jumpData) {
            this.jumpData = jumpData;
        }

        public void setPayOrderNo(String payOrderNo) {
            this.payOrderNo = payOrderNo;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public static class JumpDataBean implements Serializable{

            private String title;
            private String msg;
            /**
             * Reuses the level type from PasswordFreeSetBean, so a level list read here can be
             * passed to PasswordFreeSetBean.Data.setWithoutLevels without conversion.
             */
            private List<PasswordFreeSetBean.WithoutLevelBean> withoutLevels;
            /**
             * Stored and returned by reference; it is null when never set and may also be empty.
             */
            private List<ButtonGroupBean> buttonGroup;

            public String getTitle() {
                return title;
            }

            public String getMsg() {
                return msg;
            }

            public List<PasswordFreeSetBean.WithoutLevelBean> getWithoutLevels() {
                return withoutLevels;
            }

            public List<ButtonGroupBean> getButtonGroup() {
                return buttonGroup;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setWithoutLevels(List<PasswordFreeSetBean.WithoutLevelBean> withoutLevels) {
                this.withoutLevels = withoutLevels;
            }

            public void setButtonGroup(List<ButtonGroupBean> buttonGroup) {
                this.buttonGroup = buttonGroup;
            }

            public static class ButtonGroupBean implements Serializable{

                private String name;
                private String spm;
                private int jumpType;
                private String jumpData;

                public String getName() {
                    return name;
                }

                public String getSpm() {
                    return spm;
                }

                public int getJumpType() {
                    return jumpType;
                }

                public String getJumpData() {
                    return jumpData;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setSpm(String spm) {
                    this.spm = spm;
                }

                public void setJumpType(int jumpType) {
                    this.jumpType = jumpType;
                }

                public void setJumpData(String jumpData) {
                    this.jumpData = jumpData;
                }
            }

        }
    }

    /**
     * Has the same fields as PayInitBean.ErrorBean but is a different class; code is 0 and msg is
     * null when unset.
     */
    public static class ErrorBean  implements Serializable{

        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
