/*
 * Holds the data part of an upload response as a plain bean; DataBean is the type argument of the
 * generic base class, so a parsed result exposes these five fields through getters and setters.
 */
package com.seltelio.bean;

/**
 * Upload response whose payload is DataBean; the envelope fields and their meaning come from
 * SeltelioBaseResult.
 */
public class SeltelioUploadResult extends SeltelioBaseResult<SeltelioUploadResult.DataBean> {


    /**
     * Filled only through its setters, with no checks, so a value that is never set stays null for
     * cip and excludeType and zero for expireAt, rate and stm.
     */
    public static class DataBean {

        private String cip;
        private long expireAt;
        private String excludeType;
        private int rate;
        private long stm;

        public String getCip() {
            return cip;
        }

        public String getExcludeType() {
            return excludeType;
        }

        public long getExpireAt() {
            return expireAt;
        }

        public int getRate() {
            return rate;
        }

        public long getStm() {
            return stm;
        }

        public void setCip(String cip) {
            this.cip = cip;
        }

        public void setExcludeType(String excludeType) {
            this.excludeType = excludeType;
        }

        public void setExpireAt(long expireAt) {
            this.expireAt = expireAt;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public void setStm(long stm) {
            this.stm = stm;
        }
    }
}
