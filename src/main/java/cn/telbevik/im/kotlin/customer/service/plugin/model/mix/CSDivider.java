/*
 * Divider element chosen for type "divider" with Integer content; its static type constant hides
 * BaseMix's instance field of that name here.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model.mix;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CSDivider extends BaseMix<Integer> {
    public static final String type = "divider";

    public static final CSDivider.Companion Companion = new CSDivider.Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
