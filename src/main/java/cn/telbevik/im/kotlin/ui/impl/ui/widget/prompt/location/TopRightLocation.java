/*
 * Returns a new {x, y} array with y one anchor height above the given y, and x moved left by the
 * full width difference.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget.prompt.location;

import android.view.View;

public class TopRightLocation implements ICalculateLocation{
    @Override
    public int[] calculate(int[] anchorShowLocation, View contentView,
                           View anchorView) {
        int[] location = new int[2];
        // With an anchor 200 wide and content 150 wide the offset is 50, so x 400 becomes 350.
        int popupWidgetActual = anchorView.getWidth()- contentView.getWidth();
        location[0] = anchorShowLocation[0] - popupWidgetActual;
        location[1] = anchorShowLocation[1] - anchorView.getHeight();
        return location;
    }
}
