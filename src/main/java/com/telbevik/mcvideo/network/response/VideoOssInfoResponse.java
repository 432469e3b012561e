/*
 * Response envelope whose data holds two OssBean entries, one for a GIF and one for a video. Gson
 * fills them from the gif and video keys by field name and leaves either one null when its key is
 * absent.
 */
package com.telbevik.mcvideo.network.response;

import com.google.gson.annotations.SerializedName;
import com.telbevik.mcvideo.bean.OssBean;

public class VideoOssInfoResponse extends BaseResponse {
    @SerializedName("data")
    public OssItem data;

    public static class OssItem {
        private OssBean gif;
        private OssBean video;

        public OssBean getGif() {
            return gif;
        }

        public OssBean getVideo() {
            return video;
        }

        public void setGif(OssBean gif) {
            this.gif = gif;
        }

        public void setVideo(OssBean video) {
            this.video = video;
        }
    }
}
