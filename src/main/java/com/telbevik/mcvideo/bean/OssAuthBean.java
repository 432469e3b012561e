/*
 * Builds a short-lived auth value. The constructor sets expires to the current epoch second plus
 * 3600 and derives token as the MD5 of tag, a fixed string and expires. getAuth then encodes the
 * three fields as Base64 JSON.
 */
package com.telbevik.mcvideo.bean;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;
import com.telbevik.mcvideo.utils.DigestUtil;
import com.telbevik.loginlibrary.utils.GsonUtil;

public class OssAuthBean {
    @SerializedName("tag")
    public String tag = "crm_view";
    @SerializedName("expires")
    public String expires;
    @SerializedName("token")
    public String token;

    public OssAuthBean() {
        // expires one hour from now, in seconds
        StringBuilder sb = new StringBuilder();
        // Example: currentTimeMillis of 5,000,000 gives 5000 + 3600 = 8600, which is stored as
        // "8600".
        sb.append((System.currentTimeMillis() / 1000) + 3600);
        sb.append("");
        this.expires = sb.toString();
        StringBuilder tokenSource = new StringBuilder();
        tokenSource.append(this.tag);
        tokenSource.append("YOUR_OSS_AUTH_SECRET");
        tokenSource.append(this.expires);
        this.token = DigestUtil.stringMD5(tokenSource.toString()).trim();
    }

    public String getAuth() {
        String json = GsonUtil.toJson(this);
        if (json != null) {
            // Flag 2 is NO_WRAP, so the Base64 has no line breaks; a null JSON result makes
            // getAuth return "".
            String encoded = Base64.encodeToString(json.trim().getBytes(), 2).trim();
            return encoded;
        }
        return "";
    }
}
