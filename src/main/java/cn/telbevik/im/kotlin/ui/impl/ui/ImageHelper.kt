/*
 * Loads images through Glide for the chat UI and sizes picture bubbles. loadBitmap fetches a
 * bitmap with a blocking submit().get() and moves that wait onto a GlobalScope coroutine when
 * called from the main thread. It always delivers the bitmap, or null, to the callback on the main
 * thread. loadPic binds a URL to an ImageView asynchronously, with placeholder and error
 * drawables, and reports the outcome through ResourceListener.
 */
package cn.telbevik.im.kotlin.ui.impl.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.ImageView

import cn.telbevik.rtc.sdk.utils.isNullOrBlankReturnNull

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import cn.telbevik.im.kotlin.ui.impl.R
import cn.telbevik.rtc.base.ImageDimension
import com.telbevik.pop_mobile.MainApplication

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ImageHelper {

    fun loadBitmap(url: String, call: (Bitmap?) -> Unit) {
        // When the helper yields null for the URL, no request is made and the callback gets null
        // directly, or through a main-thread coroutine when called off the main thread.
        if (url.isNullOrBlankReturnNull() == null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                call(null)
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    call(null)
                }
            }
        } else {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                // The blocking Glide request must not run on the main thread
                GlobalScope.launch {
                    // Any exception from get(), such as a failed load, becomes a null result
                    // posted to the main thread.
                    try {
                        val img = Glide.with(MainApplication.getContext())
                            .asBitmap()
                            .load(url)
                            .submit().get()

                        // Inside this default-dispatcher coroutine the check is normally false, so
                        // the result is posted to the main thread.
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            call(img)
                        } else {
                            GlobalScope.launch(Dispatchers.Main) {
                                call(img)
                            }
                        }
                    } catch (e: Exception) {
                        GlobalScope.launch(Dispatchers.Main) {
                            call(null)
                        }
                    }
                }
            } else {
                // The caller is already off the main thread, so this blocks the caller's thread
                // until Glide finishes or throws.
                try {
                    val img = Glide.with(MainApplication.getContext())
                        .asBitmap()
                        .load(url)
                        .submit().get()

                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        call(img)
                    } else {
                        GlobalScope.launch(Dispatchers.Main) {
                            call(img)
                        }
                    }
                } catch (e: Exception) {
                    GlobalScope.launch(Dispatchers.Main) {
                        call(null)
                    }
                }
            }
        }
    }

    fun loadPic(
        view: ImageView,
        url: String,
        placeholder: Int = R.drawable.ic_default,
        fallback: Int = R.drawable.ic_default,
        callback: ((Drawable?) -> Unit)? = null
    ) {
        // Exceptions thrown while building the request are swallowed, and the view is left as it
        // was.
        try {
            Glide.with(view.context)
                .load(url)
                .apply(RequestOptions().placeholder(placeholder).error(fallback))
                .addListener(ResourceListener(callback))
                .into(view)
        } catch (e: Exception) {
        }
    }

    /**
     * Scales a picture's size to the chat bubble, at most 150 dp on its longer side, keeping the
     * aspect ratio; a size with no sides gets the full square.
     */
    fun getSizedImageDimension(dimension: ImageDimension): ImageDimension {
        // For example, 150 dp is 300 px at a density of 2.
        val max = UIUtil.dip2px(150f)
        if (dimension.width <= 0 || dimension.height <= 0) {
            return ImageDimension(max, max)
        }
        // A 1200x800 picture with a 300 px max gets a scale of 0.25 and becomes 300x200. For a
        // 100x50 picture the scale is capped at 1, so the size stays the same.
        val scale = minOf(max.toFloat() / maxOf(dimension.width, dimension.height), 1f)
        // The floor of 1 keeps very thin images visible. A 3000x2 picture at a scale of 0.1 gives
        // a height of 0.2, which is raised to 1.
        return ImageDimension(maxOf((dimension.width * scale).toInt(), 1), maxOf((dimension.height * scale).toInt(), 1))
    }

    /**
     * Forwards the loaded drawable, or null on failure, to the optional callback.
     */
    private class ResourceListener(
        val callback: ((Drawable?) -> Unit)?
    ) : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            callback?.invoke(resource)
            // Returning false lets Glide still set the resource on the target.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            callback?.invoke(null)
            // Returning false lets Glide still show the error drawable.
            return false
        }
    }
}
