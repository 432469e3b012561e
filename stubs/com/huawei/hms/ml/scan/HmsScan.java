/*
 * Stand-in for HMS ScanKit's HmsScan (ScanKit is not served): one decoded code, its text.
 */
package com.huawei.hms.ml.scan;

public class HmsScan {

    /**
     * Only the text is kept, not the format or corner points ScanKit gives.
     */
    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}
