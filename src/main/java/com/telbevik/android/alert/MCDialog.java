/*
 * Builds and shows a dialog with a content area and a row or column of buttons. Builder records
 * title, message, buttons and window settings in a ContentParams; nothing is applied until create.
 * create inflates the frame, places either the caller's view or a default title/message view into
 * it, fills unset values from Configuration, then fills content, background and buttons. The
 * dialog keeps the content root, a Handler and an auto-cancel delay: show schedules a cancel after
 * that delay, and dismiss removes the pending cancel.
 */
package com.telbevik.android.alert;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import com.telbevik.uikit.alert.Utils;

public class MCDialog extends Dialog {
    /**
     * Root of the inflated frame; every findViewById for the button row, divider and content area
     * goes through it.
     */
    private View mContentView;
    /**
     * Created on the thread that constructs the dialog, so the delayed cancel runs on that
     * thread's looper.
     */
    private Handler mHandler = new Handler();
    /**
     * A value of -1 or any non-positive value means no auto-cancel; fillBg copies the builder
     * value in during create.
     */
    private long mDelayCancelTime = -1;

    /**
     * Private, so Builder.create is the only way to obtain an instance.
     */
    private MCDialog(Context context, View view) {
        super(context, R.style.mc_sdk_alert_dialog);
        mContentView = view;
        setContentView(view);
    }

    public static Builder newBuilder(Context context) {
        return newBuilder(context, null);
    }

    public static Builder newBuilder(Context context, @Nullable View contentView) {
        return new Builder(context, contentView);
    }

    /**
     * The cast needs the mc_sdk_alert_bg_dialog resource to inflate as a GradientDrawable. The
     * delay is copied here as well, so show only sees it after create has called fillBg.
     */
    private void fillBg(ContentParams p) {
        mContentView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.mc_sdk_alert_bg_dialog));
        GradientDrawable drawable = (GradientDrawable) mContentView.getBackground();
        drawable.setCornerRadius(p.bgRadius);
        drawable.setColor(p.mDialogBackgroundColor);
        mDelayCancelTime = p.delayCancelTime;
    }

    private void fillButtons(ContentParams p) {
        LinearLayout linearLayout = mContentView.findViewById(R.id.linearLayout);
        // Clears the row first, so the buttons are rebuilt from p.mButtons alone.
        linearLayout.removeAllViews();
        if (p.mButtons.size() > 0) {
            linearLayout.setOrientation(p.mOrientation);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // In a horizontal row every button gets weight 1 and they share the width; in a
            // vertical layout they stack at full width.
            if (p.mOrientation == LinearLayout.HORIZONTAL) {
                params.weight = 1;
            }
            for (final ButtonItem buttonItem : p.mButtons) {
                TextView tv = new TextView(getContext());
                tv.setMinHeight(p.buttonHeight);
                // fill runs before the click handler is set; it swaps a null listener for the
                // default one and sets the view id.
                buttonItem.fill(tv);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button's id field is passed as 'which'. A listener that dismisses,
                        // plus autoDismiss, leads to dismiss being called twice.
                        buttonItem.onClickListener.onClick(MCDialog.this, buttonItem.id);
                        if (buttonItem.autoDismiss) {
                            MCDialog.this.dismiss();
                        }
                    }
                });
                linearLayout.addView(tv, params);
            }
        }
    }

    /**
     * Shows or hides the title, message, content block and divider. A null item hides its view; a
     * non-null item with empty text is hidden by its own fill. For example, title "Hi" with no
     * message and two buttons keeps the divider. No text but two buttons hides both the content
     * block and the divider.
     */
    private void fillDefaultContent(ContentParams p) {
        TextViewItem titleItem = p.titleItem;
        TextView tvTitle = mContentView.findViewById(R.id.tv_title);
        boolean isTitleEmpty = titleItem == null || TextUtils.isEmpty(titleItem.text);
        if (tvTitle != null) {
            if (titleItem != null) {
                titleItem.fill(tvTitle);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }

        TextViewItem messageItem = p.messageItem;
        TextView tvMessage = mContentView.findViewById(R.id.tv_message);
        boolean isMessageEmpty = messageItem == null || TextUtils.isEmpty(messageItem.text);
        if (tvMessage != null) {
            if (messageItem != null) {
                messageItem.fill(tvMessage);
            } else {
                tvMessage.setVisibility(View.GONE);
            }
        }

        if (isTitleEmpty && isMessageEmpty) {
            // Looked up on the dialog rather than mContentView; this works because the constructor
            // already called setContentView.
            findViewById(R.id.llContent).setVisibility(View.GONE);
        }

        boolean hasLine = p.mButtons.size() > 0 && !(isTitleEmpty && isMessageEmpty);
        mContentView.findViewById(R.id.ll_line).setVisibility(hasLine ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dismiss() {
        // Runnables posted with postDelayed carry what 0, so this drops a pending auto-cancel
        // before the dialog goes away.
        mHandler.removeMessages(0);
        super.dismiss();
    }

    @Override
    public void show() {
        // Each call with a positive delay posts one more cancel. cancel calls the OnCancelListener
        // and then dismiss, which clears any remaining ones.
        if (mDelayCancelTime > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancel();
                }
            }, mDelayCancelTime);
        }
        super.show();
    }

    /**
     * Accumulates settings in one ContentParams; each create reads them and also writes defaults
     * back into them.
     */
    public static class Builder {
        private ContentParams p;
        private View contentView;

        public Builder(Context context) {
            this(context, null);
        }

        public Builder(Context context, @Nullable View contentView) {
            p = new ContentParams(context);
            this.contentView = contentView;
        }

        /**
         * The order matters. checkButtonHeight may force cancelable, so it runs before the
         * cancelable branch. The check* methods fill in defaults before fillDefaultContent, fillBg
         * and fillButtons read them.
         */
        public MCDialog create() {
            Context context = p.mContext;
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent; the dialog constructor makes it the content view.
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.mc_sdk_alert_layout_dialog, null);

            boolean isCustomContent = true;
            if (contentView == null) {
                // Inflated against the frame only for layout params, then added by addView below;
                // this path also triggers default-content filling.
                contentView = inflater.inflate(R.layout.mc_sdk_alert_layout_dialog_default_content, view, false);
                isCustomContent = false;
            }

            ConstraintLayout constraintLayout = view.findViewById(R.id.cl);
            // A width of 0 with left and right parent constraints makes the content span the
            // frame; its bottom is tied to the divider.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.bottomToTop = R.id.ll_line;
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            constraintLayout.addView(contentView, params);

            MCDialog dialog = new MCDialog(context, view);
            checkDialogWidth(dialog);
            checkButtonHeight();

            // The cancel listener, outside-touch flag and dismiss listener are only registered on
            // this branch. A non-cancelable dialog never gets the onDismissListener given to the
            // builder.
            if (p.mCancelable) {
                dialog.setOnCancelListener(p.onCancelListener);
                dialog.setCanceledOnTouchOutside(p.canceledOnTouchOutside);
                dialog.setOnDismissListener(p.onDismissListener);
            } else {
                dialog.setCancelable(false);
            }

            if (!isCustomContent) {
                checkTitleItem();
                checkMessageItem();
                dialog.fillDefaultContent(p);
            }

            checkButtons();
            checkBackgroundColor();
            dialog.fillBg(p);
            dialog.fillButtons(p);

            return dialog;
        }

        /**
         * Buttons with text get Configuration.buttonColor when no color was given, and size 16
         * when textSize is 0 or negative.
         */
        private void checkButtons() {
            for (ButtonItem buttonItem : p.mButtons) {
                checkTextViewItemColor(buttonItem, Configuration.getDefault().buttonColor);
                if (buttonItem.textSize <= 0) {
                    buttonItem.textSize = 16;
                }
            }
        }

        /**
         * Defaults a title to size 16 and bold, and to Configuration.titleColor when its text is
         * non-empty; an explicit textStyle is kept.
         */
        private void checkTitleItem() {
            TextViewItem titleItem = p.titleItem;
            if (titleItem != null) {
                checkTextViewItemColor(titleItem, Configuration.getDefault().titleColor);
                if (titleItem.textSize <= 0) {
                    titleItem.textSize = 16;
                }
                if (titleItem.textStyle == TextViewItem.TEXTSTYLE_UNDEFINED) {
                    titleItem.textStyle = Typeface.BOLD;
                }
            }
        }

        /**
         * Defaults a message to size 14 and to Configuration.messageColor when no color was given.
         */
        private void checkMessageItem() {
            TextViewItem messageItem = p.messageItem;
            if (messageItem != null) {
                checkTextViewItemColor(messageItem, Configuration.getDefault().messageColor);
                if (messageItem.textSize <= 0) {
                    messageItem.textSize = 14;
                }
            }
        }

        private void checkBackgroundColor() {
            // 0 counts as unset, so backgroundColor(0), fully transparent, is replaced by the
            // configured default.
            if (p.mDialogBackgroundColor == 0x00) {
                p.mDialogBackgroundColor = Configuration.getDefault().backgroundColor;
            }
        }

        /**
         * Items with empty text are skipped. A color resource wins over textColor, and a textColor
         * of 0 counts as unset. For example, textColorRes plus textColor 0xFF000000 ends with the
         * resource's color.
         */
        private void checkTextViewItemColor(TextViewItem item, int defaultColor) {
            Context context = p.mContext;
            if (!TextUtils.isEmpty(item.text)) {
                if (item.textColorRes != 0x00) {
                    item.textColor = ContextCompat.getColor(context, item.textColorRes);
                } else if (item.textColor == 0x00) {
                    item.textColor = defaultColor;
                }
            }
        }

        private void checkButtonHeight() {
            Context context = p.mContext;
            // With no buttons the dialog is forced cancelable, overriding cancelable(false). An
            // explicit buttonHeight is kept; 0 becomes Utils.dp2px(context, 50).
            if (p.mButtons.size() <= 0) {
                p.mCancelable = true;
            } else if (p.buttonHeight == 0) {
                p.buttonHeight = Utils.dp2px(context, 50);
            }
        }

        /**
         * Chooses the window width and placement. On a 1080-px-wide display, percent 0.8 gives
         * 864. Percent 1.5 is ignored and dialogWidth is used instead, and a dialogWidth of 0 then
         * falls back to 756 (70%).
         */
        private void checkDialogWidth(MCDialog dialog) {
            Context context = p.mContext;
            int width;
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            //如果设置百分比就用百分比，没设置就取默认值
            if (p.dialogWidthPercent > 0 && p.dialogWidthPercent <= 1) {
                width = (int) (windowManager.getDefaultDisplay().getWidth() * p.dialogWidthPercent);
            } else {
                width = p.dialogWidth;
            }

            if (width <= 0) {
                width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.7);
            }

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            // Only exact TOP or BOTTOM keep the gravity and use dialogMargin as the y offset. Any
            // other value, including combined flags, becomes CENTER and the margin is ignored.
            switch (p.dialogGravity) {
                case Gravity.TOP:
                case Gravity.BOTTOM:
                    lp.gravity = p.dialogGravity;
                    lp.y = p.dialogMargin;
                    break;
                default:
                    lp.gravity = Gravity.CENTER;
                    break;
            }
            window.setAttributes(lp);
        }

        /**
         * Builds a new dialog on every call and shows it.
         */
        public MCDialog show() {
            MCDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Reuses an existing item, so styling set earlier through title(TextViewItem) survives and
         * only the text changes.
         */
        public Builder title(CharSequence title) {
            if (p.titleItem == null) {
                p.titleItem = new TextViewItem();
            }
            p.titleItem.text = title;
            return this;
        }

        /**
         * getText keeps any styled spans from the resource.
         */
        public Builder title(int resId) {
            title(p.mContext.getText(resId));
            return this;
        }

        /**
         * Replaces the whole item, so any text set earlier is dropped.
         */
        public Builder title(TextViewItem item) {
            p.titleItem = item;
            return this;
        }

        public Builder message(int resId) {
            Context context = p.mContext;
            message(context.getText(resId));
            return this;
        }

        public Builder message(CharSequence msg) {
            if (p.messageItem == null) {
                p.messageItem = new TextViewItem();
            }
            p.messageItem.text = msg;
            return this;
        }

        public Builder message(TextViewItem item) {
            p.messageItem = item;
            return this;
        }

        /**
         * Requires a message item to exist, so it must come after one of the message(...) calls.
         */
        public Builder messageGravity(int gravity) {
            p.messageItem.gravity(gravity);
            return this;
        }

        /**
         * Expects LinearLayout.HORIZONTAL or VERTICAL; the default is horizontal.
         */
        public Builder buttonsOrientation(int orientation) {
            p.mOrientation = orientation;
            return this;
        }

        /**
         * Buttons are laid out in the order they were added.
         */
        public Builder button(ButtonItem buttonItem) {
            p.mButtons.add(buttonItem);
            return this;
        }

        /**
         * Pixels; 0 leaves the 50-dp-derived default to checkButtonHeight.
         */
        public Builder buttonHeight(int pxHeight) {
            p.buttonHeight = pxHeight;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            p.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Ignored when no buttons are added, since create then forces true.
         */
        public Builder cancelable(boolean cancelable) {
            p.mCancelable = cancelable;
            return this;
        }

        public Builder onCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            p.onCancelListener = onCancelListener;
            return this;
        }

        public Builder onDismissListener(DialogInterface.OnDismissListener dismissListener) {
            p.onDismissListener = dismissListener;
            return this;
        }

        public Builder backgroundColor(int color) {
            p.mDialogBackgroundColor = color;
            return this;
        }

        /**
         * Pixels; only used when dialogWidthPercent is outside (0, 1]; 0 or less falls back to 70%
         * of the display.
         */
        public Builder dialogWidth(int pxWidth) {
            p.dialogWidth = pxWidth;
            return this;
        }

        /**
         * A fraction in (0, 1] of the display width; it overrides dialogWidth.
         */
        public Builder dialogWidthPercent(float percent) {
            p.dialogWidthPercent = percent;
            return this;
        }

        public Builder dialogGravity(int gravity) {
            p.dialogGravity = gravity;
            return this;
        }

        /**
         * Pixels; only applied for TOP or BOTTOM gravity.
         */
        public Builder dialogMargin(int pxMargin) {
            p.dialogMargin = pxMargin;
            return this;
        }

        /**
         * Milliseconds after show before the dialog is cancelled; 0 or less disables it.
         */
        public Builder dialogDelayCancel(long delayCancelTime) {
            p.delayCancelTime = delayCancelTime;
            return this;
        }

        public Builder bgRadius(float radius) {
            p.bgRadius = radius;
            return this;
        }
    }

    /**
     * Plain holder that Builder writes and create reads. In each numeric field, 0 or a negative
     * value means "use the default".
     */
    private static class ContentParams {
        private Context mContext;
        private int dialogGravity = Gravity.CENTER;
        private int dialogWidth;
        private int dialogMargin;
        private float dialogWidthPercent;
        //以下为初始化默认值
        private boolean mCancelable = false;//默认值为false。如果没有按钮则强制为true
        private boolean canceledOnTouchOutside = false;//外部点击事件区域
        private TextViewItem titleItem;
        private TextViewItem messageItem;
        private int mDialogBackgroundColor;
        private DialogInterface.OnCancelListener onCancelListener;
        private DialogInterface.OnDismissListener onDismissListener;

        private int mOrientation = LinearLayout.HORIZONTAL;
        private List<ButtonItem> mButtons = new ArrayList<>();

        private int buttonHeight;
        float bgRadius;
        private long delayCancelTime = -1;

        /**
         * The radius is snapshotted from Configuration here, whereas colors are read later in
         * create; the margin defaults to Utils.dp2px(context, 20).
         */
        private ContentParams(Context context) {
            bgRadius = Configuration.getDefault().radius;
            mContext = context;
            dialogMargin = Utils.dp2px(context, 20);
        }
    }
}
