/*
 * Single-image element chosen for type "image"; content is one string, the image address in the
 * sample, and the empty Companion carries no state.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model.mix;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CSImage extends BaseMix<String> {
    public static final String type = "image";

    public static final CSImage.Companion Companion = new CSImage.Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
