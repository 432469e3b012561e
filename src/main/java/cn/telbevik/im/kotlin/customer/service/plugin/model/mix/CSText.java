/*
 * Text element for type "text" whose content is another CSText holding optional left, center and
 * right TextInfo parts. This matches the sample's content object with those three keys, and the
 * parts are set once by the constructor and may be null.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model.mix;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 *  text  消息
 */
public final class CSText extends BaseMix<CSText> {

    public static final String type = "text";

    public static final CSText.Companion Companion = new CSText.Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final TextInfo getCenter() {
        return this.center;
    }

    public final TextInfo getLeft() {
        return this.left;
    }

    public final TextInfo getRight() {
        return this.right;
    }

    private final TextInfo left;

    private final TextInfo center;

    private final TextInfo right;

    public CSText(TextInfo left, TextInfo center, TextInfo right) {
        this.left = left;
        this.center = center;
        this.right = right;
    }
}
