/*
 * Returns a fresh {x, y} array whose y adds the anchor height to the given y, and whose x
 * subtracts the offset computed below.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget.prompt.location;

import android.view.View;

public class BottomCenterLocation implements ICalculateLocation{
    @Override
    public int[] calculate(int[] anchorShowLocation, View contentView,
                           View anchorView) {
        int[] location = new int[2];
        // With an anchor 200 wide and content 100 wide the offset is 50, so a given x of 100
        // becomes 50.
        int popupWidgetActual = (anchorView.getWidth() - contentView.getWidth()) / 2;
        location[0] = anchorShowLocation[0] - popupWidgetActual;
        location[1] = anchorShowLocation[1] + anchorView.getHeight();
        return location;
    }
}
