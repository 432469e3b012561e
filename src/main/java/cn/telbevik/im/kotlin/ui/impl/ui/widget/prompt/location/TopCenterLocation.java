/*
 * Returns a fresh {x, y} array whose y is the given y minus the anchor height, and whose x
 * subtracts half the width difference.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget.prompt.location;

import android.view.View;

public class TopCenterLocation implements ICalculateLocation{
    @Override
    public int[] calculate(int[] anchorShowLocation, View contentView,
                           View anchorView) {
        int[] location = new int[2];
        // With an anchor 120 wide and content 80 wide the offset is 20, so x 300 becomes 280;
        // wider content gives a negative offset and a larger x.
        int popupWidgetActual = (anchorView.getWidth() - contentView.getWidth())/ 2;
        location[0] = anchorShowLocation[0] - popupWidgetActual;
        location[1] = anchorShowLocation[1] - anchorView.getHeight();
        return location;
    }
}
