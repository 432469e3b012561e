package cn.telbevik.rtc.sdk.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import cn.telbevik.rtc.base.ImageDimension
import cn.telbevik.rtc.sdk.application
import id.zelory.compressor.Compressor
import java.io.File
import java.io.IOException

object ImageUtils {

    /**
     * Scales so the longer side is at most 1280 and re-encodes as JPEG until the file is at most 1
     * MiB.
     */
    fun compressImage(file: File): File {
        val origPath = file.absolutePath
        val origDimens = getImageDimension(origPath)

        val maxLen = 1280
        // Height 0, as when the file cannot be decoded, gives an infinite or NaN ratio.
        val aspRatio = origDimens.width.toFloat() / origDimens.height

        var imageMaxHeight = origDimens.height.toFloat()
        var imageMaxWidth = origDimens.width.toFloat()
        if (origDimens.width > maxLen || origDimens.height > maxLen) {
            // For ratios between 0.5 and 2 the longer side is capped: 2560x1920 becomes
            // 1280x960.
            if (aspRatio < 2 && aspRatio > 0.5) {
                if (origDimens.width > origDimens.height) {
                    imageMaxWidth = maxLen.toFloat()
                    imageMaxHeight = imageMaxWidth * origDimens.height / origDimens.width
                } else {
                    imageMaxHeight = maxLen.toFloat()
                    imageMaxWidth = imageMaxHeight * origDimens.width / origDimens.height
                }
            } else if (origDimens.width > maxLen && origDimens.height > maxLen) {
                if (origDimens.width <= origDimens.height) {
                    imageMaxWidth = maxLen.toFloat()
                    imageMaxHeight = imageMaxWidth * origDimens.height / origDimens.width
                } else {
                    imageMaxHeight = maxLen.toFloat()
                    imageMaxWidth = imageMaxHeight * origDimens.width / origDimens.height
                }
            } else {
                imageMaxWidth = origDimens.width.toFloat()
            }
        }

        // Unscaled and already small: copied to the cache under its own name, and an existing
        // copy of that name is reused as is.
        if (imageMaxWidth == origDimens.width.toFloat() &&
            imageMaxHeight == origDimens.height.toFloat() && file.length() <= 1048576
        ) {
            val outCompFile = File(FileUtils.getAppCacheDir(CacheDir.upload_images).absolutePath, file.name)
            if (!outCompFile.exists()) {
                file.copyTo(outCompFile)
            }
            return outCompFile
        }

        var destLen = 100
        val cmp = Compressor(application())

        cmp.setMaxWidth(imageMaxWidth.toInt())
            .setMaxHeight(imageMaxHeight.toInt())
            .setCompressFormat(Bitmap.CompressFormat.JPEG)
            .setDestinationDirectoryPath(FileUtils.getAppCacheDir(CacheDir.upload_images).absolutePath)
        // Quality steps down by 5, from 95 to 5; the first result at or under 1 MiB is
        // returned.
        while (destLen > 0) {
            destLen -= 5
            val compFile = cmp.setQuality(destLen).compressToFile(file)
            LogUtilKt.logE("\norig size " + file.length() + " comped " + destLen + " size is " + compFile.length() + "  limit 1048576\n")
            if (compFile.length() <= 1048576) {
                val firstHint = "\norig file size is " + file.length().toDouble() / 1024 / 1024 + " comped file size is " + compFile.length().toDouble() / 1024 / 1024 + "\n" + origDimens + ">>" + imageMaxWidth + "*" + imageMaxHeight + ">>" + getImageDimension(compFile.absolutePath) + "\n"
                LogUtilKt.logE(firstHint)
                return compFile
            }
        }
        // If even quality 5 stays over 1 MiB, the original file is returned.
        return file
    }

    /**
     * Reads only the header bounds; EXIF orientation 6 or 8 (rotated 90 or 270 degrees) swaps
     * width and height.
     */
    fun getImageDimension(path: String): ImageDimension {
        val opts = BitmapFactory.Options()
        opts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, opts)
        val imageHeight = opts.outHeight
        val imageWidth = opts.outWidth
        try {
            val exif = ExifInterface(path)
            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                6 -> return ImageDimension(imageHeight, imageWidth)
                8 -> return ImageDimension(imageHeight, imageWidth)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ImageDimension(imageWidth, imageHeight)
    }
}
