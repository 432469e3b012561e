/*
 * Holds an int type and the camera-only flag, each with a getter and setter. They default to 0 and
 * false until set.
 */
package com.telbevik.android.sdk.jsbridge.ui.bean;

import androidx.annotation.Keep;

@Keep
public class ScanOption {
    private int type;
    /**
     * 是否仅使用相机
     */
    private boolean onlyFromCamera;

    public int getType() {
        return type;
    }

    public boolean isOnlyFromCamera() {
        return onlyFromCamera;
    }

    public void setOnlyFromCamera(boolean onlyFromCamera) {
        this.onlyFromCamera = onlyFromCamera;
    }

    public void setType(int type) {
        this.type = type;
    }
}
