/*
 * Describes one upload target. The constructor names the object from a fixed prefix, the current
 * millisecond time and the caller's suffix. getParam sends uid, uname, object and options as
 * Base64 JSON, logged under "upload".
 */
package com.telbevik.mcvideo.bean;

import android.util.Base64;
import android.util.Log;

import com.telbevik.loginlibrary.utils.GsonUtil;

public class OssParamBean {
    private String uid = "mcvideo";
    private String uname = "mcvideoupload";
    private String object;
    String options;

    public OssParamBean(String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append("mcvideoupload");
        sb.append(System.currentTimeMillis());
        sb.append(suffix);
        // Example: suffix ".mp4" at millisecond 1000 gives "mcvideoupload1000.mp4".
        this.object = sb.toString();
        this.options = "jsonobject";
    }

    public String getParam() {
        String json = GsonUtil.toJson(this);
        if (json != null) {
            String encoded = Base64.encodeToString(json.trim().getBytes(), 2).trim();
            Log.d("upload", encoded);
            return encoded;
        }
        return "";
    }
}
