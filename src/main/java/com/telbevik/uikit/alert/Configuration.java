/*
 * Holds how an alert looks, namely corner radius and colours for buttons, title, message and
 * background, with fluent setters that change this instance and return it for chaining.
 */
package com.telbevik.uikit.alert;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public class Configuration {
    @ColorInt
    public static final int DEFAULT_BUTTON_COLOR = Color.parseColor("#0DAF52");
    @ColorInt
    public static final int DEFAULT_TITLE_COLOR = Color.parseColor("#333333");
    @ColorInt
    public static final int DEFAULT_MESSAGE_COLOR = Color.parseColor("#666666");
    /**
     * One shared instance is returned by getDefault; its fields are public and its setters mutate
     * it, so any change made through it is seen by every caller that uses the default.
     */
    public static final Configuration DEFAULT = new Configuration();


    public static Configuration getDefault() {
        return DEFAULT;
    }

    /**
     * Rectangle radius
     */
    public float radius = 20;

    @ColorInt
    public int buttonColor = DEFAULT_BUTTON_COLOR;
    @ColorInt
    public int titleColor = DEFAULT_TITLE_COLOR;
    @ColorInt
    public int messageColor = DEFAULT_MESSAGE_COLOR;
    @ColorInt
    public int backgroundColor = Color.WHITE;


    public Configuration backgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public Configuration buttonColor(@ColorInt int buttonColor) {
        this.buttonColor = buttonColor;
        return this;
    }

    public Configuration messageColor(@ColorInt int messageColor) {
        this.messageColor = messageColor;
        return this;
    }

    public Configuration radius(float radius) {
        this.radius = radius;
        return this;
    }

    public Configuration titleColor(@ColorInt int titleColor) {
        this.titleColor = titleColor;
        return this;
    }
}
