/*
 * Response wrapper whose data is a list of setting rows; each row is serializable on its own and
 * exposes id and title read-only.
 */
package com.telbevik.mcpay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The payment-settings rows: an id ("password", "withoutSettings") and the title shown.
 */
public class PaySettingsResult extends PayBaseResultBean<List<PaySettingsResult.PaySettingItem>> {

    public static class PaySettingItem implements Serializable {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
