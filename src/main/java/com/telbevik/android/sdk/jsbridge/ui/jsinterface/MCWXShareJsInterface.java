/*
 * Exposes WeChat sharing to web pages: each method marked with MCJavascriptInterface takes the
 * page's arguments from an MCParameter. Every method except shareText first loads a thumbnail
 * bitmap from the given imageUrl with Glide, blocking the calling thread. When the bitmap loads,
 * the request is built through MCWXShare's chained builder and posted to the web view, so the
 * share itself runs on the UI thread. When loading fails, the parameter is completed with an error
 * of code -1. The web view is held only weakly, so once it is collected every call does nothing.
 */
package com.telbevik.android.sdk.jsbridge.ui.jsinterface;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.telbevik.android.sdk.jsbridge.MCJavascriptInterface;
import com.telbevik.android.sdk.jsbridge.MCParameter;
import com.telbevik.android.sdk.jsbridge.MCWebView;
import com.telbevik.android.sdk.jsbridge.ui.bean.JsResponse;
import com.telbevik.android.sdk.jsbridge.ui.bean.WxShareInfo;
import com.telbevik.android.share.weixin.MCWXShare;

import java.lang.ref.WeakReference;

public class MCWXShareJsInterface {
    /**
     * Weak so this bridge object does not keep the web view alive; each call re-reads it and gets
     * null after collection.
     */
    private WeakReference<MCWebView> mcWebViewWeakReference;

    public MCWXShareJsInterface(MCWebView mcWebView) {
        mcWebViewWeakReference = new WeakReference<>(mcWebView);
    }

    /**
     * Text needs no download, so the share is posted straight to the UI thread, with the same
     * string used as both the text and the message description.
     */
    @MCJavascriptInterface(name = "shareText")
    public void shareText(MCParameter<WxShareInfo.Text> parameter) {
        MCWebView mcWebView = mcWebViewWeakReference.get();
        WxShareInfo.Text text = parameter.args;
        // A missing web view or missing args ends the call with no share and no reply through the
        // parameter.
        if (null != mcWebView && null != text) {
            mcWebView.post(new Runnable() {
                @Override
                public void run() {
                    MCWXShare.textObject()
                            .text(text.text)
                            .createMediaMessage()
                            .description(text.text)
                            .createSendMessageReq()
                            .scene(text.scene)
                            .share();
                }
            });
        }
    }

    /**
     * The downloaded bitmap is sent both as the image data and as the thumbnail.
     */
    @MCJavascriptInterface(name = "shareImage")
    public void shareImage(MCParameter<WxShareInfo.Image> parameter) {
        final MCWebView mcWebView = mcWebViewWeakReference.get();
        final WxShareInfo.Image image = parameter.args;
        if (null != mcWebView && null != image) {
            // Stays null if the download throws, which selects the error branch below.
            Bitmap get = null;
            try {
                // submit().get() waits for the download on the current thread; Glide rejects this
                // call on the main thread by throwing, and the empty catch turns that into the
                // failure reply.
                Bitmap bitmap = Glide.with(mcWebView.getContext()).asBitmap().load(image.imageUrl).submit().get();
                get = bitmap;
            } catch (Exception e) {
            }
            if (get != null) {
                final Bitmap bitmap = get;
                // Only building and sending the share goes to the UI thread; the download has
                // already finished at this point.
                mcWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        MCWXShare.imageObject()
                                .imageData(bitmap)
                                .createMediaMessage()
                                .thumbData(bitmap)
                                .createSendMessageReq()
                                .scene(image.scene)
                                .share();
                    }
                });
            } else {
                // This error, code -1 with a fixed message, is the only place the parameter gets
                // completed; a posted share sends no reply from this class.
                parameter.complete(JsResponse.error(new JsResponse.Error(-1, "分享失败了")));
            }
        }
    }

    /**
     * imageUrl supplies only the thumbnail; the normal and low-band music and data URLs are passed
     * to the builder as received.
     */
    @MCJavascriptInterface(name = "shareMusic")
    public void shareMusic(MCParameter<WxShareInfo.Music> parameter) {
        final MCWebView mcWebView = mcWebViewWeakReference.get();
        final WxShareInfo.Music music = parameter.args;
        if (null != mcWebView && null != music) {
            Bitmap get = null;
            try {
                // Same blocking load as in shareImage; any exception leaves the bitmap null and
                // leads to the error reply.
                Bitmap bitmap = Glide.with(mcWebView.getContext()).asBitmap().load(music.imageUrl).submit().get();
                get = bitmap;
            } catch (Exception e) {
            }
            if (get != null) {
                final Bitmap bitmap = get;
                mcWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        MCWXShare.musicObject()
                                .musicUrl(music.musicUrl)
                                .musicLowBandUrl(music.musicLowBandUrl)
                                .musicDataUrl(music.musicDataUrl)
                                .musicLowBandDataUrl(music.musicLowBandDataUrl)
                                .createMediaMessage()
                                .title(music.title)
                                .description(music.description)
                                .thumbData(bitmap)
                                .createSendMessageReq()
                                .scene(music.scene)
                                .share();
                    }
                });
            } else {
                parameter.complete(JsResponse.error(new JsResponse.Error(-1, "分享失败了")));
            }
        }
    }


    /**
     * Follows the music flow, with a normal and a low-band video URL plus the downloaded
     * thumbnail.
     */
    @MCJavascriptInterface(name = "shareVideo")
    public void shareVideo(MCParameter<WxShareInfo.Video> parameter) {
        final MCWebView mcWebView = mcWebViewWeakReference.get();
        final WxShareInfo.Video video = parameter.args;
        if (null != mcWebView && null != video) {
            Bitmap get = null;
            try {
                Bitmap bitmap = Glide.with(mcWebView.getContext()).asBitmap().load(video.imageUrl).submit().get();
                get = bitmap;
            } catch (Exception e) {
            }
            if (get != null) {
                final Bitmap bitmap = get;
                mcWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        MCWXShare.videoObject()
                                .videoUrl(video.videoUrl)
                                .videoLowBandUrl(video.videoLowBandUrl)
                                .createMediaMessage()
                                .title(video.title)
                                .description(video.description)
                                .thumbData(bitmap)
                                .createSendMessageReq()
                                .scene(video.scene)
                                .share();
                    }
                });
            } else {
                parameter.complete(JsResponse.error(new JsResponse.Error(-1, "分享失败了")));
            }
        }
    }

    /**
     * The thumbnail is required here too: if its download fails the page is not shared even though
     * webpageUrl is present, and the error reply is sent instead.
     */
    @MCJavascriptInterface(name = "shareWebPage")
    public void shareWebPage(MCParameter<WxShareInfo.WebPage> parameter) {
        final MCWebView mcWebView = mcWebViewWeakReference.get();
        final WxShareInfo.WebPage webPage = parameter.args;
        if (null != mcWebView && null != webPage) {
            Bitmap get = null;
            try {
                Bitmap bitmap = Glide.with(mcWebView.getContext()).asBitmap().load(webPage.imageUrl).submit().get();
                get = bitmap;
            } catch (Exception e) {
            }
            if (get != null) {
                final Bitmap bitmap = get;
                mcWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        MCWXShare.webpageObject()
                                .webpageUrl(webPage.webpageUrl)
                                .createMediaMessage()
                                .title(webPage.title)
                                .description(webPage.description)
                                .thumbData(bitmap)
                                .createSendMessageReq()
                                .scene(webPage.scene)
                                .share();
                    }
                });
            } else {
                parameter.complete(JsResponse.error(new JsResponse.Error(-1, "分享失败了")));
            }
        }
    }

    /**
     * webpageUrl, userName, path, miniprogramType and withShareTicket go to the builder as
     * received; like the other media types, the share waits for the thumbnail to load first.
     */
    @MCJavascriptInterface(name = "shareMiniProgram")
    public void shareMiniProgram(MCParameter<WxShareInfo.MiniProgram> parameter) {
        final MCWebView mcWebView = mcWebViewWeakReference.get();
        final WxShareInfo.MiniProgram miniProgram = parameter.args;
        if (null != mcWebView && null != miniProgram) {
            Bitmap get = null;
            try {
                Bitmap bitmap = Glide.with(mcWebView.getContext()).asBitmap().load(miniProgram.imageUrl).submit().get();
                get = bitmap;
            } catch (Exception e) {
            }
            if (get != null) {
                final Bitmap bitmap = get;
                mcWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        MCWXShare.miniProgramObject()
                                .webpageUrl(miniProgram.webpageUrl)
                                .userName(miniProgram.userName)
                                .path(miniProgram.path)
                                .miniprogramType(miniProgram.miniprogramType)
                                .withShareTicket(miniProgram.withShareTicket)
                                .createMediaMessage()
                                .title(miniProgram.title)
                                .description(miniProgram.description)
                                .thumbData(bitmap)
                                .createSendMessageReq()
                                .scene(miniProgram.scene)
                                .share();
                    }
                });
            } else {
                parameter.complete(JsResponse.error(new JsResponse.Error(-1, "分享失败了")));
            }
        }
    }

}
