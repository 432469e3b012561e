/*
 * Shows short toasts, either an icon plus text in the center or plain white text at the bottom or
 * vertical center. Calls made off the main thread are re-posted to the main looper and run again
 * there. A weak reference to the last toast lets each new toast cancel the previous one, so only
 * the newest stays on screen. On SDK 25 the toast view's context is swapped for a SafeToastContext
 * through reflection.
 */
package com.telbevik.android.alert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import com.telbevik.uikit.alert.Utils;
import com.telbevik.uikit.alert.SafeToastContext;

public class MCToastUtil {
    /**
     * Bound to the main looper whichever thread loads the class, so re-posted calls always run on
     * the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak, so remembering the last toast does not keep it or its context alive; it is only read
     * by cancelLast.
     */
    private static WeakReference<Toast> lastToast;

    /**
     * The success, failed and warning overloads only choose an icon and delegate to showCustom.
     */
    public static void showSuccess(Context context, @StringRes int stringResId) {
        showCustom(context, R.drawable.mc_sdk_alert_ic_success, stringResId);
    }

    public static void showSuccess(Context context, CharSequence content) {
        showCustom(context, R.drawable.mc_sdk_alert_ic_success, content);
    }

    public static void showFailed(Context context, @StringRes int stringResId) {
        showCustom(context, R.drawable.mc_sdk_alert_ic_failed, stringResId);
    }

    public static void showFailed(Context context, CharSequence content) {
        showCustom(context, R.drawable.mc_sdk_alert_ic_failed, content);
    }

    public static void showWarning(Context context, @StringRes int stringResId) {
        showCustom(context, R.drawable.mc_sdk_alert_ic_warnning, stringResId);
    }

    public static void showWarning(Context context, CharSequence content) {
        showCustom(context, R.drawable.mc_sdk_alert_ic_warnning, content);
    }

    public static void showCustom(final Context context, @DrawableRes final int iconResId, @StringRes final int stringResId) {
        // The string is resolved on the calling thread before any re-post to the main thread.
        showCustom(context, iconResId, context.getString(stringResId));
    }

    public static void showCustom(final Context context, @DrawableRes final int iconResId, final CharSequence content) {
        // Null or empty text is silently ignored and nothing is shown or cancelled.
        if (content == null || content.length() == 0) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showCustom(context, iconResId, content);
                }
            });
            return;
        }
        // Cancels the previous toast before building the new one.
        cancelLast();
        View contentView = LayoutInflater.from(context).inflate(R.layout.mc_sdk_alert_layout_drawable_toast, null);
        final ImageView iv = contentView.findViewById(R.id.img);
        Drawable drawable = ContextCompat.getDrawable(context, iconResId);
        iv.setImageDrawable(drawable);
        final TextView textView = contentView.findViewById(R.id.text);
        textView.setText(content);
        Toast toast = new Toast(context);
        toast.setView(contentView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Runs after setView because it targets toast.getView(); it has an effect only on SDK 25.
        setContextCompat(toast.getView(), new SafeToastContext(context, toast));
        toast.show();
        // Recorded after show, so the next call cancels this toast.
        lastToast = new WeakReference<>(toast);
    }

    public static void showToast(Context context, @StringRes int stringResId) {
        showToast(context, stringResId, false);
    }

    public static void showToast(Context context, CharSequence content) {
        showToast(context, content, false);
    }

    public static void showToast(Context context, int stringResId, boolean center) {
        showToast(context, context.getString(stringResId), center);
    }

    public static void showToast(final Context context, final CharSequence content, final boolean center) {
        if (content == null || content.length() == 0) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, content, center);
                }
            });
            return;
        }
        cancelLast();
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setText(content);
        // Horizontal padding is Utils.dp2px of 20 and vertical padding Utils.dp2px of 10.
        int padding = Utils.dp2px(context, 20);
        int paddingV = Utils.dp2px(context, 10);
        textView.setPadding(padding, paddingV, padding, paddingV);
        textView.setBackgroundResource(R.drawable.mc_sdk_alert_bg_toast);
        Toast toast = new Toast(context);
        toast.setView(textView);
        // center gives CENTER_VERTICAL with no offset; otherwise the toast sits at BOTTOM with a
        // Utils.dp2px(context, 70) y offset.
        toast.setGravity(center ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM, 0,
                center ? 0 : Utils.dp2px(context, 70));
        setContextCompat(toast.getView(), new SafeToastContext(context, toast));
        toast.show();
        lastToast = new WeakReference<>(toast);
    }

    /**
     * Does nothing when no toast was shown yet or when the reference has been cleared.
     */
    private static void cancelLast() {
        if (lastToast != null) {
            Toast toast = lastToast.get();
            if (toast != null) {
                toast.cancel();
            }
        }
    }

    // Android 7.1 (API 25) 上替换Toast视图的Context
    private static void setContextCompat(View view, Context context) {
        // Only exact SDK 25 is handled; other versions return untouched.
        int sdkVer = Build.VERSION.SDK_INT;
        if (sdkVer == 25) {
            try {
                // Writes View's private mContext field. Any Throwable is printed and swallowed,
                // and the toast is still shown with its original context.
                Field contextField = View.class.getDeclaredField("mContext");
                contextField.setAccessible(true);
                contextField.set(view, context);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
