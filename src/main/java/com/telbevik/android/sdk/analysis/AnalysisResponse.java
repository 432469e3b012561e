/*
 * Holds a reply read by Gson, with its "result" code and "message" text.
 */
package com.telbevik.android.sdk.analysis;

import com.google.gson.annotations.SerializedName;

class AnalysisResponse {
    @SerializedName("result")
    int resultCode;
    @SerializedName("message")
    String message;

    public AnalysisResponse() {}
}
