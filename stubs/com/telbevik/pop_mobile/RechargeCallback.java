/*
 * Part of the Wangfujing recharge stand-in (see RechargeSdk): the recharge's result.
 */
package com.telbevik.pop_mobile;

public interface RechargeCallback {
    void onResult(String resultCode, String resultInfo);
}
