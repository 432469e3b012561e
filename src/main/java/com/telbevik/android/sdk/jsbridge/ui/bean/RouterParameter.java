/*
 * Carries a url and a param string as public fields. toString labels its output "JsParameter" and
 * quotes only the url.
 */
package com.telbevik.android.sdk.jsbridge.ui.bean;

import androidx.annotation.Keep;

@Keep
public class RouterParameter {

    public String url;
    public String param;

    @Override
    public String toString() {
        return "JsParameter{" +
                "url='" + url + '\'' +
                ", param=" + param +
                '}';
    }
}
