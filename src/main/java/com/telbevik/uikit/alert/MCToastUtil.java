/*
 * Shows short toasts on the main thread, either an icon-plus-text view centred on screen or a
 * plain styled text view placed top, centre or bottom. Both CharSequence entry points return early
 * on null or empty text. Off the main thread, they repost themselves through the shared
 * main-looper handler. On the main thread, they cancel the toast held in lastToast, build the
 * view, pass the view to setViewContext with a SafeToastContext, show it and record it as the new
 * lastToast. The string-resource overloads resolve the text on the caller's thread and delegate,
 * while the failed, success and warning variants only pick the drawable.
 */
package com.telbevik.uikit.alert;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.telbevik.uikit.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class MCToastUtil {

    /**
     * Only the most recent toast is tracked, and it is held weakly so this static field does not
     * keep a finished toast alive; it is overwritten after every show.
     */
    public static WeakReference<Toast> lastToast;
    /**
     * Bound to the main looper, so posting to it moves a show request from any thread onto the UI
     * thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Does nothing if no toast was shown yet or the toast was already collected; the reference
     * itself is never cleared, so a later cancel on the same toast may repeat.
     */
    public static void cancelLastToast() {
        if (lastToast != null) {
            Toast toast = lastToast.get();
            if (toast != null) {
                toast.cancel();
            }
        }
    }

    public static void setViewContext(@NonNull View view, @NonNull Context context) {
        int apiVersion = Build.VERSION.SDK_INT;
        // On API 25 the toast view's context is replaced via reflection
        if (apiVersion == 25) {
            try {
                Field contextField = View.class.getDeclaredField("mContext");
                contextField.setAccessible(true);
                contextField.set(view, context);
            } catch (Throwable e) {
                // Any Throwable, such as NoSuchFieldException when the field is absent, is only
                // printed, so the toast is still shown with its original context.
                e.printStackTrace();
            }
        }
    }

    public static void showCustom(final Context context, @DrawableRes final int drawableRes, @StringRes int textRes) {
        // The string is resolved here, on the calling thread, before the CharSequence overload
        // performs any thread switch.
        showCustom(context, drawableRes, context.getString(textRes));
    }

    public static void showFailed(Context context, @StringRes int textRes) {
        MCToastUtil.showCustom(context, R.drawable.mc_sdk_alert_ic_failed, textRes);
    }

    public static void showSuccess(Context context, @StringRes int textRes) {
        MCToastUtil.showCustom(context, R.drawable.mc_sdk_alert_ic_success, textRes);
    }

    public static void showToast(final Context context, @StringRes int textRes) {
        // Gravity code 2 selects vertical centring in the positioned overload.
        MCToastUtil.showToast(context, textRes, 2);
    }

    public static void showWarning(Context context, @StringRes int textRes) {
        MCToastUtil.showCustom(context, R.drawable.mc_sdk_alert_ic_warnning, textRes);
    }

    public static void showCustom(final Context context, @DrawableRes final int drawableRes, final CharSequence text) {
        // Empty text shows nothing and leaves any previous toast on screen.
        if (text == null || text.length() == 0) {
            return;
        }
        Looper myLooper = Looper.myLooper();
        // The same call is replayed on the main thread with the same arguments, and the early
        // return keeps the toast from being built on the wrong thread.
        if (myLooper != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MCToastUtil.showCustom(context, drawableRes, text);
                }
            });
            return;
        }
        // Cancelling first keeps at most one toast from this class visible, so rapid calls replace
        // rather than queue.
        cancelLastToast();
        View customToastView = LayoutInflater.from(context).inflate(R.layout.mc_ui_sdk_alert_layout_drawable_toast, null);

        ((ImageView) customToastView.findViewById(R.id.img)).setImageDrawable(ContextCompat.getDrawable(context, drawableRes));
        ((TextView) customToastView.findViewById(R.id.text)).setText(text);

        Toast mToast = new Toast(context);
        mToast.setView(customToastView);
        mToast.setGravity(Gravity.CENTER, 0, 0);

        // On API 25 this swaps the view's context for a wrapper that also holds the toast; on
        // other versions setViewContext does nothing.
        setViewContext(mToast.getView(), new SafeToastContext(context, mToast));

        mToast.show();
        // Recorded only after show, so the next call to any show method can cancel this toast.
        lastToast = new WeakReference<>(mToast);
    }

    public static void showFailed(Context context, CharSequence text) {
        MCToastUtil.showCustom(context, R.drawable.mc_sdk_alert_ic_failed, text);
    }

    public static void showSuccess(Context context, CharSequence text) {
        MCToastUtil.showCustom(context, R.drawable.mc_sdk_alert_ic_success, text);
    }

    public static void showToast(Context context, CharSequence text) {
        MCToastUtil.showToast(context, text, 2);
    }

    public static void showWarning(Context context, CharSequence text) {
        MCToastUtil.showCustom(context, R.drawable.mc_sdk_alert_ic_warnning, text);
    }

    public static void showToast(final Context context, @StringRes int textRes, int gravity) {
        // The resource is resolved before the empty-text check, so an empty string resource shows
        // nothing.
        showToast(context, context.getString(textRes), gravity);
    }

    // gravity: 1 = top, 2 = center, 3 = bottom
    public static void showToast(final Context context, final CharSequence text, final int gravity) {
        if (text == null || text.length() == 0) {
            return;
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MCToastUtil.showToast(context, text, gravity);
                }
            });
            return;
        }
        cancelLastToast();
        // The view is built in code: white 14 sp text, padding of 20 dp horizontally and 10 dp
        // vertically, at most 10 lines with an ellipsis at the end.
        TextView customToast = new TextView(context);
        customToast.setTextColor(Color.WHITE);
        customToast.setText(text);
        int padH = Utils.dp2px(context, 20);
        int padV = Utils.dp2px(context, 10);
        customToast.setPadding(padH, padV, padH, padV);
        customToast.setMaxLines(10);
        customToast.setGravity(Gravity.CENTER_HORIZONTAL);
        customToast.setEllipsize(TextUtils.TruncateAt.END);
        customToast.setBackgroundResource(R.drawable.mc_sdk_alert_bg_toast);
        customToast.setTextSize(14);

        Toast mToast = new Toast(context);
        mToast.setView(customToast);

        // Codes 1 and 3 use a 70 dp offset from the top or bottom edge. Any value other than 1, 2
        // or 3 leaves the toast's default gravity untouched.
        if (gravity == 1) {
            mToast.setGravity(Gravity.TOP, 0, Utils.dp2px(context, 70));
        } else if (gravity == 2) {
            mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        } else if (gravity == 3) {
            mToast.setGravity(Gravity.BOTTOM, 0, Utils.dp2px(context, 70));
        }
        setViewContext(mToast.getView(), new SafeToastContext(context, mToast));

        mToast.show();
        lastToast = new WeakReference<>(mToast);
    }
}
