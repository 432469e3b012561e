/*
 * Stand-in for HMS ScanKit's OnResultCallback (ScanKit is not served).
 */
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
