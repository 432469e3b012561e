/*
 * Builds an image share: the setters fill one SDK WXImageObject, and createMediaMessage wraps it
 * in a new MCWXMediaMessage that then takes the title and thumbnail.
 */
package com.telbevik.android.share.weixin;

import android.graphics.Bitmap;

import com.telbevik.android.share.util.Util;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

public class MCWXImageObject implements IMCWXMediaMessageFactory {
    /**
     * 10 << 20 is 10 × 1,048,576 = 10,485,760 bytes, the cap that both imageData setters hand to
     * Util.
     */
    public static final int IMAGE_MAX_SIZE_10MB = 10 << 20;
    private WXImageObject wxImageObject = new WXImageObject();

    /**
     * 设置分享图片的数据，限定最大为10M
     *
     * @param data 分享图片的数据
     */
    public MCWXImageObject imageData(byte[] data) {
        wxImageObject.imageData = Util.byteArrayWithMax(data, IMAGE_MAX_SIZE_10MB);
        return this;
    }

    /**
     * 设置分享图片的位图，限定最大为10M
     */
    public MCWXImageObject imageData(Bitmap bitmap) {
        wxImageObject.imageData = Util.bitmap2ByteArrayWithMax(bitmap, IMAGE_MAX_SIZE_10MB);
        return this;
    }

    public MCWXImageObject imagePath(String imagePath) {
        wxImageObject.imagePath = imagePath;
        return this;
    }

    @Override
    public MCWXMediaMessage createMediaMessage() {
        // Each call makes a new message but gives it the same WXImageObject, so later setter calls
        // also change messages already built.
        MCWXMediaMessage mediaMessage = new MCWXMediaMessage();
        mediaMessage.mediaObject(wxImageObject);
        return mediaMessage;
    }
}
