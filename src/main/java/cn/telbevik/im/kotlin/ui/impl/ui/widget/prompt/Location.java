/*
 * Maps each prompt position to the calculator that places the prompt. PromptViewHelper calls it
 * with the anchor's screen position, the measured prompt and the anchor.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget.prompt;

import cn.telbevik.im.kotlin.ui.impl.ui.widget.prompt.location.BottomCenterLocation;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.prompt.location.ICalculateLocation;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.prompt.location.TopCenterLocation;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.prompt.location.TopLeftLocation;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.prompt.location.TopRightLocation;

/**
 * Where a prompt shows relative to its anchor view.
 */
public enum Location {
    /**
     * One calculator instance per constant, shared by every prompt shown at that position.
     */
    TOP_LEFT(new TopLeftLocation()),
    TOP_CENTER(new TopCenterLocation()),
    TOP_RIGHT(new TopRightLocation()),
    BOTTOM_CENTER(new BottomCenterLocation());

    public final ICalculateLocation calculateLocation;

    Location(ICalculateLocation calculateLocation) {
        this.calculateLocation = calculateLocation;
    }
}
