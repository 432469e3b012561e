/*
 * Wraps one SDK WXMediaMessage: a factory's createMediaMessage sets its media object, the caller
 * adds title, description and thumbnail, and createSendMessageReq turns it into a request with a
 * transaction id. The default thumbnail cap depends on the media object's type, so set the media
 * object before calling thumbData without a size.
 */
package com.telbevik.android.share.weixin;

import android.graphics.Bitmap;

import com.telbevik.android.share.util.Util;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public class MCWXMediaMessage implements IMCSendMessageToWXReq {
    /**
     * 32 << 10 = 32,768 bytes and 128 << 10 = 131,072 bytes; getRecommendMaxSize picks between the
     * two.
     */
    public static final int IMAGE_MAX_SIZE_32KB = 32 << 10;
    public static final int IMAGE_MAX_SIZE_128KB = 128 << 10;
    private WXMediaMessage wxMediaMessage = new WXMediaMessage();

    /**
     * 设置分享内容，返回参数本身
     *
     * @param <T> 限制泛型参数为实现WXMediaMessage.IMediaObject的类
     */
    public <T extends WXMediaMessage.IMediaObject> T mediaObject(T mediaObject) {
        wxMediaMessage.mediaObject = mediaObject;
        // Returns the argument, not this, so a chain keeps going on the media object rather than
        // on the message.
        return mediaObject;
    }

    public MCWXMediaMessage title(String title) {
        wxMediaMessage.title = title;
        return this;
    }

    public MCWXMediaMessage description(String description) {
        wxMediaMessage.description = description;
        return this;
    }

    /**
     * thumb方法默认按推荐的最大值（32k或128k）限制大小
     */
    public MCWXMediaMessage thumbData(Bitmap bitmap) {
        // The cap is worked out at this call, from whatever media object is set at that moment.
        return thumbData(bitmap, getRecommendMaxSize());
    }

    public MCWXMediaMessage thumbData(Bitmap bitmap, int maxSize) {
        wxMediaMessage.thumbData = Util.bitmap2ByteArrayWithMax(bitmap, maxSize);
        return this;
    }

    public MCWXMediaMessage thumbData(byte[] data) {
        return thumbData(data, getRecommendMaxSize());
    }

    public MCWXMediaMessage thumbData(byte[] data, int maxSize) {
        wxMediaMessage.thumbData = Util.byteArrayWithMax(data, maxSize);
        return this;
    }

    @Override
    public MCSendMessageToWXReq createSendMessageReq() {
        MCSendMessageToWXReq req = new MCSendMessageToWXReq();
        req.message(wxMediaMessage);
        // mediaObject must already be set, or type() runs on null and throws NullPointerException.
        req.transaction(buildTransaction(String.valueOf(wxMediaMessage.mediaObject.type())));
        return req;
    }

    /**
     * 根据MediaObject类型判断thumbData推荐的最大值
     */
    private int getRecommendMaxSize() {
        // The null check keeps getType from reading a missing media object; with none set the
        // result is always 32KB.
        // Mini program messages take thumbnails up to 128KB.
        return wxMediaMessage.mediaObject != null
                && (wxMediaMessage.getType() == WXMediaMessage.IMediaObject.TYPE_OPENSDK_APPBRAND
                || wxMediaMessage.getType() == WXMediaMessage.IMediaObject.TYPE_OPENSDK_APPBRAND_WEISHIVIDEO)
                ? IMAGE_MAX_SIZE_128KB : IMAGE_MAX_SIZE_32KB;
    }

    private String buildTransaction(final String type) {
        // Joins the type text and the current milliseconds with no separator: type 2 at
        // millisecond 1234 gives "21234".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
