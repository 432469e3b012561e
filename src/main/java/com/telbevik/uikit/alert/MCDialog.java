/*
 * Builds and shows a themed alert dialog from settings that a Builder collects into a
 * ContentParams object. Builder.create inflates an outer layout and places either a caller's view
 * or the default title/message view inside it. It then sizes and positions the window and fills in
 * defaults for text colours, sizes, button height and background. Finally the dialog fills its
 * content, paints its rounded background and adds one TextView per button. These steps run in a
 * fixed order because later steps read values that earlier ones write. show can schedule an
 * automatic cancel on a Handler, and dismiss clears it.
 */
package com.telbevik.uikit.alert;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.telbevik.uikit.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class MCDialog extends Dialog {

    // The outer layout handed in by Builder.create and installed as the window content; most view
    // lookups in fillContent, addButtons and applyBackground go through it.
    public final View contentView;

    // Created with the no-argument constructor, so it binds to the Looper of the thread that
    // constructs the dialog; it carries the delayed auto-cancel that show posts.
    public final Handler handler = new Handler();

    // Milliseconds before show auto-cancels the dialog; -1 and any other value of zero or less
    // mean the dialog stays open until closed some other way.
    public long delayCancel =-1;

    /**
     * if you want customize more, then use the default builder newBuilder(Context, View)
     */
    public static Builder newBuilder(Context context) {
        // A null view makes create inflate the default title and message content instead of a
        // custom one.
        return newBuilder(context, (View) null);
    }

    /**
     * construct the {@link MCDialog.ContentParams}
     **/
    public static class ContentParams {

        /**
         * Buttons in the order they were added; addButtons makes one TextView per entry, and an
         * empty list makes create force the dialog cancelable.
         */
        public final List<ButtonItem> buttons = new ArrayList<>();
        public final Context context;
        /**
         * -1 marks the colour as unset, and applyDefaultBackgroundColor then swaps in the
         * configured default; because opaque white is also -1 as an int, choosing white ends up
         * with the default too.
         */
        @ColorInt
        public int backgroundColor = -1;
        /**
         * Passed straight to GradientDrawable.setCornerRadius in applyBackground, which takes the
         * value in pixels.
         */
        public float radius = Configuration.getDefault().radius;
        /**
         * Copied into MCDialog.delayCancel by applyBackground; only a value above zero makes show
         * schedule a cancel.
         */
        public long delayCancel = -1;
        /**
         * applyWindowLayout honours only exact Gravity.TOP or Gravity.BOTTOM; any other value,
         * including combinations such as TOP|CENTER_HORIZONTAL, centres the window.
         */
        public int gravity = Gravity.CENTER;
        /**
         * Read during create, but applyButtonDefaults sets it to true when no buttons were added,
         * whatever the caller chose.
         */
        public boolean cancelable = false;
        /**
         * Applied only when cancelable is true; otherwise create turns cancelling off entirely.
         */
        public boolean canceledOnTouchOutside = false;
        public DialogInterface.OnCancelListener cancelListener;
        /**
         * create attaches both listeners only on the cancelable path, so a non-cancelable dialog
         * gets neither the cancel nor the dismiss listener.
         */
        public DialogInterface.OnDismissListener dismissListener;
        /**
         * Vertical offset in pixels from the top or bottom edge, used only with TOP or BOTTOM
         * gravity; the constructor defaults it to 20dp.
         */
        public int margin;
        /**
         * Window width in pixels, used when widthPercent is outside (0, 1]; zero or less falls
         * back to 70% of the screen width.
         */
        public int width = 0;
        /**
         * Fraction of the screen width; it takes precedence over width only when it is greater
         * than 0 and at most 1.
         */
        public float widthPercent;
        public TextViewItem messageItem;
        public TextViewItem titleItem;
        public boolean showCloseImg = false;
        public int messageTextSize;
        public OnIvCloseListener ivCloseListener;
        /**
         * In fillContent a non-empty list takes priority over messageItem, and each entry is
         * parsed as HTML into its own row.
         */
        public List<String> messages = new ArrayList<>();
        /**
         * Measured in dp; fillContent converts it with Utils.dip2px and applies it as the max
         * height of the single message view, not of the list.
         */
        public int messagesMaxHeight = 460;
        @SuppressLint("WrongConstant")
        public int buttonsOrientation = LinearLayout.HORIZONTAL;
        /**
         * Minimum height in pixels for each button view; 0 means applyButtonDefaults substitutes
         * 50dp when there are buttons.
         */
        public int buttonHeight;
        public int buttonMarginLeft;
        public int buttonMarginRight;
        public int buttonMarginBottom;
        public int buttonMarginTop;

        /**
         * Static accessors that Builder and MCDialog use for the fields; each setter stores its
         * argument and returns that same value.
         */
        public static long getDelayCancel(ContentParams contentParams) {
            return contentParams.delayCancel;
        }

        /**
         * Private, so instances come only from Builder; margin needs the context to convert 20dp
         * to pixels, which is why it is set here and not at its declaration.
         */
        private ContentParams(Context context) {
            this.context = context;
            margin = Utils.dp2px(context, 20);
        }

        public static Context getContext(ContentParams params) {
            return params.context;
        }

        public static List<String> getMessages(ContentParams contentParams) {
            return contentParams.messages;
        }

        /**
         * Stores the caller's list reference itself, so fillContent sees whatever that list holds
         * when it runs.
         */
        public static List<String> setMessages(ContentParams contentParams, List<String> messages) {
            return contentParams.messages = messages;
        }

        public static int getMessageTextSize(ContentParams contentParams) {
            return contentParams.messageTextSize;
        }

        public static int setMessageTextSize(ContentParams contentParams, int messageTextSize) {
            contentParams.messageTextSize = messageTextSize;
            return messageTextSize;
        }

        public static boolean isShowCloseImg(ContentParams contentParams) {
            return contentParams.showCloseImg;
        }

        public static boolean setShowCloseImg(ContentParams contentParams, boolean showCloseImg) {
            contentParams.showCloseImg = showCloseImg;
            return showCloseImg;
        }

        public static @Nullable
        OnIvCloseListener getIvCloseListener(ContentParams contentParams) {
            return contentParams.ivCloseListener;
        }

        public static OnIvCloseListener setIvCloseListener(ContentParams contentParams, OnIvCloseListener ivCloseListener) {
            return contentParams.ivCloseListener = ivCloseListener;
        }

        public static boolean isCancelable(ContentParams contentParams) {
            return contentParams.cancelable;
        }

        public static boolean setCancelable(ContentParams contentParams, boolean cancelable) {
            contentParams.cancelable = cancelable;
            return cancelable;
        }

        /**
         * Returns the live list, which Builder.button appends to directly.
         */
        public static List<ButtonItem> getButtons(ContentParams contentParams) {
            return contentParams.buttons;
        }

        public static OnCancelListener getCancelListener(ContentParams contentParams) {
            return contentParams.cancelListener;
        }

        public static DialogInterface.OnCancelListener setCancelListener(ContentParams contentParams, OnCancelListener cancelListener) {
            return contentParams.cancelListener = cancelListener;
        }

        public static boolean isCanceledOnTouchOutside(ContentParams contentParams) {
            return contentParams.canceledOnTouchOutside;
        }

        public static boolean setCanceledOnTouchOutside(ContentParams contentParams, boolean canceledOnTouchOutside) {
            contentParams.canceledOnTouchOutside = canceledOnTouchOutside;
            return canceledOnTouchOutside;
        }

        public static OnDismissListener getDismissListener(ContentParams contentParams) {
            return contentParams.dismissListener;
        }

        public static OnDismissListener setDismissListener(ContentParams contentParams, OnDismissListener dismissListener) {
            contentParams.dismissListener = dismissListener;
            return dismissListener;
        }

        public static float getWidthPercent(ContentParams contentParams) {
            return contentParams.widthPercent;
        }

        public static float setWidthPercent(ContentParams contentParams, float widthPercent) {
            contentParams.widthPercent = widthPercent;
            return widthPercent;
        }

        public static int getWidth(ContentParams contentParams) {
            return contentParams.width;
        }

        public static int setWidth(ContentParams contentParams, int width) {
            contentParams.width = width;
            return width;
        }

        public static int getGravity(ContentParams contentParams) {
            return contentParams.gravity;
        }

        public static int setGravity(ContentParams contentParams, int gravity) {
            contentParams.gravity = gravity;
            return gravity;
        }


        public static int getButtonMarginLeft(ContentParams contentParams) {
            return contentParams.buttonMarginLeft;
        }

        public static int setButtonMarginLeft(ContentParams contentParams, int buttonMarginLeft) {
            contentParams.buttonMarginLeft = buttonMarginLeft;
            return buttonMarginLeft;
        }

        public static int getButtonMarginRight(ContentParams contentParams) {
            return contentParams.buttonMarginRight;
        }

        public static int setButtonMarginRight(ContentParams contentParams, int buttonMarginRight) {
            contentParams.buttonMarginRight = buttonMarginRight;
            return buttonMarginRight;
        }

        public static int getButtonMarginBottom(ContentParams contentParams) {
            return contentParams.buttonMarginBottom;
        }

        public static int setButtonMarginBottom(ContentParams contentParams, int buttonMarginBottom) {
            contentParams.buttonMarginBottom = buttonMarginBottom;
            return buttonMarginBottom;
        }

        public static int getButtonMarginTop(ContentParams contentParams) {
            return contentParams.buttonMarginTop;
        }

        public static int setButtonMarginTop(ContentParams contentParams, int buttonMarginTop) {
            contentParams.buttonMarginTop = buttonMarginTop;
            return buttonMarginTop;
        }

        public static int getMargin(ContentParams contentParams) {
            return contentParams.margin;
        }

        public static int setMargin(ContentParams contentParams, int margin) {
            contentParams.margin = margin;
            return margin;
        }

        public static int getButtonsOrientation(ContentParams contentParams) {
            return contentParams.buttonsOrientation;
        }

        public static int setButtonsOrientation(ContentParams contentParams, int buttonsOrientation) {
            contentParams.buttonsOrientation = buttonsOrientation;
            return buttonsOrientation;
        }

        public static TextViewItem getMessageItem(ContentParams params) {
            return params.messageItem;
        }

        public static TextViewItem setMessageItem(ContentParams contentParams, TextViewItem message) {
            contentParams.messageItem = message;
            return message;
        }

        public static TextViewItem getTitleItem(ContentParams params) {
            return params.titleItem;
        }

        public static TextViewItem setTitleItem(ContentParams contentParams, TextViewItem title) {
            contentParams.titleItem = title;
            return title;
        }

        public static int getButtonHeight(ContentParams contentParams) {
            return contentParams.buttonHeight;
        }

        public static int setButtonHeight(ContentParams contentParams, int buttonHeight) {
            contentParams.buttonHeight = buttonHeight;
            return buttonHeight;
        }

        public static int getBackgroundColor(ContentParams contentParams) {
            return contentParams.backgroundColor;
        }

        public static int setBackgroundColor(ContentParams contentParams, int backgroundColor) {
            contentParams.backgroundColor = backgroundColor;
            return backgroundColor;
        }

        public static long setDelayCancel(ContentParams contentParams, long delayCancel) {
            contentParams.delayCancel = delayCancel;
            return delayCancel;
        }


        public static int getMessagesMaxHeight(ContentParams contentParams) {
            return contentParams.messagesMaxHeight;
        }

        public static int setMessagesMaxHeight(ContentParams contentParams, int messagesMaxHeight) {
            contentParams.messagesMaxHeight = messagesMaxHeight;
            return messagesMaxHeight;
        }

    }

    // Applies the alert theme and installs the outer layout as content at once, so create can look
    // up views and set window attributes before show.
    private MCDialog(@NonNull Context context, @NonNull View contentView) {
        super(context, R.style.mc_sdk_alert_dialog);
        this.contentView = contentView;
        setContentView(contentView);
    }

    /**
     * custom params fill content
     */
    public final void fillContent(@NonNull ContentParams params) {
        TextViewItem titleItem = ContentParams.getTitleItem(params);
        // Counts both a missing title item and an item whose text is empty as an empty title.
        boolean titleEmpty = titleItem == null || TextUtils.isEmpty(titleItem.text);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            // An item with empty text is still filled into the view; only a null item hides the
            // title.
            if (titleItem != null) {
                titleItem.fill(tvTitle);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }

        TextViewItem messageItem = ContentParams.getMessageItem(params);
        int messagesMaxHeight = ContentParams.getMessagesMaxHeight(params);


        TextView tvMessage = (TextView) contentView.findViewById(R.id.tv_message);
        // Unlike tvTitle, this view and the two list views below are used without a null check, so
        // the default content layout must contain all three ids.
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());


        ScrollView messageScrollView = contentView.findViewById(R.id.messageScrollView);
        LinearLayout ll_messages = contentView.findViewById(R.id.ll_messages);

        boolean messageEmpty = messageItem == null || TextUtils.isEmpty(messageItem.text);
        // Case one: a non-empty messages list hides the single message view and builds one row per
        // string.
        if (ContentParams.getMessages(params) != null && ContentParams.getMessages(params).size() > 0) {
            //新消息list不为空，显示list模块
            tvMessage.setVisibility(View.GONE);
            messageScrollView.setVisibility(View.VISIBLE);
            ll_messages.setVisibility(View.VISIBLE);
            for (int i = 0; i < ContentParams.getMessages(params).size(); i++) {
                // Inflated with no parent, so the row XML's root layout attributes are dropped and
                // addView supplies the container's default params.
                View view = LayoutInflater.from(ll_messages.getContext()).inflate(R.layout.message_item, null);
                TextView content = view.findViewById(R.id.content);
                // Zero means no size was given, so the row keeps the text size from its XML.
                if (ContentParams.getMessageTextSize(params) != 0) {
                    content.setTextSize(ContentParams.getMessageTextSize(params));
                }
                content.setText(Html.fromHtml(ContentParams.getMessages(params).get(i)));
                ll_messages.addView(view);
            }
        } else if (messageItem != null) {
            // Case two: there is a message item but no list, and the view scrolls internally once
            // its text exceeds messagesMaxHeight.
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setMaxHeight(Utils.dip2px(ContentParams.getContext(params), messagesMaxHeight));
            messageScrollView.setVisibility(View.GONE);
            ll_messages.setVisibility(View.GONE);
            messageItem.movementMethod = ScrollingMovementMethod.getInstance();
            messageItem.fill(tvMessage);
        } else {
            // Case three: nothing to show. Here messageItem is null, so messageEmpty is true and
            // llContent hides exactly when the title is empty as well.
            tvMessage.setVisibility(View.GONE);
            //若title和message都为空，llConent消失
            if (titleEmpty && messageEmpty) {
                findViewById(R.id.llContent).setVisibility(View.GONE);
            }
        }

        //有按钮且title和message不都为空时，显示分割线
        boolean showBtLine = ContentParams.getButtons(params).size() > 0 && !(titleEmpty && messageEmpty);
        // messageEmpty looks only at messageItem, so a dialog whose only text is the messages list
        // counts as empty here and keeps the line hidden.
        contentView.findViewById(R.id.ll_line).setVisibility(showBtLine ? View.VISIBLE : View.GONE);
        // The listener is set even when the icon is hidden; a tap only forwards to the callback
        // and leaves closing the dialog to it.
        contentView.findViewById(R.id.img_close).setVisibility(ContentParams.isShowCloseImg(params) ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击关闭按钮时回调自定义监听
                if (ContentParams.getIvCloseListener(params) != null) {
                    ContentParams.getIvCloseListener(params).onIvClose(v, MCDialog.this);
                }
            }
        });


    }


    @SuppressLint("WrongConstant")
    public final void addButtons(@NonNull ContentParams params) {
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.linearLayout);
        // Cleared first, so calling addButtons again rebuilds the row instead of appending
        // duplicates.
        linearLayout.removeAllViews();
        if (ContentParams.getButtons(params).isEmpty()) {
            // With no buttons the container stays empty and keeps the orientation from its XML.
            return;
        }
        linearLayout.setOrientation(ContentParams.getButtonsOrientation(params));
        // A single LayoutParams object is shared by every button, so all of them get the same size
        // rules, weight and margins.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        if (ContentParams.getButtonsOrientation(params) == LinearLayout.HORIZONTAL) {
            // Weight 1 on each button splits the row evenly; for example, three buttons each take
            // one third of the width.
            params2.weight = 1;
        } else {
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        params2.setMargins(ContentParams.getButtonMarginLeft(params), ContentParams.getButtonMarginTop(params), ContentParams.getButtonMarginRight(params), ContentParams.getButtonMarginBottom(params));
        for (final ButtonItem buttonItem : ContentParams.getButtons(params)) {
            TextView buttonView = new TextView(getContext());
            // Acts only as a minimum, so longer text can make a button taller.
            buttonView.setMinHeight(ContentParams.getButtonHeight(params));
            // fill receives the colour and size defaults that applyButtonStyles wrote into the
            // item during create.
            buttonItem.fill(buttonView);
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // delegate click event
                    if (buttonItem.clickListener != null) {
                        // The callback runs while the dialog is still showing; dismiss follows
                        // only when autoDismissEnabled is set.
                        buttonItem.clickListener.onClick(MCDialog.this, buttonItem.viewId);
                    }
                    // decide whether to dismiss
                    if (buttonItem.autoDismissEnabled) {
                        dismiss();
                    }
                }
            });
            linearLayout.addView(buttonView, params2);
        }
    }

    public final void applyBackground(@NonNull ContentParams params) {
        // The resource must yield a GradientDrawable (a shape drawable), or the cast on the next
        // line throws ClassCastException.
        contentView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.mc_sdk_alert_bg_dialog));
        GradientDrawable gradientDrawable = (GradientDrawable) contentView.getBackground();
        gradientDrawable.setCornerRadius(params.radius);
        gradientDrawable.setColor(ContentParams.getBackgroundColor(params));
        // Copied here rather than in create; because show reads this field, an auto-cancel only
        // happens after applyBackground has run.
        delayCancel = ContentParams.getDelayCancel(params);
    }

    @Override
    public void dismiss() {
        // Runnables posted with postDelayed carry what 0, so this also removes a pending
        // auto-cancel before the window goes away.
        handler.removeMessages(0);
        super.dismiss();
    }

    /**
     * if you want customize more, then use the default builder newBuilder(Context, View)
     */
    public static Builder newBuilder(Context context, @Nullable View contentView) {
        return new Builder(context, contentView);
    }

    @Override
    public void show() {
        // Only positive delays schedule a cancel. Dialog.cancel runs the cancel listener path and
        // then dismiss, which drops any posts that are still pending.
        if (delayCancel > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MCDialog.this.cancel();
                }
            }, delayCancel);
        }
        // The timer is started before the window appears, so the delay counts from this call.
        super.show();
    }

    public static class Builder {

        /**
         * Settings collect here until create reads them; the close-icon callback is the exception
         * and is looked up from params at tap time.
         */
        public final ContentParams params;

        /**
         * Null means create inflates the default content. create then stores that view back here,
         * so the field is non-null after the first create.
         */
        public View customView;

        public Builder(@NonNull Context context) {
            this(context, (View) null);
        }


        public Builder(@NonNull Context context, @Nullable View customView) {
            this.params = new ContentParams(context);
            this.customView = customView;
        }


        public Builder message(@StringRes int message) {
            // Resolves the resource through the params context and delegates to the CharSequence
            // overload.
            message(ContentParams.getContext(params).getText(message));
            return this;
        }

        public Builder message(@Nullable CharSequence message) {
            // The item is created lazily and reused, so a later call only replaces the text and
            // keeps any style set on an item passed via message(TextViewItem).
            if (ContentParams.getMessageItem(params) == null) {
                ContentParams.setMessageItem(params, new TextViewItem());
            }

            ContentParams.getMessageItem(params).text = message;

            return this;
        }

        public Builder title(@StringRes int title) {
            title(ContentParams.getContext(params).getText(title));
            return this;
        }

        public Builder title(@Nullable CharSequence title) {
            if (ContentParams.getTitleItem(params) == null) {
                ContentParams.setTitleItem(params, new TextViewItem());
            }

            ContentParams.getTitleItem(params).text = title;
            return this;
        }

        @SuppressLint("WrongConstant")
        public Builder buttonsOrientation(int orientation) {
            ContentParams.setButtonsOrientation(params, orientation);
            return this;
        }

        public Builder messages(@NonNull List<String> messages) {
            // Stores the list reference; fillContent shows it only with the default content, and a
            // non-empty list replaces the single message view.
            ContentParams.setMessages(params, messages);
            return this;
        }

        /**
         * dialog 消息的最大高度,单位dp; 超过这个高度,消息滚动
         *
         * @param dpValue 默认460
         */
        public Builder messagesMaxHeight(int dpValue) {
            ContentParams.setMessagesMaxHeight(params, dpValue);
            return this;
        }


        public Builder backgroundColor(@ColorInt int color) {
            ContentParams.setBackgroundColor(params, color);
            return this;
        }

        public Builder buttonHeight(@Px int height) {
            ContentParams.setButtonHeight(params, height);
            return this;
        }

        /**
         * 指定大小
         */
        public Builder dialogWidth(int width) {
            ContentParams.setWidth(params, width);
            return this;
        }

        /**
         * 指定屏幕宽度百分比
         *
         * @param widthPercent 0~1; 无效时使用width
         */
        public Builder dialogWidthPercent(float widthPercent) {
            ContentParams.setWidthPercent(params, widthPercent);
            return this;
        }

        public Builder bgRadius(float radius) {
            // Written to the field directly; applyBackground later passes it to the background
            // drawable in pixels.
            params.radius = radius;
            return this;
        }

        public Builder dialogMargin(int margin) {
            ContentParams.setMargin(params, margin);
            return this;
        }

        public Builder buttonMargin(@Px int left, int top, int right, int bottom) {
            ContentParams.setButtonMarginLeft(params, left);
            ContentParams.setButtonMarginTop(params, top);
            ContentParams.setButtonMarginRight(params, right);
            ContentParams.setButtonMarginBottom(params, bottom);
            return this;
        }

        public Builder dialogDelayCancel(long delayCancel) {
            // Delay in milliseconds before show cancels the dialog; zero or a negative value turns
            // the auto-cancel off.
            ContentParams.setDelayCancel(params, delayCancel);
            return this;
        }

        /**
         * @param gravity : 默认是Gravity.CENTER； tip：当gravity为Gravity.TOP或Gravity.BOTTOM时，注意弹窗 margin 的设置，屏幕顶部和底部的一定距离
         */
        public Builder dialogGravity(int gravity) {
            ContentParams.setGravity(params, gravity);
            return this;
        }

        public Builder message(@NonNull TextViewItem item) {
            // Replaces any item made by message(CharSequence), so the text stored earlier is
            // discarded.
            ContentParams.setMessageItem(params, item);
            return this;
        }

        public Builder title(@NonNull TextViewItem item) {
            ContentParams.setTitleItem(params, item);
            return this;
        }

        public Builder button(@NonNull ButtonItem button) {
            // Appends without checking, so adding the same item twice yields two buttons that
            // share one click listener.
            ContentParams.getButtons(params).add(button);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            // create overrides this to true when no buttons were added.
            ContentParams.setCancelable(params, cancelable);
            return this;
        }

        public Builder showCloseImg(@NonNull boolean isVisible) {
            ContentParams.setShowCloseImg(params, isVisible);
            return this;
        }

        public Builder onIvCloseListener(MCDialog.OnIvCloseListener listener) {
            ContentParams.setIvCloseListener(params, listener);
            return this;
        }

        /**
         * sets the cancel listener.
         */
        public Builder onCancelListener(@Nullable OnCancelListener listener) {
            ContentParams.setCancelListener(params, listener);
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            ContentParams.setCanceledOnTouchOutside(params, canceledOnTouchOutside);
            return this;
        }

        /**
         * sets the dismiss listener.
         */
        public Builder onDismissListener(@Nullable OnDismissListener listener) {
            ContentParams.setDismissListener(params, listener);
            return this;
        }

        public Builder messagesSize(int size) {
            ContentParams.setMessageTextSize(params, size);
            return this;
        }

        public Builder messageGravity(int messageGravity) {
            // Needs a message item to exist already; if message was not called first,
            // getMessageItem returns null and this line throws NullPointerException.
            ContentParams.getMessageItem(params).gravity(messageGravity);
            return this;
        }

        /**
         * Builds the dialog in a fixed order: window layout, button defaults, cancel setup, text
         * styling and content, button styles, background, then buttons. Each step reads values
         * that the steps before it have written.
         */
        public MCDialog create() {
            final Context context = ContentParams.getContext(params);
            LayoutInflater inflate = LayoutInflater.from(context);
            // Inflated with no parent; the MCDialog constructor installs it as the dialog's
            // content view.
            ViewGroup layout = (ViewGroup) inflate.inflate(R.layout.mc_ui_sdk_alert_layout_dialog, null);
            boolean useCustomContentView = true;
            if (customView == null) {
                useCustomContentView = false;
                // Uses layout for layout params but stays unattached, because it is added to the
                // inner ConstraintLayout just below.
                customView = inflate.inflate(R.layout.mc_ui_sdk_alert_layout_dialog_default_content, layout, false);
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) layout.findViewById(R.id.dialogConstraintLayout);
            // Zero width between the parent's left and right edges, with the top pinned to the
            // parent and the bottom to the divider ll_line, so the content sits above the buttons.
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomToTop = R.id.ll_line;
            lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            constraintLayout.addView(customView, lp);


            final MCDialog dialog = new MCDialog(context, layout);
           // Runs right after construction, so width and gravity are in place before the window is
           // first shown.
           applyWindowLayout(dialog);

            // Must come before the cancelable check and addButtons, because it may force
            // cancelable to true and it sets the button height they read.
            applyButtonDefaults();

            if (ContentParams.isCancelable(params)) {
                dialog.setOnCancelListener(ContentParams.getCancelListener(params));
                dialog.setCanceledOnTouchOutside(ContentParams.isCanceledOnTouchOutside(params));
                dialog.setOnDismissListener(ContentParams.getDismissListener(params));
            } else {
                dialog.setCancelable(false);
            }

            // Title and message styling and filling apply only to the default content; for a
            // custom view create only toggles the divider according to whether there are buttons.
            if (!useCustomContentView) {
                applyTitleStyle();
                applyMessageStyle();
                invokeFillContent(dialog, params);
            } else if (!ContentParams.getButtons(params).isEmpty()) {
                layout.findViewById(R.id.ll_line).setVisibility(View.VISIBLE);
            } else{
                layout.findViewById(R.id.ll_line).setVisibility(View.GONE);
            }

            // Must run before invokeAddButtons, because fill copies each item's colour and size
            // onto its TextView.
            applyButtonStyles();

            // Replaces the -1 sentinel before invokeApplyBackground paints the colour.
            applyDefaultBackgroundColor();
            invokeApplyBackground(dialog, params);
            invokeAddButtons(dialog, params);
            return dialog;
        }

        public final void applyTitleStyle() {
            TextViewItem titleItem = ContentParams.getTitleItem(params);
            if (titleItem == null) {
                return;
            }
            // applyTextStyle returns early for empty text, but the size and bold defaults below
            // are still written.
            applyTextStyle(titleItem, Configuration.getDefault().titleColor);

            // 字号大于0, 就不用默认字号了
            if (titleItem.textSize <= 0) {
                titleItem.textSize = 16;
            }

            // 没有设置字体样式, 标题默认加粗
            if (titleItem.textStyle == TextViewItem.TEXTSTYLE_UNDEFINED) {
                // A title without an explicit style becomes bold; any defined style, including
                // normal, is kept.
                titleItem.textStyle = Typeface.BOLD;
            }
        }

        public final void applyMessageStyle() {
            TextViewItem messageItem = ContentParams.getMessageItem(params);
            if (messageItem == null) {
                return;
            }
            applyTextStyle(messageItem, Configuration.getDefault().messageColor);

            // 字号大于0, 就不用默认字号了
            if (messageItem.textSize <= 0) {
                messageItem.textSize = 14;
            }
        }

        public final void applyButtonStyles() {
            for (ButtonItem buttonItem : ContentParams.getButtons(params)) {
                applyTextStyle(buttonItem, Configuration.getDefault().buttonColor);
                // 字号大于0, 就不用默认字号了
                if (buttonItem.textSize <= 0) {
                    buttonItem.textSize = 16;
                }

            }
        }

        public final void applyButtonDefaults() {
            // 有按钮并且没有设置高, 就默认50; 没有按钮时可取消
            Context context = ContentParams.getContext(params);
            // With no buttons, cancelable is forced on, which also makes create attach the cancel
            // and dismiss listeners.
            if (ContentParams.getButtons(params).size() <= 0) {
                ContentParams.setCancelable(params, true);
            } else {
                if (ContentParams.getButtonHeight(params) == 0) {
                    // 50dp is converted to pixels only when the caller left the height at 0.
                    ContentParams.setButtonHeight(params, Utils.dp2px(context, 50));
                }
            }
        }

        public final void applyWindowLayout(final MCDialog dialog) {
            Context context = ContentParams.getContext(params);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Screen width in pixels from the default display, used by both the percent and the
            // fallback paths.
            int screenWidth = display.getWidth();
            int width;
            // Example with a 1080px screen: 0.8 gives 864px; 1.5 or 0 falls through to the fixed
            // width, and a fixed width of 0 then gives 756px below.
            if (ContentParams.getWidthPercent(params) > 0 && ContentParams.getWidthPercent(params) <= 1) {
                width = (int) (ContentParams.getWidthPercent(params) * screenWidth);
            } else {
                width = ContentParams.getWidth(params);
            }


            if (width <= 0) {
                // Fallback width is 70% of the screen, truncated to an int.
                width = (int) (screenWidth * 0.7);
            }

            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.width = width;

                int gravity = ContentParams.getGravity(params);
                // Exact comparison, so TOP or BOTTOM combined with another flag is treated as
                // centre and the margin is ignored.
                if (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
                    wlp.gravity = gravity;
                    // y offsets the window from the chosen edge by margin pixels.
                    wlp.y = ContentParams.getMargin(params);
                } else {
                    wlp.gravity = Gravity.CENTER;
                }
                window.setAttributes(wlp);
            }
        }


        public final void applyTextStyle(@NonNull TextViewItem item, @ColorInt int defaultColor) {
            Context context = ContentParams.getContext(params);
            // 内容为空时, 不设置默认颜色
            if (TextUtils.isEmpty(item.text)) {
                return;
            }

            // A colour resource wins over an explicit colour; otherwise a colour of 0 (the int
            // value of fully transparent) counts as unset and gets the default.
            if (item.textColorRes != 0) {
                item.textColor = ContextCompat.getColor(context, item.textColorRes);
            } else {
                if (item.textColor == 0) {
                    item.textColor = defaultColor;
                }
            }
        }

        /**
         * Each call runs create again and returns a new dialog.
         */
        public MCDialog show() {
            MCDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public final void applyDefaultBackgroundColor() {
            if (ContentParams.getBackgroundColor(params) == -1) {
                ContentParams.setBackgroundColor(params, Configuration.getDefault().backgroundColor);
            }
        }
    }

    // Static forwarders to the instance steps; create calls them for content, background and
    // buttons, in that order.
    public static void invokeFillContent(MCDialog dialog, ContentParams params) {
        dialog.fillContent(params);
    }

    public static void invokeApplyBackground(MCDialog dialog, ContentParams params) {
        dialog.applyBackground(params);
    }

    public static void invokeAddButtons(MCDialog dialog, ContentParams params) {
        dialog.addButtons(params);
    }

    /**
     * 点击关闭按钮的回调
     */
    public interface OnIvCloseListener {
        /**
         * Called when the close icon is tapped, with the icon view and the dialog; the dialog
         * stays open unless the implementation closes it.
         */
        void onIvClose(View v, MCDialog dialog);
    }
}
