/*
 * Static helper that hands JSON text to GsonUtil to build a DialogBean; the private constructor
 * keeps it from being instantiated.
 */
package com.telbevik.pop_mobile.utils;

import com.telbevik.loginlibrary.utils.GsonUtil;
import com.telbevik.pop_mobile.DialogBean;

/**
 * Reads the dialog descriptions that arrive as JSON.
 */
public final class MsgParseUtil {
    private MsgParseUtil() {
    }

    /** The dialog the JSON describes, or null for empty or malformed JSON. */
    public static DialogBean parseDiaLogBean(String json) {
        return GsonUtil.fromJson(json, DialogBean.class);
    }
}
