/*
 * Stand-in for HMS ScanKit's OnLightVisibleCallBack (ScanKit is not served).
 */
package com.huawei.hms.hmsscankit;

public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
