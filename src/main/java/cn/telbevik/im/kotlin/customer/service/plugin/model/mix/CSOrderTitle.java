/*
 * Element model for type "orderTitle" with string content and four optional text fields: tlText,
 * trText, blText and brText. Unlike CSOrder, its getters and setters accept and return null
 * without checks.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model.mix;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 采订单
 */
public final class CSOrderTitle extends BaseMix<String> {

    /**
     * Matches the type string of the elements this class models; inside this class the static
     * field hides BaseMix's type field.
     */
    public static final String type = "orderTitle";

    public static final CSOrderTitle.Companion Companion = new CSOrderTitle.Companion(null);

    public final String getBlText() {
        return this.blText;
    }

    public final void setBlText(String blText) {
        this.blText = blText;
    }

    private String blText;

    public final String getBrText() {
        return this.brText;
    }

    public final void setBrText(String brText) {
        this.brText = brText;
    }

    private String brText;

    public final String getTlText() {
        return this.tlText;
    }

    public final void setTlText(String tlText) {
        this.tlText = tlText;
    }

    private String tlText;

    public final String getTrText() {
        return this.trText;
    }

    public final void setTrText(String trText) {
        this.trText = trText;
    }

    private String trText;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
