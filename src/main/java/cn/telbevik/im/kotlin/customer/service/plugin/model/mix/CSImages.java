/*
 * Image-list element chosen for type "images", with content as a list of strings; the static
 * constant matches the parser's case label and hides the inherited type field.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model.mix;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class CSImages extends BaseMix<List<? extends String>> {

    public static final String type = "images";

    public static final CSImages.Companion Companion = new CSImages.Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
