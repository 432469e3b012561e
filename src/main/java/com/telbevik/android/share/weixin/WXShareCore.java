/*
 * Turns a WXShareMessage into a WeChat Open SDK send request. The constructor creates and
 * registers one IWXAPI. share() switches on the message type and calls one builder method per
 * kind. Each method fills an SDK media object and wraps it in a WXMediaMessage with title,
 * description and thumbnail bytes, then sends a SendMessageToWX.Req carrying the message's scene.
 * Thumbnails come from the image itself for image shares and from setMessageThumb for the other
 * kinds except text. Any decoded bitmap is scaled to a THUMB_SIZE square before
 * Util.bmpToByteArray turns it into bytes.
 */
package com.telbevik.android.share.weixin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.telbevik.android.share.util.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXGameVideoFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoFileObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * share() returns nothing, so a share that stops before sending leaves only a log line under TAG.
 */
public class WXShareCore {

    /**
     * Edge length in pixels for generated thumbnails. Width and height are both forced to it, so a
     * 600x300 image becomes a 150x150 thumbnail and loses its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    private static final String TAG = "WXShareCore";

    /**
     * Assigned only in the constructor and used by every send.
     */
    private IWXAPI iwxapi;
    private String appId;
    /**
     * Needed only to decode drawable resource ids in shareImage and setMessageThumb.
     */
    private Context context;

    /**
     * 构建实例
     *
     * @param context 上下文
     * @param appId   应用id
     */
    public WXShareCore(Context context, String appId) {
        this.appId = appId;
        this.context = context;
        // The third argument turns on the SDK's signature check. registerApp runs here, before any
        // sendReq can be called, so every request goes out under appId.
        this.iwxapi = WXAPIFactory.createWXAPI(context, appId, true);
        this.iwxapi.registerApp(appId);
    }

    /**
     * 微信分享
     *
     * @param message 分享信息{@link WXShareType#TYPE_TEXT}
     * @see WXShareMessage.Builder
     */
    public void share(WXShareMessage message) {
        // There is no default branch, so TYPE_UNKNOWN or any unlisted code falls through and
        // nothing is sent or logged.
        switch (message.getType()) {
            case WXShareType.TYPE_TEXT:
                shareText(message);
                break;
            case WXShareType.TYPE_IMAGE:
                shareImage(message);
                break;
            case WXShareType.TYPE_MUSIC:
                shareMusic(message);
                break;
            case WXShareType.TYPE_VIDEO:
                shareVideo(message);
                break;
            case WXShareType.TYPE_WEB:
                shareWeb(message);
                break;
            case WXShareType.TYPE_MINI_PROGRAM:
                shareMiniProgram(message);
                break;
            case WXShareType.TYPE_VIDEO_FILE:
                shareVideoFile(message);
                break;
            case WXShareType.TYPE_GAME_VIDEO_FILE:
                shareGameVideoFile(message);
                break;
        }
    }


    /**
     * 文本分享
     *
     * @param message 文本
     */
    private void shareText(WXShareMessage message) {

        //初始化一个WXTextObject对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        textObj.text = message.getText();

        //用WXTextObject对象初始化一个WXMediaMessage对象，填写分享的文本内容
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // 发送文本类型的消息时，title字段不起作用
        msg.title = "Will be ignored";
        msg.description = message.getText();
        msg.mediaTagName = "我是mediaTagName啊";

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text"); //transaction字段用于唯一标识一个请求
        req.message = msg;
        // The scene is copied unchanged from the message and is not validated here.
        req.scene = message.getScene();

        //调用api接口，发送数据到微信
        iwxapi.sendReq(req);
    }

    /**
     * 图片分享
     *
     * @param message 图片：文件，bitmap图片资源路径，资源ID
     */
    private void shareImage(WXShareMessage message) {
        WXMediaMessage msg = new WXMediaMessage();
        Bitmap bmp;
        //优先本地图片数组资源，其次Bitmap，再次图片资源ID，最后图片路径
        if (message.getImageData() != null && message.getImageData().length > 0) {
            // The full bytes go into the media object as given; they are decoded a second time
            // only to produce the thumbnail.
            msg.mediaObject = new WXImageObject(message.getImageData());
            //设置缩略图
            bmp = BitmapFactory.decodeByteArray(message.getImageData(), 0, message.getImageData().length);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            // createScaledBitmap returns its own source when the size already matches. The source
            // is therefore recycled only when a new bitmap was made; otherwise the thumbnail
            // itself would be freed before conversion.
            if (thumbBmp != bmp) bmp.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        } else if (message.getImageBitmap() != null) {
            Bitmap imageBitmap = message.getImageBitmap();
            msg.mediaObject = new WXImageObject(imageBitmap);

            //设置缩略图
            bmp = Bitmap.createScaledBitmap(imageBitmap, THUMB_SIZE, THUMB_SIZE, true);
            // Here the caller's own bitmap is recycled when a scaled copy was made, so the caller
            // must not draw it after share() returns.
            if (bmp != imageBitmap) imageBitmap.recycle();
            msg.thumbData = Util.bmpToByteArray(bmp, true);
        } else if (message.getImageDrawable() != 0) {
            bmp = BitmapFactory.decodeResource(context.getResources(), message.getImageDrawable());
            msg.mediaObject = new WXImageObject(bmp);

            //设置缩略图
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            if (thumbBmp != bmp) bmp.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        } else if (!TextUtils.isEmpty(message.getImagePath())) {
            String imagePath = message.getImagePath();
            // A missing file ends the share with a log line, and nothing is sent.
            if (!new File(imagePath).exists()) {
                Log.e(TAG, "shareImage : imagePath file not exist");
                return;
            }
            WXImageObject imgObj = new WXImageObject();
            // The SDK gets the path rather than the bytes; the file is decoded here only to build
            // the thumbnail.
            imgObj.setImagePath(imagePath);
            msg.mediaObject = imgObj;

            //设置缩略图
            bmp = BitmapFactory.decodeFile(imagePath);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            if (thumbBmp != bmp) bmp.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        } else {
            Log.e(TAG, "shareImage : Image does not setup");
            return;
        }

        // Reached only when one branch has set both mediaObject and thumbData.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = message.getScene();
        iwxapi.sendReq(req);
    }

    /**
     * 音乐分享
     *
     * @param message
     */
    private void shareMusic(WXShareMessage message) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = message.getMusicUrl();
        music.musicLowBandUrl = message.getMusicLowBandUrl();
        music.songAlbumUrl = message.getSongAlbumUrl();
        music.songLyric = message.getSongLyric();
        music.musicDataUrl = message.getMusicDataUrl();
        music.musicLowBandDataUrl = message.getMusicLowBandDataUrl();

        WXMediaMessage msg = new WXMediaMessage(music);
        msg.title = message.getTitle();
        msg.description = message.getDesc();

        // The music share still goes out when no thumbnail is found, because setMessageThumb only
        // logs.
        setMessageThumb(msg, message, "shareMusic");

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("music");
        req.message = msg;
        req.scene = message.getScene();
        iwxapi.sendReq(req);
    }

    /**
     * 视频分享
     *
     * @param message
     */
    private void shareVideo(WXShareMessage message) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = message.getVideoUrl();
        video.videoLowBandUrl = message.getVideoLowBandUrl();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = video;
        msg.title = message.getTitle();
        msg.description = message.getDesc();

        //设置缩略图
        setMessageThumb(msg, message, "shareVideo");

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = msg;
        req.scene = message.getScene();
        iwxapi.sendReq(req);
    }

    /**
     * 视频分享
     *
     * @param message
     */
    private void shareVideoFile(WXShareMessage message) {
        WXVideoFileObject video = new WXVideoFileObject();
        // The path is passed on as is; unlike shareImage, no existence check is made here.
        video.filePath = message.getVideoLocalPath();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = video;
        msg.title = message.getTitle();
        msg.description = message.getDesc();

        //设置缩略图
        setMessageThumb(msg, message, "shareVideo");

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = msg;
        req.scene = message.getScene();
        iwxapi.sendReq(req);
    }

    /**
     * 视频分享
     * 仅对小游戏有效
     *
     * @param message
     */
    private void shareGameVideoFile(WXShareMessage message) {
        // Carries a local file path as well as remote video and thumbnail URLs. thumbUrl is
        // separate from the thumbData that setMessageThumb fills below.
        WXGameVideoFileObject video = new WXGameVideoFileObject();
        video.filePath = message.getVideoLocalPath();
        video.videoUrl = message.getVideoUrl();
        video.thumbUrl = message.getVideoThumbUrl();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = video;
        msg.title = message.getTitle();
        msg.description = message.getDesc();

        //设置缩略图
        setMessageThumb(msg, message, "shareVideo");

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = msg;
        req.scene = message.getScene();
        iwxapi.sendReq(req);
    }

    /**
     * 网页分享
     *
     * @param message 网页路径，标题，描述，缩略图
     */
    private void shareWeb(WXShareMessage message) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = message.getWebpageUrl();

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = message.getTitle();
        msg.description = message.getDesc();

        //设置缩略图
        setMessageThumb(msg, message, "shareWeb");

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = message.getScene();
        iwxapi.sendReq(req);
    }

    /**
     * 小程序分享
     *
     * @param message
     */
    private void shareMiniProgram(WXShareMessage message) {

        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = message.getWebpageUrl(); //兼容低版本的网页链接
        miniProgram.miniprogramType = message.getMiniprogramType();
        miniProgram.userName = message.getUserName();// 小程序原始id
        miniProgram.path = message.getPath();//小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = message.getTitle();
        msg.description = message.getDesc();

        //设置缩略图
        setMessageThumb(msg, message, "shareMiniProgram");

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = message.getScene();
        iwxapi.sendReq(req);
    }

    /**
     * message设置缩略图
     *
     * @param msg               WXMediaMessage
     * @param message           WXShareMessage
     * @param interfaceName     接口名称
     */
    private void setMessageThumb(WXMediaMessage msg, WXShareMessage message, String interfaceName) {
        // Sources are tried as bytes, then file path, then bitmap, then resource id. This order
        // differs from shareImage, where the bitmap comes before the path. Supplied bytes are used
        // as they are, without scaling.
        if (message.getThumbData() != null && message.getThumbData().length > 0) {
            msg.thumbData = message.getThumbData();
        } else if (!TextUtils.isEmpty(message.getThumbPath())) {
            String thumbPath = message.getThumbPath();
            // A missing file stops the search, so a bitmap or resource id that is also set is not
            // tried. The caller still sends the message, with no thumbnail.
            if (!new File(thumbPath).exists()) {
                Log.e(TAG, interfaceName + " : thumbPath file not exist");
                return;
            }
            Bitmap bmp = BitmapFactory.decodeFile(thumbPath);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            if (thumbBmp != bmp) bmp.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        } else if (message.getThumbBitmap() != null) {
            Bitmap thumbBitmap = message.getThumbBitmap();
            Bitmap bmp = Bitmap.createScaledBitmap(thumbBitmap, THUMB_SIZE, THUMB_SIZE, true);
            // The caller's thumbnail bitmap is recycled whenever a scaled copy was made.
            if (bmp != thumbBitmap) thumbBitmap.recycle();
            msg.thumbData = Util.bmpToByteArray(bmp, true);
        } else if (message.getThumbDrawable() != 0) {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), message.getThumbDrawable());
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            if (thumbBmp != bmp) bmp.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        } else {
            // Only logs; the calling share method carries on and sends without a thumbnail.
            Log.e(TAG, interfaceName + " : thumbData not set");
        }
    }

    /**
     * Tags a request with its type plus the current time in milliseconds. For example, "img" at
     * 12345 ms gives "img12345", and a null type yields just the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
