/*
 * Html element chosen for type "html"; content is the markup string, and the static type constant
 * hides BaseMix's instance field of the same name here.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model.mix;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CSHtml extends BaseMix<String> {
    public static final String type = "html";

    public static final CSHtml.Companion Companion = new CSHtml.Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
