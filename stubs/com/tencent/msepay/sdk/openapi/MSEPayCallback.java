/*
 * Part of the MSE pay stand-in (see MSEPayAPIFactory): the payment's result code and data.
 */
package com.tencent.msepay.sdk.openapi;

import java.util.HashMap;

public interface MSEPayCallback {
    void onReceiveResult(int retCode, HashMap<String, Object> result);
}
