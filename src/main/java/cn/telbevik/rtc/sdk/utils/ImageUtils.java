/*
 * Shrinks an image for upload so its file is at most 1048576 bytes, writing the result into a
 * fresh folder under the upload_images cache. compressImage reads the EXIF-corrected size from
 * getImageDimension. It caps the longer side at 1280 for ordinary shapes, or the shorter side for
 * very long ones. It then either copies the file unchanged or re-encodes it as JPEG at falling
 * quality until it fits. If no quality fits, the original file is returned.
 */
package cn.telbevik.rtc.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import cn.telbevik.rtc.sdk.IMSDKKt;

import cn.telbevik.rtc.base.ImageDimension;
import id.zelory.compressor.Compressor;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

final public class ImageUtils {
    public static final ImageUtils INSTANCE = new ImageUtils();

    public static File compressImage(File file) {
        try {
            Intrinsics.checkNotNullParameter(file, "file");

            String origPath = file.getAbsolutePath();
            ImageDimension origDimens = getImageDimension(origPath);

            int maxLen = 1280;
            // Width over height: a ratio between 0.5 and 2 counts as an ordinary shape, outside it
            // as a long strip or banner.
            float aspRatio = (float) origDimens.getWidth() / origDimens.getHeight();

            float imageMaxHeight = origDimens.getHeight();
            float imageMaxWidth = origDimens.getWidth();
            if (origDimens.getWidth() > maxLen || origDimens.getHeight() > maxLen) {
                if (aspRatio < 2 && aspRatio > 0.5) {
                    if (origDimens.getWidth() > origDimens.getHeight()) {
                        // Example: 4000×3000 gives ratio 1.33, so width becomes 1280 and height
                        // 1280·3000/4000 = 960.
                        imageMaxWidth = (float) maxLen;
                        imageMaxHeight = (imageMaxWidth * origDimens.getHeight() / origDimens.getWidth());
                    } else {
                        imageMaxHeight = (float) maxLen;
                        imageMaxWidth = (imageMaxHeight * origDimens.getWidth() / origDimens.getHeight());
                    }
                } else if ((origDimens.getWidth() > maxLen) && (origDimens.getHeight() > maxLen)) {
                    // Long images with both sides over 1280 cap the shorter side instead, so the
                    // longer may stay above 1280: e.g. 3000×8000 becomes 1280 wide and
                    // 1280·8000/3000 ≈ 3413 high.
                    if (origDimens.getWidth() <= origDimens.getHeight()) {
                        imageMaxWidth = (float) maxLen;
                        imageMaxHeight = (imageMaxWidth * origDimens.getHeight() / origDimens.getWidth());
                    } else {
                        imageMaxHeight = (float) maxLen;
                        imageMaxWidth = (imageMaxHeight * origDimens.getWidth() / origDimens.getHeight());
                    }
                } else {
                    // A long image with only one side over 1280, e.g. 5000×1000, keeps its full
                    // size and is re-encoded only if its file is too large.
                    imageMaxWidth = origDimens.getWidth();
                }
            }

            // Each call writes into a directory of its own, so a later image of the same name
            // neither reuses nor overwrites a copy that an earlier message still points to.
            File outDir = new File(FileUtils.INSTANCE.getAppCacheDir(CacheDir.upload_images), UUID.randomUUID().toString());
            // Unscaled and already small: copied to the cache under its own name.
            if ((imageMaxWidth == origDimens.getWidth()) &&
                    (imageMaxHeight == origDimens.getHeight()) && file.length() <= 1048576) {
                String srcName = file.getName();
                File outCompFile = new File(outDir, srcName);
                FilesKt.copyTo(file, outCompFile, false, 8192);
                return outCompFile;
            }

            // Quality drops by 5 before each try, so 95, 90 and on down to 0: at most twenty
            // encodes.
            byte destLen = 100;
            Compressor cmp = new Compressor(IMSDKKt.application());

            cmp.setMaxWidth((int) imageMaxWidth)
                    .setMaxHeight((int) imageMaxHeight)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(outDir.getAbsolutePath());
            File compFile;
            while (destLen > 0) {
                destLen -= 5;
                compFile = cmp.setQuality(destLen).compressToFile(file);
                LogUtilKt.logE("\norig size " + file.length()+" comped "+destLen+ " size is " + compFile.length()+"  limit 1048576\n");
                if (compFile.length() <= 1048576) {
                    String firstHint = "\norig file size is " + ((double) file.length() / 1024) / 1024 + " comped file size is " + ((double) compFile.length() / 1024) / 1024 + "\n"+origDimens+">>"+imageMaxWidth+"*"+imageMaxHeight+">>"+getImageDimension(compFile.getAbsolutePath())+"\n";
                    LogUtilKt.logE(firstHint);
                    return compFile;
                } else {
                    continue;
                }
            }
            return file;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static ImageDimension getImageDimension(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Bounds-only decoding reads the header without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int imageHeight = opts.outHeight;
        int imageWidth = opts.outWidth;
        int orientation = 1;
        try {
            ExifInterface exif = new ExifInterface(path);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            // EXIF orientations 6 and 8 mean the stored image is rotated 90° one way or the other,
            // so width and height are swapped to match how it displays.
            switch (orientation) {
                case 6:
                    return new ImageDimension(imageHeight, imageWidth);
                case 8:
                    return new ImageDimension(imageHeight, imageWidth);
                default:
                    break;
            }
        } catch (IOException e) {
            // An unreadable EXIF block falls back to the raw decoded bounds.
            e.printStackTrace();
        }
        return new ImageDimension(imageWidth, imageHeight);
    }

    private ImageUtils() {
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The same erased-cast rethrow as in FileUtils; compressImage uses it so IO failures from
        // copying or compressing escape unwrapped.
        throw (T) thrown;
    }
}
