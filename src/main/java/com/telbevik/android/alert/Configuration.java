/*
 * Holds one shared, mutable set of default colors and a default corner radius; the private
 * constructor leaves the getDefault instance as the only one. MCDialog's builder reads the button,
 * title, message and background colors from it during create, and only for values left at zero.
 * The radius is copied when a builder is constructed, so a change only reaches builders made
 * afterwards.
 */
package com.telbevik.android.alert;

import android.graphics.Color;

public class Configuration {
    private static final int COLOR_DEFAULT_BUTTON = Color.parseColor("#0DAF52");
    private static final int COLOR_DEFAULT_TITLE = Color.parseColor("#333333");
    private static final int COLOR_DEFAULT_MESSAGE = Color.parseColor("#666666");
    private static final int COLOR_DEFAULT_BACKGROUND = Color.parseColor("#ffffff");

    private static final Configuration DEFAULT = new Configuration();

    /**
     * Copied into each new builder's bgRadius; the builder then passes it to
     * GradientDrawable.setCornerRadius, which takes pixels.
     */
    float radius = 20f;

    int buttonColor = COLOR_DEFAULT_BUTTON;

    int titleColor = COLOR_DEFAULT_TITLE;

    int messageColor = COLOR_DEFAULT_MESSAGE;

    int backgroundColor = COLOR_DEFAULT_BACKGROUND;

    private Configuration() {
    }

    public static Configuration getDefault() {
        return DEFAULT;
    }

    public Configuration buttonColor(int buttonColor) {
        this.buttonColor = buttonColor;
        return this;
    }

    public Configuration titleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public Configuration messageColor(int messageColor) {
        this.messageColor = messageColor;
        return this;
    }

    public Configuration backgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public Configuration radius(float radius) {
        this.radius = radius;
        return this;
    }
}
