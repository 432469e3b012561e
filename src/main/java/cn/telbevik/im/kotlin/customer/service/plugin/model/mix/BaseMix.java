/*
 * Base model for one element of a mixed message. It holds an optional action, background and
 * track, a content value whose type each subclass fixes, and a required type string that selects
 * the subclass during parsing.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model.mix;

import kotlin.jvm.internal.Intrinsics;

public class BaseMix<Data> {

    public final String getAction() {
        return action;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final String getBackground() {
        return background;
    }

    public final void setBackground(String background) {
        this.background = background;
    }

    public final Data getContent() {
        return content;
    }

    public final void setContent(Data content) {
        this.content = content;
    }

    public final String getTrack() {
        return track;
    }

    public final void setTrack(String track) {
        this.track = track;
    }

    private String action;

    private String background;

    private Data content;

    private String track;

    /**
     * Throws UninitializedPropertyAccessException while type is still null, so callers must only
     * read it after a parse or setType has filled it.
     */
    public final String getType() {
        String type = this.type;
        if (type == null) {
            Intrinsics.throwUninitializedPropertyAccessException("type");
        }

        return type;
    }

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }

    public String type;
}
