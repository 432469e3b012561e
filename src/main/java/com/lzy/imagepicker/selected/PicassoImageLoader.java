/*
 * Adapts Picasso to the picker's ImageLoader interface. Both display methods load a local file
 * path, scale it to fit inside width by height, and skip Picasso's memory cache for reading and
 * writing. Only the grid version shows a default image while loading or on error. Clearing the
 * cache does nothing.
 */
package com.lzy.imagepicker.selected;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.lzy.imagepicker.R;
import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Grid thumbnails show ic_default_image both while loading and when the file cannot be
        // decoded.
        Picasso.with(activity)
                .load(Uri.fromFile(new File(path)))
                .placeholder(R.drawable.ic_default_image)
                .error(R.drawable.ic_default_image)
                .resize(width, height)
                .centerInside()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        // The preview sets no placeholder or error image, so the view keeps its previous content
        // until loading finishes.
        Picasso.with(activity)
                .load(Uri.fromFile(new File(path)))
                .resize(width, height)
                .centerInside()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        //这里是清除缓存的方法,根据需要自己实现
    }
}
