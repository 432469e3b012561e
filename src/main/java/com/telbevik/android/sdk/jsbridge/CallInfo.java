/*
 * Packs one call from native code to the page into JSON text. The arguments become a JSON array
 * stored as a string, so the page gets data as text it must parse again.
 */
package com.telbevik.android.sdk.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * One native-to-JS call as window._handleMessageFromNative receives it: the method name, the id its
 * answer comes back under (returnValue) and the arguments as a JSON array string.
 */
class CallInfo {
    private final String method;
    private final int callbackId;
    private final String data;

    CallInfo(String method, int callbackId, Object[] args) {
        this.method = method;
        this.callbackId = callbackId;
        // A null args becomes the text []. For method getInfo, id 3 and args {"a", 1}, toString
        // gives {"method":"getInfo","callbackId":3,"data":"[\"a\",1]"}.
        this.data = new JSONArray(Arrays.asList(args == null ? new Object[0] : args)).toString();
    }

    int getCallbackId() {
        return callbackId;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("method", method);
            json.put("callbackId", callbackId);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
