/*
 * Swaps a view's content for loading, empty and error placeholders through an IVaryViewHelper, and
 * separately manages one process-wide loading dialog. Each instance method inflates a placeholder
 * layout with viewHelper.inflate, fills in its text, image, background and click handler, then
 * passes it to viewHelper.showLayout. hideViewLoading and the retry handlers call restoreView to
 * bring back the original content. Several variants wait for a one-shot global layout listener
 * before setting the content block's top margin, because view heights are only known after layout.
 * The static methods share loadingViewDialog: each show call first hides and clears the current
 * dialog, then builds a new one.
 */
package com.telbevik.uikit.defaultview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.telbevik.pop_mobile.AppLog;
import com.telbevik.uikit.R;
import com.telbevik.uikit.loading.LoadData_changeView_Dialog;

public class VaryViewHelperController {

    /**
     * Shared by all static window-loading methods and holds the dialog they last created, or null.
     * hideWindowLoading always resets it to null, even when dismiss throws, so the show methods
     * never reuse an older dialog.
     */
    public static LoadData_changeView_Dialog loadingViewDialog = null;
    /**
     * The instance methods dereference this without checking, so it must be non-null whenever they
     * run; only the click handlers and hideViewLoading test it for null.
     */
    public IVaryViewHelper viewHelper;

    /**
     * Wraps the given view in a new VaryViewHelper, and that helper is what inflate, showLayout
     * and restoreView act on.
     */
    public VaryViewHelperController(View view) {
        this(new VaryViewHelper(view));
    }

    /**
     * Accepts any IVaryViewHelper, so callers can supply their own way of swapping the placeholder
     * in and out.
     */
    public VaryViewHelperController(IVaryViewHelper helper) {
        this.viewHelper = helper;
    }

    /**
     * 显示Loading、Empty、Error，并设置Loading、Empty、Error的事件及值。
     */

    /**
     * 显示Loading，可设置提示信息
     */
    public void showMsgLoading(String msg) {
        View layout = viewHelper.inflate(R.layout.loading_msg);
        TextView loadingMsg = layout.findViewById(R.id.loading_msg);
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the shared
        // loading string resource.
        if (!TextUtils.isEmpty(msg)) {
            loadingMsg.setText(msg);
        } else {
            loadingMsg.setText(R.string.common_loading_message);
        }
        viewHelper.showLayout(layout);
    }

    /**
     * 显示Loading，无提示信息
     */
    public void showNoMsgLoading() {
        // This layout has no text to fill, so it is shown as inflated.
        View layout = viewHelper.inflate(R.layout.loading_no_msg);
        viewHelper.showLayout(layout);
    }

    /**
     * Shows the empty placeholder with the layout's own image and the default empty message.
     * Nothing here positions the block or handles clicks.
     */
    public void showEmpty() {
        View layout = viewHelper.inflate(R.layout.message_empty);
        ImageView imgEmpy = (ImageView) layout.findViewById(R.id.imgEmpty);
        TextView message_info = (TextView) layout.findViewById(R.id.message_info);
        LinearLayout lly = (LinearLayout) layout.findViewById(R.id.lly);
        LinearLayout layoutError = (LinearLayout) layout.findViewById(R.id.layoutError);
        // The string is resolved through the helper's context, so it follows that context's locale
        // and resources.
        message_info.setText(viewHelper.getContext().getResources().getString(R.string.common_empty_msg));
        viewHelper.showLayout(layout);
    }

    /**
     * An image of 0 keeps the drawable declared in the layout, because 0 is never a valid Android
     * resource id. A null or empty msg falls back to the default empty message.
     */
    public void showEmpty(@DrawableRes int image, String msg) {
        View layout = viewHelper.inflate(R.layout.message_empty);
        ImageView imgEmpy = (ImageView) layout.findViewById(R.id.imgEmpty);
        TextView message_info = (TextView) layout.findViewById(R.id.message_info);
        LinearLayout lly = (LinearLayout) layout.findViewById(R.id.lly);
        LinearLayout layoutError = (LinearLayout) layout.findViewById(R.id.layoutError);
        if (image != 0) {
            imgEmpy.setImageResource(image);
        }
        if (!TextUtils.isEmpty(msg)) {
            message_info.setText(msg);
        } else {
            message_info.setText(viewHelper.getContext().getResources().getString(R.string.common_empty_msg));
        }
        viewHelper.showLayout(layout);
    }

    /**
     * Like the two-argument variant, but it also places the content block vertically according to
     * marginScaleY once the layout has been measured.
     */
    public void showEmpty(@DrawableRes int image, String msg, float marginScaleY) {
        View layout = viewHelper.inflate(R.layout.message_empty);
        ImageView imgEmpy = (ImageView) layout.findViewById(R.id.imgEmpty);
        TextView message_info = (TextView) layout.findViewById(R.id.message_info);
        LinearLayout lly = (LinearLayout) layout.findViewById(R.id.lly);
        LinearLayout layoutError = (LinearLayout) layout.findViewById(R.id.layoutError);
        if (image != 0) {
            imgEmpy.setImageResource(image);
        }
        if (!TextUtils.isEmpty(msg)) {
            message_info.setText(msg);
        } else {
            message_info.setText(viewHelper.getContext().getResources().getString(R.string.common_empty_msg));
        }
        // A non-positive scale falls back to 4. For example, 0 or -2 gives 4, while 6.5 stays 6.5.
        final float factor = marginScaleY <= 0 ? 4 : marginScaleY;
        // Before the first layout pass getHeight returns 0, so the margin is computed in a global
        // layout callback rather than immediately.
        lly.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed before anything else so it runs only once;
                // setLayoutParams below requests another layout, which would otherwise call it
                // again.
                lly.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 将lly的中心放在layoutError高度的factor/10处
                int marTop = (int) (layoutError.getHeight() / 10 * factor - lly.getHeight() / 2);
                // Worked example: layoutError is 800 px and lly is 200 px with factor 4. Then
                // 800/10 is 80 (integer division), 80*4 gives 320.0, and 200/2 is 100, so marTop
                // is 220. A height of 805 still gives 80. If lly is tall enough, marTop turns
                // negative and the block moves up. The new params replace any margins or weight
                // set in the XML.
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(0, marTop, 0, 0);
                lly.setLayoutParams(linearParams);
            }
        });
        viewHelper.showLayout(layout);
    }


    /**
     * Same as the three-argument variant, but it also colours layoutError. A colour of 0 leaves
     * the layout's own background, so fully transparent 0x00000000 cannot be applied this way.
     */
    public void showEmpty(@DrawableRes int image, String msg, float marginScaleY, int backGroundColr) {
        View layout = viewHelper.inflate(R.layout.message_empty);
        ImageView imgEmpy = (ImageView) layout.findViewById(R.id.imgEmpty);
        TextView message_info = (TextView) layout.findViewById(R.id.message_info);
        LinearLayout lly = (LinearLayout) layout.findViewById(R.id.lly);
        LinearLayout layoutError = (LinearLayout) layout.findViewById(R.id.layoutError);
        if (image != 0) {
            imgEmpy.setImageResource(image);
        }
        if (!TextUtils.isEmpty(msg)) {
            message_info.setText(msg);
        } else {
            message_info.setText(viewHelper.getContext().getResources().getString(R.string.common_empty_msg));
        }
        final float factor = marginScaleY <= 0 ? 4 : marginScaleY;
        lly.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lly.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 将lly的中心放在layoutError高度的factor/10处
                int marTop = (int) (layoutError.getHeight() / 10 * factor - lly.getHeight() / 2);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(0, marTop, 0, 0);
                lly.setLayoutParams(linearParams);
            }
        });
        if (backGroundColr != 0) {
            layoutError.setBackgroundColor(backGroundColr);
        }
        viewHelper.showLayout(layout);
    }

    /**
     * Adds a click listener to the five-argument empty view. The listener goes on the whole
     * inflated layout, not on a button, so a tap anywhere on the placeholder triggers it.
     */
    public void showEmpty(@DrawableRes final int image, String msg, float marginScaleY, int backGroundColr, final View.OnClickListener listener) {
        View layout = viewHelper.inflate(R.layout.message_empty);
        ImageView imgEmpy = (ImageView) layout.findViewById(R.id.imgEmpty);
        TextView message_info = (TextView) layout.findViewById(R.id.message_info);
        LinearLayout lly = (LinearLayout) layout.findViewById(R.id.lly);
        LinearLayout layoutError = (LinearLayout) layout.findViewById(R.id.layoutError);
        if (image != 0) {
            imgEmpy.setImageResource(image);
        }
        if (!TextUtils.isEmpty(msg)) {
            message_info.setText(msg);
        } else {
            message_info.setText(viewHelper.getContext().getResources().getString(R.string.common_empty_msg));
        }
        final float factor = marginScaleY <= 0 ? 4 : marginScaleY;
        lly.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lly.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 将lly的中心放在layoutError高度的factor/10处
                int marTop = (int) (layoutError.getHeight() / 10 * factor - lly.getHeight() / 2);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(0, marTop, 0, 0);
                lly.setLayoutParams(linearParams);
            }
        });
        if (backGroundColr != 0) {
            layoutError.setBackgroundColor(backGroundColr);
        }
        // With a null listener no handler is attached here, so taps on the placeholder do nothing
        // from this method.
        if (listener != null) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // restoreView runs before the caller's listener, so the original content is
                    // already back when the listener starts, for example to reload data.
                    if (viewHelper != null) {
                        viewHelper.restoreView();
                    }
                    listener.onClick(v);
                }
            });
        }
        viewHelper.showLayout(layout);
    }


    /**
     * Shows the error layout with the default message and button text. Only the btnReload button
     * gets the handler, not the whole layout as in showEmpty.
     */
    public void showError(final View.OnClickListener listener) {
        View layout = viewHelper.inflate(R.layout.message);
        TextView message_info = (TextView) layout.findViewById(R.id.message_info);
        Button mbtnAgain = (Button) layout.findViewById(R.id.btnReload);
        LinearLayout lly = (LinearLayout) layout.findViewById(R.id.lly);
        message_info.setText(viewHelper.getContext().getResources().getString(R.string.common_error_msg));
        mbtnAgain.setText(viewHelper.getContext().getResources().getString(R.string.common_btn));
        // A null listener leaves the button without a handler from this method, so pressing it
        // does not restore the view.
        if (listener != null) {
            mbtnAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (viewHelper != null) {
                        viewHelper.restoreView();
                    }
                    listener.onClick(v);
                }
            });
        }
        viewHelper.showLayout(layout);
    }

    /**
     * marginTop is used as a pixel value because setMargins takes pixels. It is fixed, so no
     * layout listener is needed to wait for measured heights.
     */
    public void showError(int marginTop, final View.OnClickListener listener) {
        View layout = viewHelper.inflate(R.layout.message);
        TextView message_info = (TextView) layout.findViewById(R.id.message_info);
        Button mbtnAgain = (Button) layout.findViewById(R.id.btnReload);
        LinearLayout lly = (LinearLayout) layout.findViewById(R.id.lly);
        message_info.setText(viewHelper.getContext().getResources().getString(R.string.common_error_msg));
        mbtnAgain.setText(viewHelper.getContext().getResources().getString(R.string.common_btn));
        // Zero or negative keeps the params from the XML. A positive value replaces them with
        // MATCH_PARENT width, WRAP_CONTENT height and only that top margin.
        if (marginTop > 0) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.setMargins(0, marginTop, 0, 0);
            lly.setLayoutParams(linearParams);
        }
        if (listener != null) {
            mbtnAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHelper != null) {
                        viewHelper.restoreView();
                    }
                    listener.onClick(v);
                }
            });
        }
        viewHelper.showLayout(layout);
    }

    /**
     * Error placeholder with custom message and button text, each falling back to its default
     * string when null or empty. It uses the same deferred factor-based vertical placement as the
     * showEmpty variants.
     */
    public void showError(String msg, String btnText, float marginScaleY, final View.OnClickListener listener) {
        View layout = viewHelper.inflate(R.layout.message);
        TextView message_info = (TextView) layout.findViewById(R.id.message_info);
        Button mbtnAgain = (Button) layout.findViewById(R.id.btnReload);
        LinearLayout lly = (LinearLayout) layout.findViewById(R.id.lly);
        LinearLayout layoutError = (LinearLayout) layout.findViewById(R.id.layoutError);
        if (!TextUtils.isEmpty(msg)) {
            message_info.setText(msg);
        } else {
            message_info.setText(viewHelper.getContext().getResources().getString(R.string.common_error_msg));
        }
        if (!TextUtils.isEmpty(btnText)) {
            mbtnAgain.setText(btnText);
        } else {
            mbtnAgain.setText(viewHelper.getContext().getResources().getString(R.string.common_btn));
        }
        // As in showEmpty, a non-positive scale becomes 4, which puts the block's centre at four
        // tenths of layoutError's height.
        final float factor = marginScaleY <= 0 ? 4 : marginScaleY;
        lly.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lly.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 将lly的中心放在layoutError高度的factor/10处
                int marTop = (int) (layoutError.getHeight() / 10 * factor - lly.getHeight() / 2);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(0, marTop, 0, 0);
                lly.setLayoutParams(linearParams);
            }
        });
        if (listener != null) {
            mbtnAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHelper != null) {
                        viewHelper.restoreView();
                    }
                    listener.onClick(v);
                }
            });
        }
        viewHelper.showLayout(layout);
    }

    /**
     * The fullest error variant: it also sets message_icon and layoutError's background. An image
     * of 0 or a colour of 0 keeps what the layout XML declares.
     */
    public void showErrorIcon(@DrawableRes int image, String msg, String btnText, float marginScaleY, int backGroundColr, final View.OnClickListener listener) {
        View layout = viewHelper.inflate(R.layout.message);
        ImageView message_icon = (ImageView) layout.findViewById(R.id.message_icon);
        TextView message_info = (TextView) layout.findViewById(R.id.message_info);
        Button mbtnAgain = (Button) layout.findViewById(R.id.btnReload);
        LinearLayout lly = (LinearLayout) layout.findViewById(R.id.lly);
        LinearLayout layoutError = (LinearLayout) layout.findViewById(R.id.layoutError);
        if (image != 0) {
            message_icon.setImageResource(image);
        }
        if (!TextUtils.isEmpty(msg)) {
            message_info.setText(msg);
        } else {
            message_info.setText(viewHelper.getContext().getResources().getString(R.string.common_error_msg));
        }
        if (!TextUtils.isEmpty(btnText)) {
            mbtnAgain.setText(btnText);
        } else {
            mbtnAgain.setText(viewHelper.getContext().getResources().getString(R.string.common_btn));
        }
        final float factor = marginScaleY <= 0 ? 4 : marginScaleY;
        lly.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lly.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 将lly的中心放在layoutError高度的factor/10处
                int marTop = (int) (layoutError.getHeight() / 10 * factor - lly.getHeight() / 2);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(0, marTop, 0, 0);
                lly.setLayoutParams(linearParams);
            }
        });
        if (backGroundColr != 0) {
            layoutError.setBackgroundColor(backGroundColr);
        }
        // The handler is attached to the reload button only. A click first restores the original
        // view and then forwards the click to the caller.
        if (listener != null) {
            mbtnAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHelper != null) {
                        viewHelper.restoreView();
                    }
                    listener.onClick(v);
                }
            });
        }
        viewHelper.showLayout(layout);
    }

    /******************   window_loading ********************************/
    public static void showWindowWhiteLoading(Context context) {
        // hideWindowLoading always sets the field to null, so the check below always passes and
        // each call builds a new dialog with false as the second constructor argument. Any
        // exception in these steps is logged and swallowed, so the caller gets no sign that the
        // dialog failed to appear.
        try {

            hideWindowLoading();
            if (loadingViewDialog == null) {
                loadingViewDialog = new LoadData_changeView_Dialog(context, false);
            }
            loadingViewDialog.setCanceledOnTouchOutside(false);
            loadingViewDialog.setLoadingText("");
            loadingViewDialog.setCancelable(true);
            loadingViewDialog.show();
        } catch (Exception e) {
            AppLog.Companion.logError("e" + e);
        }

    }

    /**
     * Differs from showWindowWhiteLoading only in passing true as the second constructor argument.
     * The dialog stays cancelable by the back key but not by touching outside it.
     */
    public static void showWindowTransparencyLoading(Context context) {
        try {
            hideWindowLoading();
            if (loadingViewDialog == null) {
                loadingViewDialog = new LoadData_changeView_Dialog(context, true);
            }
            loadingViewDialog.setCanceledOnTouchOutside(false);
            loadingViewDialog.setLoadingText("");
            loadingViewDialog.setCancelable(true);
            loadingViewDialog.show();
        } catch (Exception e) {
            AppLog.Companion.logError("e" + e);
        }
    }

    /**
     * setCancelable(false) stops the back key from dismissing the dialog, so it stays until
     * hideWindowLoading (or another show call, which hides it first) removes it.
     */
    public static void showWindowTransparencyNoCancelLoading(Context context) {
        try {
            hideWindowLoading();
            if (loadingViewDialog == null) {
                loadingViewDialog = new LoadData_changeView_Dialog(context, true);
            }
            loadingViewDialog.setCanceledOnTouchOutside(false);
            loadingViewDialog.setLoadingText("");
            loadingViewDialog.setCancelable(false);
            loadingViewDialog.show();
        } catch (Exception e) {
            AppLog.Companion.logError("e" + e);
        }
    }

    /**
     * The outside-touch and text settings are inside the null branch. Because the field is always
     * null after hideWindowLoading, they still run on every call, and here touching outside the
     * dialog dismisses it.
     */
    public static void showWindowDisTransparencyLoading(Context context) {
        try {
            hideWindowLoading();
            if (loadingViewDialog == null) {
                loadingViewDialog = new LoadData_changeView_Dialog(context, true);
                loadingViewDialog.setCanceledOnTouchOutside(true);
                loadingViewDialog.setLoadingText("");
            }
            loadingViewDialog.setCancelable(true);
            loadingViewDialog.show();
        } catch (Exception e) {
            AppLog.Companion.logError("e" + e);
        }
    }

    /**
     * Can be called when no dialog exists. isShowing keeps dismiss from being called on a dialog
     * that is not on screen, and the finally block clears the field whether dismiss succeeded or
     * threw.
     */
    public static void hideWindowLoading() {
        try {
            if (loadingViewDialog != null && loadingViewDialog.isShowing()) {
                loadingViewDialog.dismiss();
            }

        } catch (Exception e) {
            AppLog.Companion.logError("e" + e);
        } finally {
            loadingViewDialog = null;
        }

    }


    /**
     * 隐藏View的loading
     */
    public void hideViewLoading() {
        // restoreView brings back the original content whichever placeholder is showing, so this
        // also removes empty and error views, not just loading ones.
        if (viewHelper != null) {
            viewHelper.restoreView();
        }
    }


}
