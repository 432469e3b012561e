/*
 * Stand-in for HMS ScanKit's HmsScanAnalyzerOptions (ScanKit is not served): photo mode, which makes
 * ScanUtil look harder at a still picture.
 */
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    public final boolean photoMode;

    private HmsScanAnalyzerOptions(boolean photoMode) {
        this.photoMode = photoMode;
    }

    /**
     * Only photo mode is offered; ScanKit's Creator also takes the scan types to look for.
     */
    public static class Creator {
        private boolean photoMode;

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(photoMode);
        }
    }
}
