/*
 * Carries every field any WeChat share kind can need and is built only through the nested Builder.
 * The Builder collects values through chained setters, and build() passes the Builder to the
 * package-private constructor. That constructor copies the open flag, pic, url, title and
 * description into the ShareMessage base through its setters, and copies every WeChat-specific
 * field into this object. No field is checked or defaulted: unset references stay null and unset
 * ints stay 0. WXShareCore reads 0 as "not given" for drawable ids and as TYPE_UNKNOWN for the
 * type.
 */
package com.telbevik.android.share.weixin;

import android.graphics.Bitmap;

import com.telbevik.android.share.ShareMessage;

@SuppressWarnings("unused")
public class WXShareMessage extends ShareMessage {

    /**
     * type takes a WXShareType code, and scene is passed straight into SendMessageToWX.Req.scene.
     */
    private int type;           //分享类型
    private int scene;          //分享目的地

    private String text;    //文本

    /**
     * Four alternative image sources. WXShareCore uses the first one set, in the order data,
     * bitmap, drawable id, path, so their order here is not their priority.
     */
    private byte[] imageData;               //图片数据
    private String imagePath;               //图片路径
    private Bitmap imageBitmap;             //图片bitmap
    private int imageDrawable;              //图片资源文件id

    /**
     * Read only by the music share, which copies all six into the SDK music object unchanged.
     */
    private String musicUrl;
    private String musicLowBandUrl;
    private String musicDataUrl;
    private String musicLowBandDataUrl;
    private String songAlbumUrl;
    private String songLyric;

    /**
     * videoUrl and videoLowBandUrl feed the online video share. videoLocalPath feeds both file
     * shares, and videoThumbUrl feeds only the mini-game file share.
     */
    private String videoUrl;
    private String videoLowBandUrl;
    private String videoLocalPath;
    private String videoThumbUrl;

    /**
     * webpageUrl serves the web share and is also the fallback link in mini-program shares.
     */
    private String webpageUrl;
    private String extInfo;

    private String canvasPageXml;
    /**
     * userName, path and miniprogramType fill the mini-program object.
     */
    private String userName;
    private String path;
    private boolean withShareTicket;
    private int miniprogramType;

    /**
     * Thumbnail sources for every kind except text and image. WXShareCore tries bytes, then path,
     * then bitmap, then drawable id, and uses the bytes without scaling.
     */
    private byte[] thumbData;
    private String thumbPath;
    private Bitmap thumbBitmap;
    private int thumbDrawable;

    /**
     * No-argument construction is closed off, so a message can only come from the Builder-taking
     * constructor.
     */
    private WXShareMessage() {
    }

    /**
     * Copies references, not contents. The byte arrays and bitmaps are shared with the Builder:
     * calling a Builder setter later does not change this message, but writing into a shared array
     * or recycling a shared bitmap does.
     */
    WXShareMessage(Builder builder) {
        super();
        setOpen(builder.open);
        setPic(builder.pic);
        setUrl(builder.url);
        setTitle(builder.title);
        setDesc(builder.desc);

        this.type = builder.type;
        this.scene = builder.scene;
        this.text = builder.text;
        this.imageData = builder.imageData;
        this.imagePath = builder.imagePath;
        this.imageBitmap = builder.imageBitmap;
        this.imageDrawable = builder.imageDrawable;
        this.musicUrl = builder.musicUrl;
        this.musicLowBandUrl = builder.musicLowBandUrl;
        this.musicDataUrl = builder.musicDataUrl;
        this.musicLowBandDataUrl = builder.musicLowBandDataUrl;
        this.songAlbumUrl = builder.songAlbumUrl;
        this.songLyric = builder.songLyric;
        this.videoUrl = builder.videoUrl;
        this.videoLowBandUrl = builder.videoLowBandUrl;
        this.videoLocalPath = builder.videoLocalPath;
        this.videoThumbUrl = builder.videoThumbUrl;
        this.webpageUrl = builder.webpageUrl;
        this.extInfo = builder.extInfo;
        this.canvasPageXml = builder.canvasPageXml;
        this.userName = builder.userName;
        this.path = builder.path;
        this.withShareTicket = builder.withShareTicket;
        this.miniprogramType = builder.miniprogramType;
        this.thumbData = builder.thumbData;
        this.thumbPath = builder.thumbPath;
        this.thumbBitmap = builder.thumbBitmap;
        this.thumbDrawable = builder.thumbDrawable;
    }

    public int getType() {
        return type;
    }

    public int getScene() {
        return scene;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes what gets shared.
     */
    public byte[] getImageData() {
        return imageData;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    /**
     * 0 means no resource, since it is the int default.
     */
    public int getImageDrawable() {
        return imageDrawable;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public String getMusicLowBandUrl() {
        return musicLowBandUrl;
    }

    public String getMusicDataUrl() {
        return musicDataUrl;
    }

    public String getMusicLowBandDataUrl() {
        return musicLowBandDataUrl;
    }

    public String getSongAlbumUrl() {
        return songAlbumUrl;
    }

    public String getSongLyric() {
        return songLyric;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoLowBandUrl() {
        return videoLowBandUrl;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public String getVideoThumbUrl() {
        return videoThumbUrl;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getCanvasPageXml() {
        return canvasPageXml;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public boolean isWithShareTicket() {
        return withShareTicket;
    }

    public int getMiniprogramType() {
        return miniprogramType;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    /**
     * WXShareCore may recycle this bitmap during a share, after which it cannot be drawn.
     */
    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public int getThumbDrawable() {
        return thumbDrawable;
    }

    /**
     * A mutable, chainable collector: each setter stores its argument unchecked and returns this
     * builder. A builder can be reused, since every build() makes a new message from its current
     * values.
     */
    public static class Builder {

        /**
         * These five values go to the ShareMessage base rather than to fields of this class.
         */
        private boolean open;
        private String pic;         //分享图片
        private String url;         //分享地址
        private String title;       //分享标题
        private String desc;        //描述

        private int type;           //分享类型
        private int scene;          //分享目的地

        private String text;        //文本

        private byte[] imageData;               //图片数据
        private String imagePath;               //图片路径
        private Bitmap imageBitmap;             //图片bitmap
        private int imageDrawable;              //图片资源文件id

        private String musicUrl;
        private String musicLowBandUrl;
        private String musicDataUrl;
        private String musicLowBandDataUrl;
        private String songAlbumUrl;
        private String songLyric;

        private String videoUrl;
        private String videoLowBandUrl;
        private String videoLocalPath;
        private String videoThumbUrl;

        private String webpageUrl;
        private String extInfo;

        private String canvasPageXml;
        private String userName;
        private String path;
        private boolean withShareTicket;
        private int miniprogramType;

        private byte[] thumbData;
        private String thumbPath;
        private Bitmap thumbBitmap;
        private int thumbDrawable;


        public Builder open(boolean open) {
            this.open = open;
            return this;
        }

        public Builder pic(String pic) {
            this.pic = pic;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        /**
         * Expects a WXShareType code. If it is left unset it stays 0, which share() ignores.
         */
        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder scene(int scene) {
            this.scene = scene;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /**
         * Keeps the array reference; a non-empty array takes priority over every other image
         * source.
         */
        public Builder imageData(byte[] imageData) {
            this.imageData = imageData;
            return this;
        }

        public Builder imagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        /**
         * A bitmap given here is recycled by WXShareCore when scaling makes a copy of it.
         */
        public Builder imageBitmap(Bitmap imageBitmap) {
            this.imageBitmap = imageBitmap;
            return this;
        }

        public Builder imageDrawable(int imageDrawable) {
            this.imageDrawable = imageDrawable;
            return this;
        }

        public Builder musicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
            return this;
        }

        public Builder musicLowBandUrl(String musicLowBandUrl) {
            this.musicLowBandUrl = musicLowBandUrl;
            return this;
        }

        public Builder musicDataUrl(String musicDataUrl) {
            this.musicDataUrl = musicDataUrl;
            return this;
        }

        public Builder musicLowBandDataUrl(String musicLowBandDataUrl) {
            this.musicLowBandDataUrl = musicLowBandDataUrl;
            return this;
        }

        public Builder songAlbumUrl(String songAlbumUrl) {
            this.songAlbumUrl = songAlbumUrl;
            return this;
        }

        public Builder songLyric(String songLyric) {
            this.songLyric = songLyric;
            return this;
        }

        public Builder videoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder videoLowBandUrl(String videoLowBandUrl) {
            this.videoLowBandUrl = videoLowBandUrl;
            return this;
        }

        public Builder videoLocalPath(String videoLocalPath) {
            this.videoLocalPath = videoLocalPath;
            return this;
        }

        public Builder videoThumbUrl(String videoThumbUrl) {
            this.videoThumbUrl = videoThumbUrl;
            return this;
        }

        public Builder webpageUrl(String webpageUrl) {
            this.webpageUrl = webpageUrl;
            return this;
        }

        public Builder extInfo(String extInfo) {
            this.extInfo = extInfo;
            return this;
        }

        public Builder canvasPageXml(String canvasPageXml) {
            this.canvasPageXml = canvasPageXml;
            return this;
        }

        public Builder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder withShareTicket(boolean withShareTicket) {
            this.withShareTicket = withShareTicket;
            return this;
        }

        /**
         * Copied into WXMiniProgramObject.miniprogramType as is.
         */
        public Builder miniprogramType(int miniprogramType) {
            this.miniprogramType = miniprogramType;
            return this;
        }

        /**
         * Used as the thumbnail bytes without decoding or resizing.
         */
        public Builder thumbData(byte[] thumbData) {
            this.thumbData = thumbData;
            return this;
        }

        public Builder thumbPath(String thumbPath) {
            this.thumbPath = thumbPath;
            return this;
        }

        public Builder thumbBitmap(Bitmap thumbBitmap) {
            this.thumbBitmap = thumbBitmap;
            return this;
        }

        public Builder thumbDrawable(int thumbDrawable) {
            this.thumbDrawable = thumbDrawable;
            return this;
        }

        /**
         * No validation is done, so a message missing every field its type needs still builds.
         */
        public WXShareMessage build() {
            return new WXShareMessage(this);
        }
    }

}
