/*
 * Exposes a bridge method named bridgeVersion that answers the calling page with a success
 * response holding the bridge and engine version strings.
 */
package com.telbevik.android.sdk.jsbridge.ui;

import androidx.annotation.Keep;

import com.telbevik.android.sdk.jsbridge.MCJavascriptInterface;
import com.telbevik.android.sdk.jsbridge.MCParameter;
import com.telbevik.android.sdk.jsbridge.ui.bean.JsResponse;

@Keep
public class CommonJsInterface {

    @MCJavascriptInterface(name = "bridgeVersion")
    public void bridgeVersion(MCParameter parameter) {
        // Both fields carry the same constant, and the call completes before the method returns.
        parameter.complete(JsResponse.success(new SdkVersion("0.10.3", "0.10.3")));
    }

    @Keep
    public static class SdkVersion {
        public String bridgeVersion;
        public String bridgeEngineVersion;

        public SdkVersion(String bridgeVersion, String bridgeEngineVersion) {
            this.bridgeVersion = bridgeVersion;
            this.bridgeEngineVersion = bridgeEngineVersion;
        }
    }
}
