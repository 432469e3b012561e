/*
 * Extracts images from a video with MediaMetadataRetriever: a JPEG of the first frame, or an
 * animated GIF of frames sampled at a fixed period. Each public method wraps a private worker in
 * an RxJava source that is subscribed on the IO scheduler and observed on the main thread. Every
 * retriever is released in finally. The two paths report failure differently: the first-frame path
 * never calls its consumer, while the GIF path always answers once, with false on any error.
 */
package com.telbevik.mcvideo.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.telbevik.mcvideo.bean.VideoGifParam;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * First frame and preview GIF of a recorded video. The frames are read off the main thread and
 * the result is handed to the consumer on the main thread.
 */
public class MediaUtils {

    /**
     * Writes the first frame as a JPEG to outPath; the consumer gets the file only when a frame
     * could be read and written.
     */
    public static void getImageForVideo(String videoPath, String outPath, Consumer<File> consumer) {
        // Maybe.fromCallable completes empty when the callable returns null, so a missing frame or
        // a failed compress skips the consumer, and errors are swallowed by the empty handler.
        Maybe.fromCallable(() -> writeFirstFrame(videoPath, outPath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, error -> { });
    }

    /**
     * Samples one frame every periodMillSeconds from startMillSeconds up to endMillSeconds, scales
     * each side by the param's scale (when above 0) and writes them as a looping GIF to
     * outputPath, one period per frame. The consumer gets true when at least one frame was written.
     */
    public static void getGifForVideo(VideoGifParam param, Consumer<Boolean> consumer) {
        Single.fromCallable(() -> writeGif(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, error -> consumer.accept(false));
    }

    private static File writeFirstFrame(String videoPath, String outPath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // OPTION_CLOSEST_SYNC takes the sync frame nearest to time 0, which is where a video's
            // first frame sits.
            Bitmap frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
                return null;
            }
            File file = new File(outPath);
            try (OutputStream out = new FileOutputStream(file)) {
                // Quality is 90 on the 0..100 JPEG scale; when compress reports false the result
                // is null, so the consumer is not called.
                return frame.compress(Bitmap.CompressFormat.JPEG, 90, out) ? file : null;
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            retriever.release();
        }
    }

    private static boolean writeGif(VideoGifParam param) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int frames = 0;
        // The output file is opened before the retriever, so a bad output path fails at once with
        // IOException, which getGifForVideo turns into false.
        try (OutputStream out = new FileOutputStream(param.getOutputPath())) {
            retriever.setDataSource(param.getVideoPath());
            AnimatedGifEncoder encoder = new AnimatedGifEncoder();
            encoder.start(out);
            // A repeat count of 0 makes the GIF loop forever.
            encoder.setRepeat(0);
            // The sampling period is also used as the frame delay, so the GIF plays at the source
            // speed: with a 200 ms period, each frame shows for 200 ms.
            encoder.setDelay((int) param.getPeriodMillSeconds());
            // Sampling runs from start up to, but not including, end: start 0, end 1000 and period
            // 250 take frames at 0, 250, 500 and 750 ms, four in all. The period must be positive
            // for the loop to end.
            for (long ms = param.getStartMillSeconds(); ms < param.getEndMillSeconds(); ms += param.getPeriodMillSeconds()) {
                // getFrameAtTime takes microseconds, hence the factor of 1000, and OPTION_CLOSEST
                // decodes the exact frame rather than the nearest sync frame.
                Bitmap frame = retriever.getFrameAtTime(ms * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame == null) {
                    continue;
                }
                // Math.max keeps each side at least 1 pixel: a scale of 0.5 turns 720x1280 into
                // 360x640, and 0.0001 on 720 rounds to 0 and is raised to 1.
                if (param.getScale() > 0) {
                    int width = Math.max(1, Math.round(frame.getWidth() * param.getScale()));
                    int height = Math.max(1, Math.round(frame.getHeight() * param.getScale()));
                    frame = Bitmap.createScaledBitmap(frame, width, height, true);
                }
                // Only frames the encoder accepts are counted, so the count can end up lower than
                // the number of samples taken.
                if (encoder.addFrame(frame)) {
                    frames++;
                }
            }
            encoder.finish();
        } catch (RuntimeException e) {
            frames = 0;
        } finally {
            retriever.release();
        }
        // With no frames counted, the file that the output stream created is deleted, so no empty
        // or partial GIF is left behind.
        if (frames == 0) {
            new File(param.getOutputPath()).delete();
        }
        return frames > 0;
    }
}
