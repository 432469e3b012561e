/*
 * Holds a result whose payload is Data, and inherits ret, errorMsg, error and data from
 * PayBaseResultBean, so callers reach this content through getData(). Data carries a title, a
 * description, an int flag, a long amount beside a String money text, and a list of
 * WithoutLevelBean entries that repeat that amount-and-text pairing for each level.
 */
package com.telbevik.mcpay.bean;

import java.io.Serializable;
import java.util.List;

public class PasswordFreeSetBean extends PayBaseResultBean<PasswordFreeSetBean.Data> {

    /**
     * Must stay Serializable because the inherited data field holds this type, and serializing a
     * PasswordFreeSetBean whose payload could not be serialized would throw
     * NotSerializableException.
     */
    public static class Data implements Serializable {

        private String withoutTitle;
        private String withoutDesc;
        private int isWithout;
        /**
         * withoutAmount and withoutMoney are independent fields, and no setter derives one from
         * the other, so a caller must update both to keep them in step.
         */
        private long withoutAmount;
        private String withoutMoney;
        private List<WithoutLevelBean> withoutLevels;

        public String getWithoutTitle() {
            return withoutTitle;
        }

        public void setWithoutTitle(String withoutTitle) {
            this.withoutTitle = withoutTitle;
        }

        public String getWithoutDesc() {
            return withoutDesc;
        }

        public void setWithoutDesc(String withoutDesc) {
            this.withoutDesc = withoutDesc;
        }

        public int getIsWithout() {
            return isWithout;
        }

        public void setIsWithout(int isWithout) {
            this.isWithout = isWithout;
        }

        public long getWithoutAmount() {
            return withoutAmount;
        }

        public void setWithoutAmount(long withoutAmount) {
            this.withoutAmount = withoutAmount;
        }

        public String getWithoutMoney() {
            return withoutMoney;
        }

        public void setWithoutMoney(String withoutMoney) {
            this.withoutMoney = withoutMoney;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes made through it alter this
         * bean; it is null when never set.
         */
        public List<WithoutLevelBean> getWithoutLevels() {
            return withoutLevels;
        }

        public void setWithoutLevels(List<WithoutLevelBean> withoutLevels) {
            this.withoutLevels = withoutLevels;
        }


    }


    /**
     * Also the element type of PayResultBean.JumpDataBean's level list, so any field change here
     * affects both payloads.
     */
    public static class WithoutLevelBean implements Serializable {

        private int levelId;
        private String levelMoney;
        private int isChecked;
        private long levelAmount;

        public int getLevelId() {
            return levelId;
        }

        public void setLevelId(int levelId) {
            this.levelId = levelId;
        }

        public String getLevelMoney() {
            return levelMoney;
        }

        public void setLevelMoney(String levelMoney) {
            this.levelMoney = levelMoney;
        }

        public int getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(int isChecked) {
            this.isChecked = isChecked;
        }

        public long getLevelAmount() {
            return levelAmount;
        }

        public void setLevelAmount(long levelAmount) {
            this.levelAmount = levelAmount;
        }

    }
}
