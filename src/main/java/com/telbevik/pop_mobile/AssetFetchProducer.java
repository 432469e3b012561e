/*
 * Serves image requests from the app's bundled assets. d opens the asset named by the request
 * URI's path as a stream and passes it, with a length from getFileLength, to the inherited e
 * method of vy0. getFileLength opens a file descriptor only to read the size, closes it again, and
 * reports -1 when the asset can't be opened that way.
 */
package com.telbevik.pop_mobile;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.facebook.imagepipeline.request.ImageRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

public class AssetFetchProducer extends vy0 {

    private static final String PRODUCER_NAME = "LocalAssetFetchProducer";

    public final AssetManager assetManager;

    public AssetFetchProducer(Executor executor, mt1 pooledByteBufferFactory, AssetManager assetManager) {
        super(executor, pooledByteBufferFactory);
        this.assetManager = assetManager;
    }

    @Override
    public String f() {
        return PRODUCER_NAME;
    }

    @Override
    public b30 d(ImageRequest imageRequest) throws IOException {
        InputStream inputStream = assetManager.open(getAssetPath(imageRequest), AssetManager.ACCESS_STREAMING);
        return e(inputStream, getFileLength(imageRequest));
    }

    // Queries AssetManager for the uri's file size, or -1 if non existent.
    public final int getFileLength(ImageRequest imageRequest) {
        AssetFileDescriptor fd = null;
        try {
            fd = assetManager.openFd(getAssetPath(imageRequest));
            return (int) fd.getLength();
        } catch (IOException e) {
            // Return -1.
        } finally {
            // fd stays null when openFd throws, so only a descriptor that was actually opened gets
            // closed.
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    // Ignore close exception.
                }
            }
        }
        return -1;
    }

    public static String getAssetPath(ImageRequest imageRequest) {
        // The leading slash of the URI path is dropped, so a path of "/images/a.png" becomes the
        // asset name "images/a.png".
        return imageRequest.getSourceUri().getPath().substring(1);
    }

}
