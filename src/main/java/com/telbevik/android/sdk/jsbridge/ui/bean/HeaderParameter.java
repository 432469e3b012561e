/*
 * Holds the header type a web view group reads. An instance never given a type has 0, so it shows
 * no native header.
 */
package com.telbevik.android.sdk.jsbridge.ui.bean;

import androidx.annotation.Keep;

/**
 * How a web view group shows its native header: type 0 shows none, the page draws its own.
 */
@Keep
public class HeaderParameter {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
