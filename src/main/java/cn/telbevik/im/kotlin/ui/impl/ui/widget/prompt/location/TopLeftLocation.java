/*
 * Keeps the given x and puts y one anchor height above the given y, returning a new {x, y} array;
 * the content view is never read.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget.prompt.location;

import android.view.View;

public class TopLeftLocation implements ICalculateLocation{
    @Override
    public int[] calculate(int[] anchorShowLocation, View contentView,
                           View anchorView) {
        int[] location = new int[2];
        location[0] = anchorShowLocation[0];
        location[1] = anchorShowLocation[1] - anchorView.getHeight();
        return location;
    }
}
