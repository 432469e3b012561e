/*
 * Mutable holder for one ScanOption, read and replaced through its getter and setter; the value is
 * null until set.
 */
package com.telbevik.android.sdk.jsbridge.ui.bean;

public class ScanCache {

    private ScanOption scanOption;

    public ScanOption getScanOption() {
        return scanOption;
    }

    public void setScanOption(ScanOption scanOption) {
        this.scanOption = scanOption;
    }
}
