/*
 * Builds and shows a modal list dialog. A Builder collects every setting into a ContentParams
 * object. create() then inflates the dialog layout, inserts either a caller-supplied view or the
 * default content view, and sizes and places the window. It then fills title and message content,
 * styling and buttons, in that order. The content area shows one of several modes, picked by
 * priority: HTML message lines, caller-supplied flexible items, single-choice rows,
 * multiple-choice rows, or a plain scrolling message. ContentParams is the state every step reads,
 * and the Builder's default-applying methods change it before the fill methods read it.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevik.uikit.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class MCListDialog extends Dialog {
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the dialog; show() uses it for the delayed auto-cancel.
     */
    public final Handler handler = new Handler();
    /**
     * Auto-cancel delay in milliseconds, copied from ContentParams by applyStyle(); zero or below
     * means no timer, and it stays -1 unless a delay was set.
     */
    public long delayCancel = -1;
    /**
     * Root view inflated by Builder.create(); every lookup in the fill methods goes through it,
     * and only the title view is null-checked, so the other ids must exist in that layout.
     */
    public final View contentView;

    /**
     * Shortcut for a Builder that uses the default content layout.
     */
    public static Builder newBuilder(Context context) {
        return newBuilder(context, null);
    }

    /**
     * A non-null customView replaces the default content, and create() then skips fillContent, so
     * title and message settings are not rendered.
     */
    public static Builder newBuilder(Context context, @Nullable View customView) {
        return new Builder(context, customView);
    }

    /**
     * 填充标题、消息内容及关闭按钮
     */
    public final void fillContent(@NonNull final MCListDialog.ContentParams contentParams) {
        //<editor-fold desc="标题">
        TextViewItem titleItem = ContentParams.getTitleItem(contentParams);
        // True when there is no title text; combined with bContent below to decide whether the
        // content block and the separator line appear.
        boolean bTitle = (titleItem == null || TextUtils.isEmpty(titleItem.text));

        // A null title item hides the title view, while an item with empty text is still filled.
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            if (titleItem != null) {
                titleItem.fill(tvTitle);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }
        //</editor-fold>

        //<editor-fold desc="内容">
        TextViewItem messageItem = ContentParams.getMessageItem(contentParams);
        // Each of these three counts is zero for a null or empty list and otherwise the list size;
        // they drive the mode chosen below.
        int bMessageItems = (ContentParams.getMessageItems(contentParams) != null && ContentParams.getMessageItems(contentParams).size() > 0) ? ContentParams.getMessageItems(contentParams).size() : 0;
        int bSingleChooses = (ContentParams.getSingleChooseItems(contentParams) != null && ContentParams.getSingleChooseItems(contentParams).size() > 0) ? ContentParams.getSingleChooseItems(contentParams).size() : 0;
        int bMultipleChooses = (ContentParams.getMultipleChooseItems(contentParams) != null && ContentParams.getMultipleChooseItems(contentParams).size() > 0) ? ContentParams.getMultipleChooseItems(contentParams).size() : 0;
        // Passed through Utils.dip2px with the params context before it is used as the plain
        // message's max height.
        int messagesMaxHeight = ContentParams.getMessagesMaxHeight(contentParams);
        TextView tvContent = contentView.findViewById(R.id.tv_message);
        //让tv_message可滚动
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        ScrollView messageScrollView = contentView.findViewById(R.id.messageScrollView);
        LinearLayout llMessages = contentView.findViewById(R.id.ll_messages);
        // True when there is no message text, mirroring bTitle.
        boolean bContent = messageItem == null || TextUtils.isEmpty(messageItem.text);
        // One RecyclerView serves the flexible-item, single-choice and multiple-choice modes; each
        // fillContent call gives it a new vertical LinearLayoutManager and an empty adapter.
        RecyclerView messageListRv = contentView.findViewById(R.id.messageListRv);
        //设置RecyclerView布局管理器
        messageListRv.setLayoutManager(new LinearLayoutManager(messageListRv.getContext()));
        //设置Adapter
        final FlexibleAdapter adapter = new FlexibleAdapter(new ArrayList<>());
        messageListRv.setAdapter(adapter);
        // An if/else chain picks only the first matching source: a non-empty messages list wins
        // over message items, which win over single-choice, then multiple-choice, then the plain
        // message. For example, with two HTML lines and three choice beans set, only the two lines
        // appear.
        if (ContentParams.getMessages(contentParams) != null && ContentParams.getMessages(contentParams).size() > 0) {
            tvContent.setVisibility(View.GONE);
            messageScrollView.setVisibility(View.VISIBLE);
            llMessages.setVisibility(View.VISIBLE);
            messageListRv.setVisibility(View.GONE);
            // Each string inflates its own message_item row, is parsed as HTML and is appended to
            // llMessages in list order.
            for (int i = 0; i < ContentParams.getMessages(contentParams).size(); i++) {
                View itemView = LayoutInflater.from(llMessages.getContext()).inflate(R.layout.message_item, null);
                TextView messageItemTv = itemView.findViewById(R.id.content);

                // A messagesSize of 0, the default, keeps the row layout's text size; any other
                // value goes to setTextSize, which reads it as scaled pixels.
                if (ContentParams.getMessagesSize(contentParams) != 0) {
                    messageItemTv.setTextSize(ContentParams.getMessagesSize(contentParams));
                }
                // The cast relies on messages holding Strings, which Builder.messages supplies.
                messageItemTv.setText(Html.fromHtml((String) ContentParams.getMessages(contentParams).get(i)));
                llMessages.addView(itemView);
            }
        } else if (bMessageItems > 0) {
            tvContent.setVisibility(View.GONE);
            messageScrollView.setVisibility(View.GONE);
            llMessages.setVisibility(View.GONE);
            messageListRv.setVisibility(View.VISIBLE);
            // The caller's IFlexible items go to the adapter unchanged.
            adapter.clear();
            adapter.updateDataSet(ContentParams.getMessageItems(contentParams));
        } else if (bSingleChooses > 0) {
            tvContent.setVisibility(View.GONE);
            messageScrollView.setVisibility(View.GONE);
            llMessages.setVisibility(View.GONE);
            messageListRv.setVisibility(View.VISIBLE);
            adapter.clear();
            // The single-choice beans are wrapped into MCDialogChooseItem rows with type code 201
            // and written into the shared messageItems list. That list is empty here, because this
            // branch is reached only when bMessageItems is 0. The adapter then shows it.
            if (ContentParams.getMessageItems(contentParams) != null) {
                ContentParams.getMessageItems(contentParams).clear();
                for (int i = 0; i < bSingleChooses; i++) {
                    MCDialogChooseBean singleChooseBean = (MCDialogChooseBean) ContentParams.getSingleChooseItems(contentParams).get(i);
                    // 201：单选
                    MCDialogChooseItem itemS = new MCDialogChooseItem(singleChooseBean, 201, new MCDialogChooseItem.ChooseItemClick() {
                        @Override
                        public void ChooseItemClickCallBack() {

                        }
                    });
                    ContentParams.getMessageItems(contentParams).add(itemS);
                }
                adapter.updateDataSet(ContentParams.getMessageItems(contentParams));
            }
        } else if (bMultipleChooses > 0) {
            tvContent.setVisibility(View.GONE);
            messageScrollView.setVisibility(View.GONE);
            llMessages.setVisibility(View.GONE);
            messageListRv.setVisibility(View.VISIBLE);
            adapter.clear();
            // Same as the single-choice branch but with type code 202. Because messageItems now
            // holds the wrapped rows, a later fillContent with the same params would take the
            // message-items branch instead.
            if (ContentParams.getMessageItems(contentParams) != null) {
                ContentParams.getMessageItems(contentParams).clear();
                for (int i = 0; i < bMultipleChooses; i++) {
                    MCDialogChooseBean mulChooseBean = (MCDialogChooseBean) ContentParams.getMultipleChooseItems(contentParams).get(i);
                    // 202：多选
                    MCDialogChooseItem itemM = new MCDialogChooseItem(mulChooseBean, 202, new MCDialogChooseItem.ChooseItemClick() {
                        @Override
                        public void ChooseItemClickCallBack() {

                        }
                    });
                    ContentParams.getMessageItems(contentParams).add(itemM);
                }
                adapter.updateDataSet(ContentParams.getMessageItems(contentParams));
            }
        }
        else if (messageItem != null) {
            // Plain message mode: the text view gets a height cap, and the item gets a scrolling
            // movement method before fill is called, so long text is meant to scroll inside the
            // view rather than grow the dialog.
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setMaxHeight(Utils.dip2px(ContentParams.getContext(contentParams), messagesMaxHeight));
            messageScrollView.setVisibility(View.GONE);
            llMessages.setVisibility(View.GONE);
            messageListRv.setVisibility(View.GONE);
            messageItem.movementMethod = ScrollingMovementMethod.getInstance();
            messageItem.fill(tvContent);
        } else {
            // With no content source at all, the message view is hidden. The whole llContent block
            // collapses as well when the title is also absent; that view is looked up through the
            // dialog rather than contentView.
            tvContent.setVisibility(View.GONE);
            if (bTitle && bContent) { //标题和内容都为空时隐藏内容区域
                findViewById(R.id.llContent).setVisibility(View.GONE);
            }
        }
        //</editor-fold>



        //<editor-fold desc="按钮上方线条">
        final boolean bShowButtons = ContentParams.getButtons(contentParams).size() > 0;
        // The separator above the buttons shows only when there are buttons and at least a title
        // or message text; a dialog with buttons alone shows no line.
        final boolean bShowTitle = !bTitle || !bContent;
        contentView.findViewById(R.id.ll_line).setVisibility(bShowButtons && bShowTitle ? View.VISIBLE : View.GONE);
        // Visibility follows showCloseImg; the click only forwards to the listener and does not
        // dismiss the dialog itself.
        contentView.findViewById(R.id.img_close).setVisibility(ContentParams.isShowCloseImg(contentParams) ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener leaves the icon visible but without effect.
                if (ContentParams.getOnIvCloseListener(contentParams) != null)
                    ContentParams.getOnIvCloseListener(contentParams).onIvClose(v, MCListDialog.this);
            }
        });
        //</editor-fold>
    }

    /**
     * 调整弹框显示样式（背景、自动消失等）
     */
    public final void applyStyle(@NonNull final MCListDialog.ContentParams contentParams) {
        // The background drawable is cast to GradientDrawable, so the resource must be a shape
        // drawable. The color set here is why create() runs applyDefaultBackgroundColor first;
        // otherwise an unset color of 0 would be applied.
        contentView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.mc_sdk_alert_bg_dialog));
        GradientDrawable drawable = (GradientDrawable) contentView.getBackground();
        drawable.setCornerRadius(contentParams.bgRadius);
        drawable.setColor(ContentParams.getBackgroundColor(contentParams));

        // Only copies the delay; the timer itself starts in show().
        delayCancel = ContentParams.getDelayCancel(contentParams);
    }

    @Override
    public void show() {
        // With delayCancel set to 3000, cancel() is posted to run three seconds after show();
        // cancel() runs the cancel listener and then dismisses. Each show() call posts another
        // timer.
        if (delayCancel > 0) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    cancel();
                }
            }, delayCancel);
        }

        super.show();
    }

    @Override
    public void dismiss() {
        handler.removeMessages(0);
        super.dismiss();
    }

    @SuppressLint("WrongConstant")
    public final void fillButtons(@NonNull final MCListDialog.ContentParams contentParams) {
        // Buttons are rebuilt on each call: the container is emptied, then one TextView per
        // ButtonItem is added in list order.
        final LinearLayout buttonView = contentView.findViewById(R.id.linearLayout);
        buttonView.removeAllViews();
        if (ContentParams.getButtons(contentParams).size() > 0) {
            buttonView.setOrientation(ContentParams.getButtonsOrientation(contentParams));
            // -1 and -1 are MATCH_PARENT for both sides. With horizontal orientation, a weight of
            // 1 gives each button an equal share, so three buttons each take a third of the width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
            if (ContentParams.getButtonsOrientation(contentParams) == LinearLayout.HORIZONTAL) {
                lp.weight = 1.0F;
            }

            for (final ButtonItem button : (List<ButtonItem>) ContentParams.getButtons(contentParams)) {
                TextView buttonItemView = new TextView(getContext());
                // The minimum height comes from buttonHeight, which applyDefaultButtonLayout fills
                // in when it is 0 and buttons exist.
                buttonItemView.setMinHeight(ContentParams.getButtonHeight(contentParams));
                button.fill(buttonItemView);
                buttonItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The button's own listener runs first, with the dialog and the button's
                        // viewId. The dialog is dismissed only afterwards, when autoDismissEnabled
                        // is set, so the listener still sees a showing dialog.
                        if (button.clickListener != null) {
                            button.clickListener.onClick(MCListDialog.this, button.viewId);
                        }

                        if (button.autoDismissEnabled) {
                            MCListDialog.this.dismiss();
                        }
                    }
                });
                buttonView.addView(buttonItemView, lp);
            }
        }
    }

    /**
     * Private, so dialogs are built only through Builder.create(); the given view becomes both
     * contentView and the dialog's content.
     */
    private MCListDialog(@NonNull Context context, @NonNull View mCDialogView) {
        super(context, R.style.mc_sdk_alert_dialog);
        contentView = mCDialogView;
        setContentView(mCDialogView);
    }

    /**
     * Fluent setters write into params and return this; nothing is inflated or shown until
     * create().
     */
    public static class Builder {
        /**
         * 整个弹框的内容数据
         */
        public final MCListDialog.ContentParams params;

        /**
         * Null means use the default content. create() stores the inflated default content here,
         * so the field is non-null after the first create().
         */
        public View customView;

        public Builder(@NonNull Context context) {
            this(context, null);
        }

        public Builder(@NonNull Context context, @Nullable View customView) {
            params = new MCListDialog.ContentParams(context);
            this.customView = customView;
        }

        /**
         * Creates the TextViewItem lazily, so repeated calls only replace the text and keep any
         * styling already set on the item.
         */
        public Builder title(@Nullable CharSequence title) {
            if (ContentParams.getTitleItem(params) == null) {
                ContentParams.setTitleItem(params, new TextViewItem());
            }
            ContentParams.getTitleItem(params).text = title;
            return this;
        }

        public Builder title(@StringRes int resId) {
            // Resolves the string resource through the params context and reuses the CharSequence
            // overload.
            title(ContentParams.getContext(params).getText(resId));
            return this;
        }

        /**
         * Replaces the whole title item, discarding text set earlier.
         */
        public Builder title(@NonNull TextViewItem titleItem) {
            ContentParams.setTitleItem(params, titleItem);
            return this;
        }

        public Builder message(@Nullable CharSequence message) {
            if (ContentParams.getMessageItem(params) == null) {
                ContentParams.setMessageItem(params, new TextViewItem());
            }
            ContentParams.getMessageItem(params).text = message;
            return this;
        }

        public Builder message(@StringRes int resId) {
            message(ContentParams.getContext(params).getText(resId));
            return this;
        }

        public Builder message(@NonNull TextViewItem messageItem) {
            ContentParams.setMessageItem(params, messageItem);
            return this;
        }

        /**
         * Stores the caller's list itself; these lines take priority over every other content
         * mode.
         */
        public Builder messages(@NonNull List<String> messages) {
            ContentParams.setMessages(params, messages);
            return this;
        }

        public Builder messagesMaxHeight(int messagesMaxHeight) {
            ContentParams.setMessagesMaxHeight(params, messagesMaxHeight);
            return this;
        }

        public Builder messagesSize(int messagesSize) {
            ContentParams.setMessagesSize(params, messagesSize);
            return this;
        }

        /**
         * Calls into the existing message item, so message(...) must be called before this.
         */
        public Builder messageGravity(int gravity) {
            ContentParams.getMessageItem(params).gravity(gravity);
            return this;
        }

        /**
         * messageItem and messageListItem both append to the same list, so items build up across
         * calls.
         */
        public Builder messageItem(IFlexible item) {
            ContentParams.getMessageItems(params).add(item);
            return this;
        }

        public Builder messageListItem(List<IFlexible> items){
            ContentParams.getMessageItems(params).addAll(items);
            return this;
        }
        /**
         * The beans are wrapped into choice rows only in fillContent, and they show only when no
         * messages or message items are set.
         */
        public Builder messageSingleChooseList(List<MCDialogChooseBean> items){
            ContentParams.getSingleChooseItems(params).addAll(items);
            return this;
        }
        public Builder messageMultipleChooseList(List<MCDialogChooseBean> items){
            ContentParams.getMultipleChooseItems(params).addAll(items);
            return this;
        }

        /**
         * Expects LinearLayout.HORIZONTAL or VERTICAL; only HORIZONTAL gives the buttons equal
         * weights.
         */
        @SuppressLint("WrongConstant")
        public Builder buttonsOrientation(int orientation) {
            ContentParams.setButtonsOrientation(params, orientation);
            return this;
        }

        public Builder button(@NonNull ButtonItem button) {
            ContentParams.getButtons(params).add(button);
            return this;
        }

        /**
         * When no button is added, create() sets cancelable to true regardless of this value.
         */
        public Builder cancelable(boolean cancelable) {
            ContentParams.setCancelable(params, cancelable);
            return this;
        }

        /**
         * Applied only when the dialog ends up cancelable.
         */
        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            ContentParams.setCanceledOnTouchOutside(params, canceledOnTouchOutside);
            return this;
        }

        /**
         * Only Gravity.TOP and Gravity.BOTTOM are honored; any other value centers the dialog.
         */
        public Builder dialogGravity(int gravity) {
            ContentParams.setDialogGravity(params, gravity);
            return this;
        }

        /**
         * Vertical offset in pixels, used only with TOP or BOTTOM gravity; it defaults to
         * Utils.dp2px(context, 20).
         */
        public Builder dialogMargin(int margin) {
            ContentParams.setDialogMargin(params, margin);
            return this;
        }

        public Builder showCloseImg(@NonNull boolean isShow) {
            ContentParams.setShowCloseImg(params, isShow);
            return this;
        }

        public Builder onIvCloseListener(OnIvCloseListener onIvCloseListener) {
            ContentParams.setOnIvCloseListener(params, onIvCloseListener);
            return this;
        }


        /**
         * Fixed width in pixels, used only when no valid widthPercent is set.
         */
        public Builder dialogWidth(int width) {
            ContentParams.setDialogWidth(params, width);
            return this;
        }

        /**
         * A fraction of screen width in (0, 1]. For example, 0.8 on a 1080-pixel screen gives 864
         * pixels; values outside that range fall back to dialogWidth.
         */
        public Builder dialogWidthPercent(float widthPercent) {
            ContentParams.setWidthPercent(params, widthPercent);
            return this;
        }

        /**
         * Milliseconds after show() at which the dialog cancels itself; zero or negative turns
         * this off.
         */
        public Builder dialogDelayCancel(long delayCancel) {
            ContentParams.setDelayCancel(params, delayCancel);
            return this;
        }

        /**
         * Overrides the default radius read from Configuration when params were created.
         */
        public Builder bgRadius(float radius) {
            params.bgRadius = radius;
            return this;
        }

        /**
         * 0 counts as unset and is replaced with the configured default in create().
         */
        public Builder backgroundColor(@ColorInt int backgroundColor) {
            ContentParams.setBackgroundColor(params, backgroundColor);
            return this;
        }

        public Builder buttonHeight(@Px int buttonHeight) {
            ContentParams.setButtonHeight(params, buttonHeight);
            return this;
        }

        public Builder onCancelListener(OnCancelListener onCancelListener) {
            ContentParams.setOnCancelListener(params, onCancelListener);
            return this;
        }

        /**
         * Attached only when the dialog is cancelable; see create().
         */
        public Builder onDismissListener(OnDismissListener onDismissListener) {
            ContentParams.setOnDismissListener(params, onDismissListener);
            return this;
        }

        /**
         * Convenience for create() followed by show().
         */
        public MCListDialog show() {
            final MCListDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Order matters here. applyDefaultButtonLayout runs before the cancelable check, so a
         * dialog without buttons becomes cancelable. The text defaults run before fillContent and
         * fillButtons read them, and the background default runs before applyStyle.
         */
        public MCListDialog create() {
            final Context context = ContentParams.getContext(params);
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, so its root layout params are not applied at this point.
            final ViewGroup dialogView = (ViewGroup) inflater.inflate(R.layout.mc_ui_sdk_alert_list_layout_dialog, null);
            final boolean isCustomView = customView != null;
            if (customView == null) {
                customView = inflater.inflate(R.layout.mc_ui_sdk_alert_list_layout_dialog_default_content,
                        dialogView, false);
            }
            // The content is tied to the parent's top, left and right and to the top of ll_line; a
            // width of 0 means match-constraints, so it spans the dialog and sits above the
            // separator.
            final ConstraintLayout layoutOfDialog = ((ConstraintLayout) dialogView.findViewById(R.id.dialogConstraintLayout));
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                    /* width */ 0,
                    /* height */ ConstraintLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomToTop = R.id.ll_line;
            lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutOfDialog.addView(customView, lp);
            final MCListDialog dialog = new MCListDialog(context, dialogView);
            applyDialogWindow(dialog);
            applyDefaultButtonLayout();

            // When not cancelable, none of the three listeners is attached, including the dismiss
            // listener.
            if (ContentParams.isCancelable(params)) {
                dialog.setOnCancelListener(ContentParams.getOnCancelListener(params));
                dialog.setCanceledOnTouchOutside(ContentParams.isCanceledOnTouchOutside(params));
                dialog.setOnDismissListener(ContentParams.getOnDismissListener(params));
            } else {
                dialog.setCancelable(false);
            }

            // Custom content skips the title and message defaults and fillContent, but still gets
            // button defaults, background, auto-cancel and buttons.
            if (!isCustomView) {
                applyDefaultTitleStyle();
                applyDefaultMessageStyle();
                invokeFillContent(dialog, params);
            }
            applyDefaultButtonText();
            applyDefaultBackgroundColor();
            invokeApplyStyle(dialog, params);
            invokeFillButtons(dialog, params);

            return dialog;
        }

        public final void applyDialogWindow(MCListDialog dialog) {
            final WindowManager wm = (WindowManager) ContentParams.getContext(params).getSystemService(Context.WINDOW_SERVICE);
            // getDefaultDisplay().getWidth() gives the display width in pixels.
            final int screenWidth = wm.getDefaultDisplay().getWidth();
            //根据百分比
            int dialogWidth = ContentParams.getWidthPercent(params) > 0 && ContentParams.getWidthPercent(params) <= 1 ? (int) (ContentParams.getWidthPercent(params) * screenWidth) : ContentParams.getDialogWidth(params);
            if (dialogWidth <= 0) {
                dialogWidth = (int) (screenWidth * .7);
            }

            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = dialogWidth;
                final int gravity = ContentParams.getDialogGravity(params);
                // The margin becomes the y offset only for TOP or BOTTOM, where the window manager
                // measures y from that edge.
                if (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
                    layoutParams.gravity = gravity;
                    layoutParams.y = ContentParams.getDialogMargin(params);
                } else {
                    layoutParams.gravity = Gravity.CENTER;
                }
                window.setAttributes(layoutParams);
            }
        }

        public final void applyDefaultButtonLayout() {
            final Context context = ContentParams.getContext(params);
            // Runs before create() checks cancelable, so a dialog with no buttons can always be
            // cancelled, whatever cancelable() was given.
            if (ContentParams.getButtons(params).size() <= 0) {
                //没有按钮时允许取消弹框
                ContentParams.setCancelable(params, true);
            } else if (ContentParams.getButtonHeight(params) == 0) {
                //按钮如果没有定义高度就给默认高度
                ContentParams.setButtonHeight(params, Utils.dp2px(context, 50));
            }
        }

        /**
         * Falls back to the configured message color through applyTextColor, and sets the size to
         * 14 when it is 0 or below.
         */
        public final void applyDefaultMessageStyle() {
            TextViewItem message = ContentParams.getMessageItem(params);
            if (message != null) {
                applyTextColor(message, Configuration.getDefault().messageColor);
                if (message.textSize <= 0) {
                    message.textSize = 14;
                }
            }
        }

        /**
         * Title defaults: size 16 when 0 or below, and bold only while textStyle is still
         * TEXTSTYLE_UNDEFINED, so an explicit normal style is kept.
         */
        public final void applyDefaultTitleStyle() {
            TextViewItem title = ContentParams.getTitleItem(params);
            if (title != null) {
                applyTextColor(title, Configuration.getDefault().titleColor);
                if (title.textSize <= 0) {
                    title.textSize = 16;
                }

                if (title.textStyle == TextViewItem.TEXTSTYLE_UNDEFINED) {
                    title.textStyle = Typeface.BOLD;
                }
            }
        }

        public final void applyDefaultButtonText() {
            // Each ButtonItem is handled as a TextViewItem here, which compiles only because
            // ButtonItem is a TextViewItem subtype.
            for (TextViewItem button : (List<ButtonItem>) ContentParams.getButtons(params)) {
                applyTextColor(button, Configuration.getDefault().buttonColor);
                if (button.textSize <= 0) {
                    button.textSize = 16;
                }
            }
        }

        public final void applyDefaultBackgroundColor() {
            // 0 is the unset marker, so a fully transparent color chosen by the caller is replaced
            // too.
            if (ContentParams.getBackgroundColor(params) == 0) {
                ContentParams.setBackgroundColor(params, Configuration.getDefault().backgroundColor);
            }
        }

        /**
         * Only items with text are touched. A color resource id wins over a direct color, and the
         * fallback applies only when both are 0. For example, textColorRes 0 with textColor 0 gets
         * the fallback, while a nonzero textColor is kept.
         */
        public final void applyTextColor(@NonNull TextViewItem item,
                                    @ColorInt int textColorFallback) {
            final Context context = ContentParams.getContext(params);
            if (!TextUtils.isEmpty(item.text)) {
                if (item.textColorRes != 0) {
                    item.textColor = ContextCompat.getColor(context, item.textColorRes);
                } else if (item.textColor == 0) {
                    item.textColor = textColorFallback;
                }
            }
        }

    }

    /**
     * Plain settings holder shared by Builder and dialog; the static get and set pairs read or
     * write one field, and each setter returns the value it wrote.
     */
    public static class ContentParams {

        @ColorInt
        public int backgroundColor;
        /**
         * Pixels; 0 means unset.
         */
        public int dialogWidth;
        /**
         * Fraction of screen width; only values in (0, 1] are used.
         */
        public float widthPercent;
        public OnCancelListener onCancelListener;
        public OnDismissListener onDismissListener;
        public OnIvCloseListener onIvCloseListener;
        public TextViewItem titleItem;
        public TextViewItem messageItem;
        public int buttonHeight;
        /**
         * Text size for HTML message lines; 0 keeps the layout size.
         */
        public int messagesSize;
        public int dialogGravity = Gravity.CENTER;
        public boolean cancelable = false;
        public boolean canceledOnTouchOutside = false;
        public boolean showCloseImg = false;
        /**
         * Max height for the plain message, passed through Utils.dip2px before use.
         */
        public int messagesMaxHeight = 460;
        @SuppressLint("WrongConstant")
        public int buttonsOrientation = LinearLayout.HORIZONTAL;
        /**
         * These lists are final and non-null, so builder methods add to them directly; messages is
         * the only list whose reference can be replaced.
         */
        public final List<ButtonItem> buttons = new ArrayList<>();
        public List<String> messages = new ArrayList<>();
        public final List<IFlexible> messageItems = new ArrayList<>();
        public final List<MCDialogChooseBean> singleChooseItems = new ArrayList<>();
        public final List<MCDialogChooseBean> multipleChooseItems = new ArrayList<>();
        /**
         * Milliseconds; -1 by default, meaning no auto-cancel.
         */
        public long delayCancel = -1;

        /**
         * Read from Configuration once, when the params are created.
         */
        public float bgRadius = Configuration.getDefault().radius;

        public final Context context;
        /**
         * Set in the constructor because it needs a context.
         */
        public int dialogMargin;

        private ContentParams(Context context) {
            this.context = context;
            dialogMargin = Utils.dp2px(context, 20);
        }


        public static int getDialogWidth(ContentParams contentParams) {
            return contentParams.dialogWidth;
        }

        public static int setDialogWidth(ContentParams contentParams, int dialogWidth) {
            contentParams.dialogWidth = dialogWidth;
            return dialogWidth;
        }

        public static int getDialogGravity(ContentParams contentParams) {
            return contentParams.dialogGravity;
        }

        public static int setDialogGravity(ContentParams contentParams, int dialogGravity) {
            contentParams.dialogGravity = dialogGravity;
            return dialogGravity;
        }

        public static int getDialogMargin(ContentParams contentParams) {
            return contentParams.dialogMargin;
        }

        public static int setDialogMargin(ContentParams contentParams, int dialogMargin) {
            contentParams.dialogMargin = dialogMargin;
            return dialogMargin;
        }

        public static int getButtonsOrientation(ContentParams contentParams) {
            return contentParams.buttonsOrientation;
        }

        public static int setButtonsOrientation(ContentParams contentParams, int buttonsOrientation) {
            contentParams.buttonsOrientation = buttonsOrientation;
            return buttonsOrientation;
        }

        public static int getButtonHeight(ContentParams contentParams) {
            return contentParams.buttonHeight;
        }

        public static int setButtonHeight(ContentParams contentParams, int buttonHeight) {
            contentParams.buttonHeight = buttonHeight;
            return buttonHeight;
        }

        public static TextViewItem getTitleItem(ContentParams contentParams) {
            return contentParams.titleItem;
        }

        public static TextViewItem setTitleItem(ContentParams contentParams, TextViewItem titleItem) {
            contentParams.titleItem = titleItem;
            return titleItem;
        }

        public static TextViewItem getMessageItem(ContentParams contentParams) {
            return contentParams.messageItem;
        }

        public static TextViewItem setMessageItem(ContentParams contentParams, TextViewItem messageItem) {
            contentParams.messageItem = messageItem;
            return messageItem;
        }

        /**
         * The raw List return lets fillContent add MCDialogChooseItem rows and hand the list to
         * the adapter without casts.
         */
        public static List getMessageItems(ContentParams contentParams){
            return contentParams.messageItems;
        }

        public static List getSingleChooseItems(ContentParams contentParams){
        return contentParams.singleChooseItems;
    }

        public static List getMultipleChooseItems(ContentParams contentParams){
        return contentParams.multipleChooseItems;
    }

        public static int getBackgroundColor(ContentParams contentParams) {
            return contentParams.backgroundColor;
        }

        public static int setBackgroundColor(ContentParams contentParams, int backgroundColor) {
            contentParams.backgroundColor = backgroundColor;
            return backgroundColor;
        }

        public static long getDelayCancel(ContentParams contentParams) {
            return contentParams.delayCancel;
        }

        public static int getMessagesMaxHeight(ContentParams contentParams) {
            return contentParams.messagesMaxHeight;
        }

        public static int setMessagesMaxHeight(ContentParams contentParams, int messagesMaxHeight) {
            contentParams.messagesMaxHeight = messagesMaxHeight;
            return messagesMaxHeight;
        }

        public static long setDelayCancel(ContentParams contentParams, long delayCancel) {
            contentParams.delayCancel = delayCancel;
            return delayCancel;
        }

        public static List getMessages(ContentParams contentParams) {
            return contentParams.messages;
        }

        /**
         * Replaces the list reference; fillContent later reads the caller's list directly.
         */
        public static List setMessages(ContentParams contentParams, List messages) {
            contentParams.messages = messages;
            return messages;
        }

        public static int getMessagesSize(ContentParams contentParams) {
            return contentParams.messagesSize;
        }

        public static int setMessagesSize(ContentParams contentParams, int messagesSize) {
            contentParams.messagesSize = messagesSize;
            return messagesSize;
        }

        public static Context getContext(ContentParams contentParams) {
            return contentParams.context;
        }

        public static boolean isShowCloseImg(ContentParams contentParams) {
            return contentParams.showCloseImg;
        }

        public static boolean setShowCloseImg(ContentParams contentParams, boolean showCloseImg) {
            contentParams.showCloseImg = showCloseImg;
            return showCloseImg;
        }

        public static OnIvCloseListener getOnIvCloseListener(ContentParams contentParams) {
            return contentParams.onIvCloseListener;
        }

        public static OnIvCloseListener setOnIvCloseListener(ContentParams contentParams, OnIvCloseListener onIvCloseListener) {
            contentParams.onIvCloseListener = onIvCloseListener;
            return onIvCloseListener;
        }

        public static boolean isCancelable(ContentParams contentParams) {
            return contentParams.cancelable;
        }

        public static boolean setCancelable(ContentParams contentParams, boolean cancelable) {
            contentParams.cancelable = cancelable;
            return cancelable;
        }

        public static OnCancelListener getOnCancelListener(ContentParams contentParams) {
            return contentParams.onCancelListener;
        }

        public static OnCancelListener setOnCancelListener(ContentParams contentParams, OnCancelListener onCancelListener) {
            contentParams.onCancelListener = onCancelListener;
            return onCancelListener;
        }

        public static List getButtons(ContentParams contentParams) {
            return contentParams.buttons;
        }

        public static boolean isCanceledOnTouchOutside(ContentParams contentParams) {
            return contentParams.canceledOnTouchOutside;
        }

        public static boolean setCanceledOnTouchOutside(ContentParams contentParams, boolean canceledOnTouchOutside) {
            contentParams.canceledOnTouchOutside = canceledOnTouchOutside;
            return canceledOnTouchOutside;
        }

        public static OnDismissListener getOnDismissListener(ContentParams contentParams) {
            return contentParams.onDismissListener;
        }

        public static OnDismissListener setOnDismissListener(ContentParams contentParams, OnDismissListener onDismissListener) {
            contentParams.onDismissListener = onDismissListener;
            return onDismissListener;
        }

        public static float getWidthPercent(ContentParams contentParams) {
            return contentParams.widthPercent;
        }

        public static float setWidthPercent(ContentParams contentParams, float widthProportion) {
            contentParams.widthPercent = widthProportion;
            return widthProportion;
        }
    }

    /**
     * Fired by the close icon; the dialog is not dismissed unless the implementation does so.
     */
    public interface OnIvCloseListener {
        void onIvClose(View buttonView, MCListDialog dialog);
    }

    /**
     * Static entry points through which Builder.create() runs the styling, button and content
     * steps.
     */
    public static void invokeApplyStyle(MCListDialog dialog, ContentParams contentParams) {
        dialog.applyStyle(contentParams);
    }

    public static void invokeFillButtons(MCListDialog dialog, ContentParams contentParams) {
        dialog.fillButtons(contentParams);
    }

    public static void invokeFillContent(MCListDialog dialog, ContentParams contentParams) {
        dialog.fillContent(contentParams);
    }

}
