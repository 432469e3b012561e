/*
 * Stand-in for the Umeng push SDK (not served here): one push message, parsed from the JSON the
 * push link carries: {"msg_id", "display_type", "body": {"title", "text", "after_open", "activity",
 * "custom"}, "extra": {key: value}}.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class UMessage {
    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String DISPLAY_TYPE_CUSTOM = "custom";

    public String msg_id;
    public String display_type;
    public String title;
    public String text;
    public String after_open;
    public String activity;
    public String custom;
    public Map<String, String> extra;

    private final JSONObject raw;

    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        msg_id = json.getString("msg_id");
        display_type = json.optString("display_type", DISPLAY_TYPE_NOTIFICATION);
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        after_open = body.optString("after_open", "go_app");
        activity = body.optString("activity", null);
        custom = body.optString("custom", null);
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) {
            extra = new LinkedHashMap<>();
            for (Iterator<String> keys = ex.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, ex.getString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
