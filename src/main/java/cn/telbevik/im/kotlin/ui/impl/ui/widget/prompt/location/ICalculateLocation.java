/*
 * Contract for strategies that turn an anchor location and the sizes of the anchor and content
 * views into an {x, y} array.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget.prompt.location;

import android.view.View;

/**
 * 用来定义获取显示位置的接口
 */
public interface ICalculateLocation {

    int[] calculate(int[] anchorShowLocation, View contentView, View anchorView);

}
