/*
 * Popup data holder filled through its nested Builder. The constructor reads every Builder field
 * through the Builder's static getters. Enabled, title, subtitle, message and button text go
 * through inherited BaseModel setters, and the rest are copied into the model's own public fields.
 * Byte arrays and bitmaps are copied by reference, so a model shares them with the builder that
 * made it. Fields left unset in the builder arrive as null, 0 or false.
 */
package com.telbevik.pop_mobile;

import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;

public class PopupModel extends BaseModel {

    /**
     * Zero unless the builder set a size, since Builder ints default to 0.
     */
    public int width;
    public int height;
    public String imageUrl;
    /**
     * The same array object as the builder's imageBytes, so changes to either array's contents
     * show in both.
     */
    public byte[] imageBytes;

    public String linkUrl;

    /**
     * The same Bitmap object the builder held, not a copy.
     */
    public Bitmap bitmap;

    /**
     * Drawable resource id; 0 when the builder left it unset.
     */
    @DrawableRes
    public int iconRes;

    public String leftText;
    public String rightText;

    public String bottomText;
    public String headerText;
    public String footerText;
    public String hintText;
    public String noticeText;
    public String detailText;

    public String actionText;
    public String cancelText;
    public String confirmText;

    public String extraText;


    public String tipText;
    public String remarkText;
    public String sideText;

    /**
     * False unless the builder field was set, because Builder only offers direct field access for
     * it.
     */
    public boolean clickable;

    public int count;

    /**
     * Shares the array passed to Builder.setThumbnailBytes.
     */
    public byte[] thumbnailBytes;

    public String caption;

    public Bitmap thumbnail;

    @DrawableRes
    public int thumbnailRes;

    /**
     * Separate from footerText; each is copied from its own builder field.
     */
    public String footer;
    /**
     * A null builder throws NullPointerException at the first getter call. Copying happens once,
     * so later builder changes do not reach this model apart from shared array and bitmap
     * contents.
     */
    public PopupModel(Builder builder) {
        // These five values are stored through BaseModel's setters rather than fields declared
        // here.
        setEnabled(Builder.isEnabled(builder));
        setTitle(Builder.getTitle(builder));
        setSubtitle(Builder.getSubtitle(builder));
        setMessage(Builder.getMessage(builder));
        setButtonText(Builder.getButtonText(builder));

        // Plain copies; unset ints stay 0 and unset strings stay null.
        width = Builder.getWidth(builder);
        height = Builder.getHeight(builder);
        imageUrl = Builder.getImageUrl(builder);
        imageBytes = Builder.getImageBytes(builder);
        linkUrl = Builder.getLinkUrl(builder);

        bitmap = Builder.getBitmap(builder);
        iconRes = Builder.getIconRes(builder);

        leftText = Builder.getLeftText(builder);
        rightText = Builder.getRightText(builder);

        bottomText = Builder.getBottomText(builder);
        headerText = Builder.getHeaderText(builder);
        footerText = Builder.getFooterText(builder);

        hintText = Builder.getHintText(builder);
        noticeText = Builder.getNoticeText(builder);
        detailText = Builder.getDetailText(builder);

        actionText = Builder.getActionText(builder);
        cancelText = Builder.getCancelText(builder);
        confirmText = Builder.getConfirmText(builder);

        extraText = Builder.getExtraText(builder);

        tipText = Builder.getTipText(builder);
        remarkText = Builder.getRemarkText(builder);
        sideText = Builder.getSideText(builder);

        // Booleans copied as they are, false by default.
        clickable = Builder.isClickable(builder);
        count = Builder.getCount(builder);

        thumbnailBytes = Builder.getThumbnailBytes(builder);

        caption = Builder.getCaption(builder);
        thumbnail = Builder.getThumbnail(builder);
        thumbnailRes = Builder.getThumbnailRes(builder);
        footer = Builder.getFooter(builder);
    }

    /**
     * Mutable builder whose fields are all public. Only six fields have fluent setters: button
     * text, height, thumbnail bytes, message, width and confirm text. Others must be assigned
     * directly before build. One builder can produce several models, and they share any arrays and
     * bitmaps it holds.
     */
    public static class Builder {
        public boolean enabled;
        public String title;
        public String subtitle;
        public String message;

        public String buttonText;

        public int width;
        public int height;
        public String imageUrl;
        public byte[] imageBytes;
        public String linkUrl;

        public Bitmap bitmap;
        @DrawableRes
        public int iconRes;
        public String leftText;
        public String rightText;

        public String bottomText;

        public String headerText;
        public String footerText;

        public String hintText;
        public String noticeText;
        public String detailText;

        public String actionText;
        public String cancelText;
        public String confirmText;
        public String extraText;

        public String tipText;
        public String remarkText;
        public String sideText;

        public boolean clickable;
        public int count;

        public byte[] thumbnailBytes;

        public String caption;
        public Bitmap thumbnail;
        @DrawableRes
        public int thumbnailRes;
        public String footer;

        public Builder() {
        }

        /**
         * Static accessors take the builder as an argument; the model constructor uses them to
         * read each field.
         */
        public static String getButtonText(Builder builder) {
            return builder.buttonText;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public static int getHeight(Builder builder) {
            return builder.height;
        }

        public static String getImageUrl(Builder builder) {
            return builder.imageUrl;
        }

        public static byte[] getImageBytes(Builder builder) {
            return builder.imageBytes;
        }

        public static String getLinkUrl(Builder builder) {
            return builder.linkUrl;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static Bitmap getBitmap(Builder builder) {
            return builder.bitmap;
        }

        public static int getIconRes(Builder builder) {
            return builder.iconRes;
        }

        public static String getLeftText(Builder builder) {
            return builder.leftText;
        }

        public static String getRightText(Builder builder) {
            return builder.rightText;
        }

        public static String getBottomText(Builder builder) {
            return builder.bottomText;
        }

        public static String getHeaderText(Builder builder) {
            return builder.headerText;
        }

        public static String getFooterText(Builder builder) {
            return builder.footerText;
        }

        public static String getHintText(Builder builder) {
            return builder.hintText;
        }

        public static String getNoticeText(Builder builder) {
            return builder.noticeText;
        }

        public static String getDetailText(Builder builder) {
            return builder.detailText;
        }

        public static String getSubtitle(Builder builder) {
            return builder.subtitle;
        }

        public static String getActionText(Builder builder) {
            return builder.actionText;
        }

        public static String getCancelText(Builder builder) {
            return builder.cancelText;
        }

        public static String getConfirmText(Builder builder) {
            return builder.confirmText;
        }

        public static String getExtraText(Builder builder) {
            return builder.extraText;
        }

        public static String getTipText(Builder builder) {
            return builder.tipText;
        }

        public static String getRemarkText(Builder builder) {
            return builder.remarkText;
        }

        public static String getSideText(Builder builder) {
            return builder.sideText;
        }

        public static boolean isClickable(Builder builder) {
            return builder.clickable;
        }

        public static int getCount(Builder builder) {
            return builder.count;
        }

        public static byte[] getThumbnailBytes(Builder builder) {
            return builder.thumbnailBytes;
        }

        public static String getMessage(Builder builder) {
            return builder.message;
        }

        public static String getCaption(Builder builder) {
            return builder.caption;
        }

        public static Bitmap getThumbnail(Builder builder) {
            return builder.thumbnail;
        }

        public static int getThumbnailRes(Builder builder) {
            return builder.thumbnailRes;
        }

        public static String getFooter(Builder builder) {
            return builder.footer;
        }

        /**
         * Creates a new model from the builder's current state on each call. For example, new
         * Builder().setWidth(300).setHeight(200).build() yields width 300, height 200, and a null
         * title.
         */
        public PopupModel build() {
            return new PopupModel(this);
        }

        /**
         * Each setter stores the value and returns this so calls can be chained.
         */
        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Stores the array reference itself, so the built model and the caller share it.
         */
        public Builder setThumbnailBytes(byte[] thumbnailBytes) {
            this.thumbnailBytes = thumbnailBytes;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }
    }
}
