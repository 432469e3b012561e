package com.telbevik.pop_mobile.notification_im

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.ImageView

import cn.telbevik.rtc.push.utils.isNullOrBlankReturnNull

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.telbevik.loginlibrary.R
import com.telbevik.pop_mobile.MainApplication

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ImageHelper {

    /**
     * The callback is invoked once, with the bitmap or with null when the url is blank or loading
     * fails.
     */
    fun loadBitmap(url: String, call: (Bitmap?) -> Unit) {
        // A null or blank url never starts a request; the callback gets null, on the main thread.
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
                    try {
                        // get() waits for the decoded bitmap and throws if the load fails or is
                        // cancelled, which the catch turns into a null result.
                        val img = Glide.with(MainApplication.getContext())
                            .asBitmap()
                            .load(url)
                            .submit().get()

                        // The result is handed to the callback on the main thread so it can touch
                        // views.
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            call(img)
                        } else {
                            GlobalScope.launch(Dispatchers.Main) {
                                call(img)
                            }
                        }
                    } catch (e: Exception) {
                        call(null)
                    }
                }
            } else {
                // Already off the main thread, so the Glide request blocks the calling thread
                // until the bitmap is decoded or fails.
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
                    call(null)
                }
            }
        }
    }

    /**
     * The placeholder shows while loading and the error drawable on failure; both default to the
     * same drawable.
     */
    fun loadInto(
        view: ImageView,
        url: String,
        placeholderRes: Int = R.drawable.ic_default,
        errorRes: Int = R.drawable.ic_default,
        callback: ((Drawable?) -> Unit)? = null
    ) {
        try {
            Glide.with(view.context)
                .load(url)
                .apply(RequestOptions().placeholder(placeholderRes).error(errorRes))
                .addListener(ResourceListener(callback))
                .into(view)
        } catch (e: Exception) {
        }
    }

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
            // Returning false lets Glide still put the drawable into the view; the callback only
            // observes the result.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            callback?.invoke(null)
            // Returning false lets Glide go on to show the error drawable.
            return false
        }
    }
}
