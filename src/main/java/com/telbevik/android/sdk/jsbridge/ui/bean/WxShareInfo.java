/*
 * Groups plain share payload classes as types nested in an interface, which makes each one
 * implicitly public and static, so they can be built without an outer instance. Each class has
 * only public fields and no methods. Every class carries an int scene beside its content fields.
 */
package com.telbevik.android.sdk.jsbridge.ui.bean;

import androidx.annotation.Keep;

////
//  实现微信分享的实体类
////
@Keep
public interface WxShareInfo {

        @Keep
        class Text {
                /**
                 * Text payload: just the scene and the text.
                 */
                public int scene;
                public String text;
        }

        @Keep
        class Image {
                /**
                 * Image payload: a scene and a single image URL string.
                 */
                public int scene;
                public String imageUrl;
        }

        @Keep
        class Music {
                /**
                 * Music payload with four URLs, pairing normal and low-band versions of the music
                 * link and the data link.
                 */
                public int scene;
                public String title;
                public String description;
                public String imageUrl;
                public String musicUrl;
                public String musicLowBandUrl;
                public String musicDataUrl;
                public String musicLowBandDataUrl;
        }

        @Keep
        class Video {
                /**
                 * Video payload with a normal video URL and a low-band one, plus title,
                 * description and image.
                 */
                public int scene;
                public String title;
                public String description;
                public String imageUrl;
                public String videoUrl;
                public String videoLowBandUrl;
        }

        @Keep
        class WebPage {
                /**
                 * Web page payload: a title, a description and an image beside the page URL.
                 */
                public int scene;
                public String title;
                public String description;
                public String imageUrl;
                public String webpageUrl;
        }

        //-----------小程序-------------------------
        @Keep
        class MiniProgram {
                /**
                 * Mini program payload: a webpageUrl beside the userName and path, and the scene
                 * is the last field.
                 */
                public String webpageUrl;
                public String userName;
                public String path;
                public String title;
                public String description;
                public String imageUrl;
                /**
                 * An int held as given; this class defines none of its values.
                 */
                public int miniprogramType;
                /**
                 * Defaults to false when unset.
                 */
                public boolean withShareTicket;
                public int scene;
        }
}
