/*
 * Loads the native WebP transcoder once by reflection and records whether loading worked.
 */
package com.telbevik.pop_mobile;

import com.facebook.imagepipeline.nativecode.WebpTranscoder;

public class WebpTranscoderLoader {
    public static WebpTranscoder transcoder;
    public static boolean webpAvailable;

    public static WebpTranscoder getTranscoder(){
        return transcoder;
    }

    static {
        // Any Throwable, such as a missing class or failed native link, leaves transcoder null and
        // webpAvailable false.
        try {
            transcoder = (WebpTranscoder) Class.forName("com.facebook.imagepipeline.nativecode.WebpTranscoderImpl").newInstance();
            webpAvailable=true;
        }catch (Throwable e) {
            webpAvailable=false;
        }
    }
}
