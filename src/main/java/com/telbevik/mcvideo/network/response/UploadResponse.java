/*
 * Upload reply that adds a data object to the BaseResponse envelope, carrying fid, furl, requestId
 * and vid strings read from the JSON keys of the same names.
 */
package com.telbevik.mcvideo.network.response;

import com.google.gson.annotations.SerializedName;

public class UploadResponse extends BaseUploadResponse{

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("fid")
        public String fid;
        @SerializedName("furl")
        public String furl;
        @SerializedName("requestId")
        public String requestId;
        @SerializedName("vid")
        public String vid;
    }
}
