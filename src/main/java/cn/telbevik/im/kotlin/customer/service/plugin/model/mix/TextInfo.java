/*
 * Immutable styling for one text part. text is required and checked non-null in the constructor,
 * while color, icon, size and bold may each be null, so readers must handle absent styling.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model.mix;

import kotlin.jvm.internal.Intrinsics;

public final class TextInfo {

    public final String getText() {
        return this.text;
    }

    private final String text;

    private final String color;

    private final String icon;

    /**
     * Boxed Integer, so a missing size stays null instead of becoming 0.
     */
    private final Integer size;

    private final Integer bold;

    public final Integer getSize() {
        return this.size;
    }

    public final Integer getBold() {
        return this.bold;
    }

    public final String getColor() {
        return this.color;
    }

    public final String getIcon() {
        return this.icon;
    }

    public TextInfo(String text, String color, String icon, Integer size, Integer bold) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.color = color;
        this.icon = icon;
        this.size = size;
        this.bold = bold;
    }

}
